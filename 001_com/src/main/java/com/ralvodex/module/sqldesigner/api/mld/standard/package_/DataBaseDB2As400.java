package com.ralvodex.module.sqldesigner.api.mld.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * UML Package extended with stereotype : DataBaseDB2As400.
 */
public class DataBaseDB2As400 extends DataBase implements IMdaProxy {
	/**
	 * Possible name of the UML stereotype applied to the UML element creating this proxy.
	 */
	public static final String STEREOTYPE_NAME = "DataBaseDB2As400";

	/**
	 * Can instantiate this proxy on the given UML element.
	 * @return true if, and only if, the element is not null and the stereotype 'DataBaseDB2As400' is applied to it.
	 * @param elt a metamodel element, may be null.
	 */
	public static boolean canInstantiate(MObject elt) {
		// MdaTypes here is this class's own nested class, which hides DataBase.MdaTypes. Only the
		// DataBaseDB2As400 stereotype is tested, so a package carrying just the DataBase
		// stereotype is rejected.
		return ((elt instanceof org.modelio.metamodel.uml.statik.Package)
				&& (MdaTypes.STEREOTYPE_ELT != null)
				&& ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
	}

	/**
	 * Creates an element and instantiates a proxy of this type on it.
	 * @param session a modeling session.
	 * @return the created proxy.
	 */
	public static DataBaseDB2As400 create(IModelingSession session) {
		org.modelio.metamodel.uml.statik.Package e = (org.modelio.metamodel.uml.statik.Package)
				 session.getModel().createElement("Standard.Package");
		// Applied before instantiate() so the check passes. If STEREOTYPE_ELT was never found,
		// null is returned and the created package remains.
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate(e);
	}

	/**
	 * Instantiates a proxy on the given element.
	 * @param obj a metamodel element, may be null.
	 * @return a proxy or null on error. The possible error cases are: null element, missing MDA elements, wrong element type.
	 */
	public static DataBaseDB2As400 instantiate(org.modelio.metamodel.uml.statik.Package obj) {
		// This static method hides DataBase.instantiate(), so which check runs depends on the
		// class named at the call site.
		return canInstantiate(obj) ? new DataBaseDB2As400(obj) : null;
	}

	/**
	 * Instantiates a proxy on the given element, throws an exception on error.
	 * @param obj a metamodel element, may be null.
	 * @return a proxy.
	 * @throws IllegalArgumentException if the element is null or this MDA is not loaded or if the element type is not valid.
	 */
	public static DataBaseDB2As400 safeInstantiate(org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new DataBaseDB2As400(obj);
		throw new IllegalArgumentException("DataBaseDB2As400: Cannot instantiate "+obj+": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Same exact-class rule as DataBase, so a DataBaseDB2As400 and a plain DataBase proxy on
		// one package are never equal.
		if (this.getClass() != obj.getClass())
			return false;
		DataBaseDB2As400 other = (DataBaseDB2As400) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	@Override
	public org.modelio.metamodel.uml.statik.Package getElement() {
		return super.getElement();
	}

	@Override
	public int hashCode() {
		// Same formula as DataBase. Unequal proxies of different classes on one package share a
		// hash, which equals() permits.
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

	protected DataBaseDB2As400(org.modelio.metamodel.uml.statik.Package elt) {
		super(elt);
	}

	/**
	 * UML Element Stereotypes caching, for internal use only.
	 * these fields are initialized by the init() method.
	 */
	public static final class MdaTypes {
		public static Stereotype STEREOTYPE_ELT;
		private static Stereotype MDAASSOCDEP;

		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Internal MDA initialization.
		 * Loads required UML elements (Stereotypes, ...) to execute this proxy.
		 * @param session a modeling session.
		 * @exception MdaProxyException in case of failure.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			// This init() is separate from DataBase.MdaTypes.init(), and each must succeed for its
			// own proxy type to instantiate.
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef;
			// Find Stereotype refdatabase:Infrastructure.Stereotype=850491c1-fe83-4e0e-aa94-cd83394daceb-DataBaseDB2As400
			mRef = new MRef("Infrastructure.Stereotype", "850491c1-fe83-4e0e-aa94-cd83394daceb", "DataBaseDB2As400");
			STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
			if (STEREOTYPE_ELT==null) {
				missingRefs.add(mRef);
			}

			// Find Stereotype refdatabase:Infrastructure.Stereotype=94b7efa5-f94c-4d1d-896f-f103e56a8e2e-MDAAssocDep
			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP==null) {
				missingRefs.add(mRef);
			}

			// Find TagType refdatabase:Infrastructure.TagType=7637f2fd-b750-43c1-a15c-5d0b084ca1cd-MDAAssocDepRole
			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE==null) {
				missingRefs.add(mRef);
			}

			// Thrown only after all three lookups, so any stereotype already found stays assigned.
			if (! missingRefs.isEmpty())
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
		}

	}

}
