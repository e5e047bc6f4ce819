package com.ralvodex.module.privacizmodel.api.implementations.archimate.association;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.relationships.other.Association;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Facade over an ArchiMate Association that carries the "HostCountryLink" stereotype. The static
 * factories check the element; the constructor does not.
 */
public class HostCountryLink implements IMdaProxy {

	public static final String STEREOTYPE_NAME = "HostCountryLink";

	/**
	 * Final and set only by the constructor, so a facade wraps one association for its whole life.
	 */
	protected final Association elt;

	/**
	 * Tells whether a HostCountryLink can be instantiated from a model object.
	 * <p>
	 * This will fail if elt does not have the proper MClass or does not have the proper stereotype.
	 *
	 * @param elt The instantiation candidate.
	 * @return true if the given object is instantiatable as a HostCountryLink.
	 */
	public static boolean canInstantiate(MObject elt) {
		// Until MdaTypes.init has found the stereotype, every candidate is rejected, so
		// instantiate returns null and safeInstantiate throws. A null elt fails the instanceof
		// test.
		return elt instanceof Association && MdaTypes.STEREOTYPE_ELT != null
				&& ((Association) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}

	/**
	 * Instantiate a new Modelio Association and return it as a HostCountryLink.
	 *
	 * @param session Current session
	 * @return a new shiny HostCountryLink
	 */
	public static HostCountryLink create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel()
											   .createElement("Archimate.Association");
		// The stereotype has to be attached before instantiate, which checks for it. Without it
		// this returns null, and nothing here removes the element just created.
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((Association) e);
	}

	/**
	 * Try to instantiate a HostCountryLink from a ModelElement.
	 * <p>
	 * This will fail if obj does not have the proper MClass or does not have the proper stereotype.
	 *
	 * @param obj The instantiation candidate.
	 * @return the HostCountryLink or null if the given ModelElement is not instantiatable as a HostCountryLink.
	 */
	public static HostCountryLink instantiate(Association obj) {
		return canInstantiate(obj) ? new HostCountryLink(obj) : null;
	}

	/**
	 * Instantiate obj to a HostCountryLink facade.
	 *
	 * @param obj The element
	 * @return the HostCountryLink or throws IllegalArgumentException if the given ModelElement is not instantiatable as a HostCountryLink.
	 * @throws IllegalArgumentException
	 */
	public static HostCountryLink safeInstantiate(Association obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new HostCountryLink(obj);
		}

		throw new IllegalArgumentException("HostCountryLink: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}



	/**
	 * Returns {@code true} if this object is the same as the obj argument; {@code false} otherwise.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The class must match exactly, so a subclass facade over the same association is never
		// equal to this one.
		if (getClass() != obj.getClass()) {
			return false;
		}
		HostCountryLink other = (HostCountryLink) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	/**
	 * Returns the Modelio Association represented by this HostCountryLink.
	 */
	@Override
	public Association getElement() {
		return this.elt;
	}

	/**
	 * Returns a hash code value for this object.
	 */
	@Override
	public int hashCode() {
		// getElement returns this same field, so facades that are equal always hash alike. A null
		// element hashes to 23.
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	
	/**
	 * Nothing here checks type or stereotype, so subclasses calling it directly bypass the
	 * factories' checks.
	 */
	protected HostCountryLink(Association elt) {
		this.elt = elt;
	}

	

	/**
	 * Shared by every HostCountryLink. init must succeed before canInstantiate or create can
	 * return a facade.
	 */
	public static final class MdaTypes {

		// Stereotypes
		/**
		 * stereotype "HostCountryLink" on "Association".
		 */
		public static Stereotype STEREOTYPE_ELT;
		private static Stereotype MDAASSOCDEP;

		// TagTypes
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Initialization of this MdaTypes
		 *
		 * @param session Current session
		 * @throws MdaProxyException If some elements do not exist anymore in the Model.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			// Missing references are gathered instead of thrown one by one, so a single exception
			// names all of them.
			List<MRef> missingRefs = new ArrayList<>();

			// init MRefs
			MRef mRef = new MRef("Infrastructure.Stereotype", "61fbe784-41af-4f89-a330-176212974fa9", "HostCountryLink");
			// Fields are assigned even when a lookup fails. After a throw, the ones that were
			// found stay set and the missing ones are null.
			MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
			if (MdaTypes.STEREOTYPE_ELT == null) {
				missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
			MdaTypes.MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MdaTypes.MDAASSOCDEP == null) {
				missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MdaTypes.MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MdaTypes.MDAASSOCDEP_ROLE == null) {
				missingRefs.add(mRef);
			}

			// found missing elements?
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}
		}
	}

	

}
