package com.ralvodex.module.privacizmodel.api.participants.archimate.association;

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

/** Wrapps a Association stereotyped <<CountryLink>> */
public class CountryLink implements IMdaProxy {

	/**
	 * Decide if a element can be instantiated by this metaclass.
	 * 
	 * @param element the element to test.
	 * @return true if the element can be instantiated by this metaclass, false otherwise.
	 */
	public static boolean canInstantiate(MObject element) {
		// False for every element, including null, until MdaTypes.init has found the stereotype.
		return (element instanceof Association) && MdaTypes.STEREOTYPE_ELT != null && ((Association) element).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}


	/**
	 * Creates an instance of <<CountryLink>> Association.
	 * 
	 * @param session the modeling session to create the Association in.
	 * @return the created Association.
	 * */
	public static CountryLink create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Association");
		// Needs MdaTypes.init to have run; the stereotype is added before wrapping because
		// instantiate checks for it and would otherwise return null.
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return CountryLink.instantiate((Association) e);
	}

	/**
	 * Instantiate a CountryLink from a Association.
	 * 
	 * @param element the element to wrap.
	 * @return the wrapping object or null if the element could not be wrapped.
	 */
	public static CountryLink instantiate(Association element) {
		// Returns null on failure, where safeInstantiate throws.
		if (canInstantiate(element))
			return new CountryLink(element);
		return null;
	}

	/**
	 * safe instantiate a CountryLink from a Association.
	 * 
	 * @param element the element to wrap.
	 * @return the wrapping object
	 * @throws IllegalArgumentException if the element could not be wrapped.
	 */
	public static CountryLink safeInstantiate(Association element) throws IllegalArgumentException {
		if (canInstantiate(element))
			return new CountryLink(element);
		throw new IllegalArgumentException("CountryLink: Cannot instantiate " + element + ": wrong element type or stereotype");
	}

	public static final String STEREOTYPE_NAME = "CountryLink";

	/**
	 * Equal when both wrap the same Association; getClass keeps different wrapper classes apart
	 * even over one element.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		CountryLink other = (CountryLink) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	@Override
	public Association getElement() {
		return this.elt;
	}

	/**
	 * Hashes only the wrapped element to match equals: an element hash of 100 gives 123, a null
	 * elt gives 23.
	 */
	@Override
	public int hashCode() {
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

	protected final Association elt;

	/**
	 * The factories call this only after canInstantiate has passed.
	 */
	protected CountryLink(Association elt) {
		this.elt = elt;
	}

	public static final class MdaTypes {

		public static Stereotype STEREOTYPE_ELT;

		/**
		 * Looks up every reference before failing, so one exception lists all missing ones; those
		 * found stay assigned even when it throws.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef = new MRef("Infrastructure.Stereotype", "8cd0d055-6f6d-47a7-be49-3097d7aeb4ae", "CountryLink");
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

			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs); 
			}
		}
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;
	}

}
