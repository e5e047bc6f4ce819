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
 * UML Package extended with stereotype : DataBaseMySQL.
 */
public class DataBaseMySQL extends DataBase implements IMdaProxy {
	/**
	 * Possible name of the UML stereotype applied to the UML element creating this proxy.
	 */
	public static final String STEREOTYPE_NAME = "DataBaseMySQL";

	/**
	 * Can instantiate this proxy on the given UML element.
	 * @return true if, and only if, the element is not null and the stereotype 'DataBaseMySQL' is applied to it.
	 * @param elt a metamodel element, may be null.
	 */
	public static boolean canInstantiate(MObject elt) {
		// This MdaTypes is the class's own nested one and hides DataBase.MdaTypes. Only the
		// DataBaseMySQL stereotype is tested, and packages carrying just the DataBase stereotype
		// are rejected.
		return ((elt instanceof org.modelio.metamodel.uml.statik.Package)
				&& (MdaTypes.STEREOTYPE_ELT != null)
				&& ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
	}

	/**
	 * Creates an element and instantiates a proxy of this type on it.
	 * @param session a modeling session.
	 * @return the created proxy.
	 */
	public static DataBaseMySQL create(IModelingSession session) {
		org.modelio.metamodel.uml.statik.Package e = (org.modelio.metamodel.uml.statik.Package)
				 session.getModel().createElement("Standard.Package");
		// Applied first so that instantiate() accepts the package. Without a found stereotype the
		// result is null while the package stays created.
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate(e);
	}

	/**
	 * Instantiates a proxy on the given element.
	 * @param obj a metamodel element, may be null.
	 * @return a proxy or null on error. The possible error cases are: null element, missing MDA elements, wrong element type.
	 */
	public static DataBaseMySQL instantiate(org.modelio.metamodel.uml.statik.Package obj) {
		// A static method hiding DataBase.instantiate(), so the class named in the call decides
		// which stereotype is checked.
		return canInstantiate(obj) ? new DataBaseMySQL(obj) : null;
	}

	/**
	 * Instantiates a proxy on the given element, throws an exception on error.
	 * @param obj a metamodel element, may be null.
	 * @return a proxy.
	 * @throws IllegalArgumentException if the element is null or this MDA is not loaded or if the element type is not valid.
	 */
	public static DataBaseMySQL safeInstantiate(org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new DataBaseMySQL(obj);
		throw new IllegalArgumentException("DataBaseMySQL: Cannot instantiate "+obj+": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact-class comparison, so a DataBaseMySQL and a DataBase proxy wrapping one package are
		// never equal.
		if (this.getClass() != obj.getClass())
			return false;
		DataBaseMySQL other = (DataBaseMySQL) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	@Override
	public org.modelio.metamodel.uml.statik.Package getElement() {
		return super.getElement();
	}

	@Override
	public int hashCode() {
		// Matches the other proxies' formula. Proxies of different classes on one package collide
		// in hash but stay unequal.
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

	protected DataBaseMySQL(org.modelio.metamodel.uml.statik.Package elt) {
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
			// Separate from DataBase.MdaTypes.init(), and both must succeed for their own proxy
			// types to instantiate.
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef;
			// Find Stereotype refdatabase:Infrastructure.Stereotype=19d8cec0-8bf0-11de-abce-0014224f9977-DataBaseMySQL
			mRef = new MRef("Infrastructure.Stereotype", "19d8cec0-8bf0-11de-abce-0014224f9977", "DataBaseMySQL");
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

			// Raised only after every lookup, so already found elements stay assigned and all
			// missing references are reported together.
			if (! missingRefs.isEmpty())
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
		}

	}

}
