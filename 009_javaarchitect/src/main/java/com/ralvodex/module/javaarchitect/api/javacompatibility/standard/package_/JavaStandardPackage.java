package com.ralvodex.module.javaarchitect.api.javacompatibility.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * This proxy gives access to data declared in the <I>Java Compatibility_standard.mda</I> using type <B>Package</B>.
 */
public class JavaStandardPackage implements IMdaProxy {
	
	/**
	 * Builtin tagType <i>JavaBeanResource</i>.
	 */
	public static final String JAVABEANRESOURCE_TAGTYPE = "JavaBeanResource";
	
	/**
	 * Builtin tagType <i>JavaRoot</i>.
	 */
	public static final String JAVAROOT_TAGTYPE = "JavaRoot";
	
	/**
	 * Builds a proxy on the specified element if supported.
	 * @param elt the element to proxy.
	 * @return <i>true</i> if the element type is supported by the proxy, <i>false</i> if not.
	 */
	public static boolean canInstantiate(final MObject elt) {
		// Written fully qualified so it is never confused with java.lang.Package, which every file
		// imports implicitly.
		return (elt instanceof org.modelio.metamodel.uml.statik.Package);
		}
	
	/**
	 * Builds a proxy on the specified element if supported.
	 * @param obj the element to proxy.
	 * @return An <i>Package</i> proxy or <i>null</i> if that proxy cannot accept this type of element.
	 */
	public static JavaStandardPackage instantiate(final org.modelio.metamodel.uml.statik.Package obj) {
		// A null package yields null rather than a proxy, since instanceof rejects null.
		return canInstantiate(obj) ? new JavaStandardPackage(obj) : null;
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
		
		// Exact class comparison keeps equals symmetric: a subclass proxy on the same package is
		// never equal to this one.
		if (getClass() != obj.getClass()) {
			return false;
			}
		
		JavaStandardPackage other = (JavaStandardPackage) obj;
		return Objects.equals(getElement(), other.getElement());
		}
	
	/**
	 * Accesses to the element on which this proxy is bound.
	 * @return the element on which this proxy is bound.
	 */
	@Override
	public org.modelio.metamodel.uml.statik.Package getElement() {
		return this.elt;
		}
	
	/**
	 * Getter for the JavaBeanResource tag.
	 * Location where to create Java resource.
	 * @return the JavaBeanResource tag.
	 */
	public String getJavaBeanResource() {
			// Reads through the tag type resolved by MdaTypes.init; before that call the field is
			// still null.
			return this.elt.getTagValue(MdaTypes.JAVABEANRESOURCE_TAGTYPE_ELT);
			}
	
	/**
	 * @return a hash code value for this object.
	 */
	@Override
	public int hashCode() {
		final int prime = 23;
		// Hashes only the bound package, matching equals; with a null package the result is 23.
		return prime + ((this.elt == null) ? 0 : this.elt.hashCode());
		}
	
	/**
	 * Getter for the JavaRoot tag.
	 * Considers the package as a root package in the generation tree preventing package names concatenation.
	 * @return the JavaRoot tag.
	 */
	public boolean isJavaRoot() {
			// The flag is the presence of a tag of this type, not a stored value.
			return (this.elt.isTagged(MdaTypes.JAVAROOT_TAGTYPE_ELT));
			}
	
	/**
	 * Setter for the JavaBeanResource tag.
	 * Location where to create Java resource.
	 * @param value the JavaBeanResource tag.
	 */
	public void setJavaBeanResource(final String value) {
			// Stores the string as this tag's value on the package, using the tag type resolved by
			// MdaTypes.init.
			this.elt.putTagValue(MdaTypes.JAVABEANRESOURCE_TAGTYPE_ELT, value);
			}
	
	/**
	 * Setter for the JavaRoot tag.
	 * Considers the package as a root package in the generation tree preventing package names concatenation.
	 * @param value the JavaRoot tag.
	 */
	public void setJavaRoot(final boolean value) {
			if (value == true) {
				IModelingSession session = ModelingSessionRegistry.getSession(getElement());
				// The tagged value is created through the modeling session that owns this package,
				// looked up from the package itself.
				if (!this.elt.isTagged(MdaTypes.JAVAROOT_TAGTYPE_ELT)) {
					session.getModel().createTaggedValue(MdaTypes.JAVAROOT_TAGTYPE_ELT, this.elt);
					}
				}
			else {
				// Clearing the flag removes the package's tags of this type, so isJavaRoot then
				// reports false.
				this.elt.removeTags(MdaTypes.JAVAROOT_TAGTYPE_ELT);
				}
			}
	
	protected JavaStandardPackage(org.modelio.metamodel.uml.statik.Package elt) {
		this.elt = elt;
		}
	
	protected final org.modelio.metamodel.uml.statik.Package elt;
	
	/**
	 * Type repository for element defined in <I>Java Compatibility_standard.mda</I>.
	 */
	public static final class MdaTypes {
	
		/**
		 * REF for element : TagType 'JavaBeanResource'.
		 */
		public static TagType JAVABEANRESOURCE_TAGTYPE_ELT = null;
		
		/**
		 * REF for element : TagType 'JavaRoot'.
		 */
		public static TagType JAVAROOT_TAGTYPE_ELT = null;
		private static Stereotype MDAASSOCDEP = null;
		private static TagType MDAASSOCDEP_ROLE = null;
		
		/**
		 * Validates that all client MDA items could be resolved in the model.
		 * @param session the modeling session.
		 * @throws MdaProxyException if an item could not be resolved.
		 */
		public static void init(final IModelingSession session) throws MdaProxyException {
			// All four references are attempted before any failure is reported, so one exception
			// lists every unresolved item.
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef;
			
			mRef = new MRef(TagType.MQNAME, "00380098-0000-0568-0000-000000000000", "JavaBeanResource");
			JAVABEANRESOURCE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (JAVABEANRESOURCE_TAGTYPE_ELT == null) {
				missingRefs.add(mRef);
				}
			
			mRef = new MRef(TagType.MQNAME, "007c081c-0000-26ad-0000-000000000000", "JavaRoot");
			JAVAROOT_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (JAVAROOT_TAGTYPE_ELT == null) {
				missingRefs.add(mRef);
				}
			
			mRef = new MRef(Stereotype.MQNAME, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep");
			// This stereotype and the next tag type are resolved only to confirm they exist; this
			// class never reads them.
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) {
				missingRefs.add(mRef);
				}
			
			mRef = new MRef(TagType.MQNAME, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) {
				missingRefs.add(mRef);
				}
		
			// Tag types found before this point stay assigned even when the exception is thrown.
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
				}
			}
		
		}
}
