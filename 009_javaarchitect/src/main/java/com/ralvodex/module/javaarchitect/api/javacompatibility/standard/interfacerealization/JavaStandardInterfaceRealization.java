package com.ralvodex.module.javaarchitect.api.javacompatibility.standard.interfacerealization;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * This proxy gives access to data declared in the <I>Java Compatibility_standard.mda</I> using type <B>InterfaceRealization</B>.
 */
public class JavaStandardInterfaceRealization implements IMdaProxy {
	
	/**
	 * Builtin tagType <i>_JavaNoCode</i>.
	 * Suggested tag for any element not to be generated.
	 */
	public static final String _JAVANOCODE_TAGTYPE = "_JavaNoCode";
	
	/**
	 * Builds a proxy on the specified element if supported.
	 * @param elt the element to proxy.
	 * @return <i>true</i> if the element type is supported by the proxy, <i>false</i> if not.
	 */
	public static boolean canInstantiate(final MObject elt) {
		// instanceof is false for null, so a null element is never reported as supported.
		return (elt instanceof InterfaceRealization);
		}
	
	/**
	 * Builds a proxy on the specified element if supported.
	 * @param obj the element to proxy.
	 * @return An <i>InterfaceRealization</i> proxy or <i>null</i> if that proxy cannot accept this type of element.
	 */
	public static JavaStandardInterfaceRealization instantiate(final InterfaceRealization obj) {
		// A null argument yields null rather than a proxy, because canInstantiate rejects it.
		return canInstantiate(obj) ? new JavaStandardInterfaceRealization(obj) : null;
		}
	
	/**
	 * @param obj the other object to compare with this object.
	 * @return <i>true</i> if the other is not null, is of the same proxy class and both objects are proxies on the same element.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
			}
		
		if (obj == null) {
			return false;
			}
		
		// Exact class comparison keeps equals symmetric: a subclass proxy on the same element is
		// never equal to this one.
		if (getClass() != obj.getClass()) {
			return false;
			}
		
		JavaStandardInterfaceRealization other = (JavaStandardInterfaceRealization) obj;
		return Objects.equals(getElement(), other.getElement());
		}
	
	/**
	 * Accesses to the element on which this proxy is bound.
	 * @return the element on which this proxy is bound.
	 */
	@Override
	public InterfaceRealization getElement() {
		return this.elt;
		}
	
	/**
	 * @return a hash code value for this object.
	 */
	@Override
	public int hashCode() {
		final int prime = 23;
		// Hashes only the bound element, matching equals; with a null element the result is 23.
		return prime + ((this.elt == null) ? 0 : this.elt.hashCode());
		}
	
	/**
	 * Getter for the _JavaNoCode tag.
	 * Do not generate this element.
	 * @return the _JavaNoCode tag.
	 */
	public boolean is_JavaNoCode() {
			// Relies on MdaTypes.init having resolved the tag type; before that call the field is
			// still null.
			return (this.elt.isTagged(MdaTypes._JAVANOCODE_TAGTYPE_ELT));
			}
	
	/**
	 * Setter for the _JavaNoCode tag.
	 * Do not generate this element.
	 * @param value the _JavaNoCode tag.
	 */
	public void set_JavaNoCode(final boolean value) {
			if (value == true) {
				// The tagged value is created through the modeling session that owns this element,
				// looked up from the element itself.
				IModelingSession session = ModelingSessionRegistry.getSession(getElement());
				session.getModel().createTaggedValue(MdaTypes._JAVANOCODE_TAGTYPE_ELT, this.elt);
				}
			else {
				// Clearing the flag removes the element's tags of this type rather than setting a
				// value.
				this.elt.removeTags(MdaTypes._JAVANOCODE_TAGTYPE_ELT);
				}
			}
	
	protected JavaStandardInterfaceRealization(InterfaceRealization elt) {
		this.elt = elt;
		}
	
	protected final InterfaceRealization elt;
	
	/**
	 * Type repository for element defined in <I>Java Compatibility_standard.mda</I>.
	 */
	public static final class MdaTypes {
	
		/**
		 * REF for element : TagType '_JavaNoCode'.
		 */
		public static TagType _JAVANOCODE_TAGTYPE_ELT = null;
		private static Stereotype MDAASSOCDEP = null;
		private static TagType MDAASSOCDEP_ROLE = null;
		
		/**
		 * Validates that all client MDA items could be resolved in the model.
		 * @param session the modeling session.
		 * @throws MdaProxyException if an item could not be resolved.
		 */
		public static void init(final IModelingSession session) throws MdaProxyException {
			// Every reference is looked up before failing, so one exception lists all unresolved
			// items instead of only the first.
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef;
			
			mRef = new MRef(TagType.MQNAME, "000c1728-0005-725a-0000-000000000000", "_JavaNoCode");
			_JAVANOCODE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (_JAVANOCODE_TAGTYPE_ELT == null) {
				missingRefs.add(mRef);
				}
			
			mRef = new MRef(Stereotype.MQNAME, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep");
			// This stereotype and the next tag type are resolved only to check that they exist in
			// the model; nothing in this class reads them.
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) {
				missingRefs.add(mRef);
				}
			
			mRef = new MRef(TagType.MQNAME, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) {
				missingRefs.add(mRef);
				}
		
			// Fields resolved before this point stay assigned even when the exception is thrown.
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
				}
			}
		
		}
}
