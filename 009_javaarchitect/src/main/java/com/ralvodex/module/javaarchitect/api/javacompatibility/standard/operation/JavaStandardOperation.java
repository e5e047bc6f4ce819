package com.ralvodex.module.javaarchitect.api.javacompatibility.standard.operation;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * This proxy gives access to data declared in the <I>Java Compatibility_standard.mda</I> using type <B>Operation</B>.
 */
public class JavaStandardOperation implements IMdaProxy {
	
	/**
	 * Builtin tagType <i>JavaTemplateParameters</i>.
	 */
	public static final String JAVATEMPLATEPARAMETERS_TAGTYPE = "JavaTemplateParameters";
	
	/**
	 * Builds a proxy on the specified element if supported.
	 * @param elt the element to proxy.
	 * @return <i>true</i> if the element type is supported by the proxy, <i>false</i> if not.
	 */
	public static boolean canInstantiate(final MObject elt) {
		// instanceof is false for null, so a null element is never accepted.
		return (elt instanceof Operation);
		}
	
	/**
	 * Builds a proxy on the specified element if supported.
	 * @param obj the element to proxy.
	 * @return An <i>Operation</i> proxy or <i>null</i> if that proxy cannot accept this type of element.
	 */
	public static JavaStandardOperation instantiate(final Operation obj) {
		// A null operation yields null rather than a proxy.
		return canInstantiate(obj) ? new JavaStandardOperation(obj) : null;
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
		
		// Exact class comparison keeps equals symmetric: a subclass proxy on the same operation is
		// never equal to this one.
		if (getClass() != obj.getClass()) {
			return false;
			}
		
		JavaStandardOperation other = (JavaStandardOperation) obj;
		return Objects.equals(getElement(), other.getElement());
		}
	
	/**
	 * Accesses to the element on which this proxy is bound.
	 * @return the element on which this proxy is bound.
	 */
	@Override
	public Operation getElement() {
		return this.elt;
		}
	
	/**
	 * Name of the extra parameters implied by the use of templates.
	 * @return the JavaTemplateParameters tag.
	 */
	public List<String> getJavaTemplateParameters() {
		// Reads through the tag type resolved by MdaTypes.init; before that call the field is
		// still null.
		return this.elt.getTagValues(MdaTypes.JAVATEMPLATEPARAMETERS_TAGTYPE_ELT);
		}
	
	/**
	 * @return a hash code value for this object.
	 */
	@Override
	public int hashCode() {
		final int prime = 23;
		// Hashes only the bound operation, matching equals; with a null operation the result is
		// 23.
		return prime + ((this.elt == null) ? 0 : this.elt.hashCode());
		}
	
	/**
	 * Setter for the JavaTemplateParameters tag.
	 * Name of the extra parameters implied by the use of templates.
	 * @param value the JavaTemplateParameters tag.
	 */
	public void setJavaTemplateParameters(final List<String> value) {
			// Writes the given list as this tag's values on the operation, using the tag type
			// resolved by MdaTypes.init.
			this.elt.putTagValues(MdaTypes.JAVATEMPLATEPARAMETERS_TAGTYPE_ELT, value);
			}
	
	protected JavaStandardOperation(Operation elt) {
		this.elt = elt;
		}
	
	protected final Operation elt;
	
	/**
	 * Type repository for element defined in <I>Java Compatibility_standard.mda</I>.
	 */
	public static final class MdaTypes {
	
		/**
		 * REF for element : TagType 'JavaTemplateParameters'.
		 */
		public static TagType JAVATEMPLATEPARAMETERS_TAGTYPE_ELT = null;
		private static Stereotype MDAASSOCDEP = null;
		private static TagType MDAASSOCDEP_ROLE = null;
		
		/**
		 * Validates that all client MDA items could be resolved in the model.
		 * @param session the modeling session.
		 * @throws MdaProxyException if an item could not be resolved.
		 */
		public static void init(final IModelingSession session) throws MdaProxyException {
			// All three references are attempted before any failure is reported, so the exception
			// carries every missing one.
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef;
			
			mRef = new MRef(TagType.MQNAME, "000c0b48-0000-39d8-0000-000000000000", "JavaTemplateParameters");
			JAVATEMPLATEPARAMETERS_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (JAVATEMPLATEPARAMETERS_TAGTYPE_ELT == null) {
				missingRefs.add(mRef);
				}
			
			mRef = new MRef(Stereotype.MQNAME, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep");
			// This stereotype and the next tag type are resolved only to confirm they are present;
			// this class never reads them.
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) {
				missingRefs.add(mRef);
				}
			
			mRef = new MRef(TagType.MQNAME, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) {
				missingRefs.add(mRef);
				}
		
			// Lookups that succeeded earlier stay assigned when this throws.
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
				}
			}
		
		}
}
