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
 * UML Package extended with stereotype : DataBase.
 */
public class DataBase implements IMdaProxy {
	/**
	 * Possible name of the UML stereotype applied to the UML element creating this proxy.
	 */
	public static final String STEREOTYPE_NAME = "DataBase";
	/**
	 * Set once by the constructor. The factories pass only packages that passed canInstantiate(),
	 * so it is non-null there.
	 */
	protected final org.modelio.metamodel.uml.statik.Package elt;

	/**
	 * Can instantiate this proxy on the given UML element.
	 * @return true if, and only if, the element is not null and the stereotype 'DataBase' is applied to it.
	 * @param elt a metamodel element, may be null.
	 */
	public static boolean canInstantiate(MObject elt) {
		// The instanceof test also rejects null, and the STEREOTYPE_ELT null check stops
		// isStereotyped() from running before init() has found the stereotype. All three tests
		// must stay in this order.
		return ((elt instanceof org.modelio.metamodel.uml.statik.Package)
				&& (MdaTypes.STEREOTYPE_ELT != null)
				&& ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
	}

	/**
	 * Creates an element and instantiates a proxy of this type on it.
	 * @param session a modeling session.
	 * @return the created proxy.
	 */
	public static DataBase create(IModelingSession session) {
		org.modelio.metamodel.uml.statik.Package e = (org.modelio.metamodel.uml.statik.Package)
				 session.getModel().createElement("Standard.Package");
		// The stereotype is applied before instantiate() so that canInstantiate() accepts the new
		// package. If it still fails, the package remains created but null is returned.
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate(e);
	}

	/**
	 * Instantiates a proxy on the given element.
	 * @param obj a metamodel element, may be null.
	 * @return a proxy or null on error. The possible error cases are: null element, missing MDA elements, wrong element type.
	 */
	public static DataBase instantiate(org.modelio.metamodel.uml.statik.Package obj) {
		return canInstantiate(obj) ? new DataBase(obj) : null;
	}

	/**
	 * Instantiates a proxy on the given element, throws an exception on error.
	 * @param obj a metamodel element, may be null.
	 * @return a proxy.
	 * @throws IllegalArgumentException if the element is null or this MDA is not loaded or if the element type is not valid.
	 */
	public static DataBase safeInstantiate(org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new DataBase(obj);
		throw new IllegalArgumentException("DataBase: Cannot instantiate "+obj+": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means a DataBase and a subclass proxy on the same package are
		// never equal, which keeps equals() symmetric across the hierarchy.
		if (this.getClass() != obj.getClass())
			return false;
		DataBase other = (DataBase) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	@Override
	public org.modelio.metamodel.uml.statik.Package getElement() {
		return this.elt;
	}

	@Override
	public int hashCode() {
		// Depends only on the element, so proxies equal under equals() share a hash. A null
		// element gives 23.
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

	protected DataBase(org.modelio.metamodel.uml.statik.Package elt) {
		this.elt = elt;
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
			// Every lookup runs even after an earlier one fails, so one exception lists all
			// missing references.
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef;
			// Find Stereotype refdatabase:Infrastructure.Stereotype=809dde2d-5689-11de-b1d0-001111ead0dd-DataBase
			mRef = new MRef("Infrastructure.Stereotype", "809dde2d-5689-11de-b1d0-001111ead0dd", "DataBase");
			// Assigned before the other lookups, so a found stereotype stays set even if init()
			// later throws.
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

			// While STEREOTYPE_ELT is null, canInstantiate() keeps returning false whatever the
			// package carries.
			if (! missingRefs.isEmpty())
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
		}

	}

}
