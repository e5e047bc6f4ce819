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

/** Wrapps a Association stereotyped <<LegalOwnershipLink>> */
public class LegalOwnershipLink implements IMdaProxy {

	/**
	 * Decide if a element can be instantiated by this metaclass.
	 * 
	 * @param element the element to test.
	 * @return true if the element can be instantiated by this metaclass, false otherwise.
	 */
	public static boolean canInstantiate(MObject element) {
		// Stays false until MdaTypes.init has resolved the stereotype; a null element also fails
		// the instanceof test.
		return (element instanceof Association) && MdaTypes.STEREOTYPE_ELT != null && ((Association) element).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}


	/**
	 * Creates an instance of <<LegalOwnershipLink>> Association.
	 * 
	 * @param session the modeling session to create the Association in.
	 * @return the created Association.
	 * */
	public static LegalOwnershipLink create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Association");
		// The stereotype goes on before wrapping, as instantiate checks for it; MdaTypes.init must
		// have run first.
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return LegalOwnershipLink.instantiate((Association) e);
	}

	/**
	 * Instantiate a LegalOwnershipLink from a Association.
	 * 
	 * @param element the element to wrap.
	 * @return the wrapping object or null if the element could not be wrapped.
	 */
	public static LegalOwnershipLink instantiate(Association element) {
		// Failure gives null here; safeInstantiate throws instead.
		if (canInstantiate(element))
			return new LegalOwnershipLink(element);
		return null;
	}

	/**
	 * safe instantiate a LegalOwnershipLink from a Association.
	 * 
	 * @param element the element to wrap.
	 * @return the wrapping object
	 * @throws IllegalArgumentException if the element could not be wrapped.
	 */
	public static LegalOwnershipLink safeInstantiate(Association element) throws IllegalArgumentException {
		if (canInstantiate(element))
			return new LegalOwnershipLink(element);
		throw new IllegalArgumentException("LegalOwnershipLink: Cannot instantiate " + element + ": wrong element type or stereotype");
	}

	public static final String STEREOTYPE_NAME = "LegalOwnershipLink";

	/**
	 * Equality follows the wrapped Association, so two wrappers from separate instantiate calls on
	 * one element are equal; a subclass instance never equals this class.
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
		LegalOwnershipLink other = (LegalOwnershipLink) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	@Override
	public Association getElement() {
		return this.elt;
	}

	/**
	 * Matches equals by using only the wrapped element; with an element hash of 100 the result is
	 * 123, and 23 for a null elt.
	 */
	@Override
	public int hashCode() {
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

	protected final Association elt;

	/**
	 * Only called by the factories here after canInstantiate succeeds.
	 */
	protected LegalOwnershipLink(Association elt) {
		this.elt = elt;
	}

	public static final class MdaTypes {

		public static Stereotype STEREOTYPE_ELT;

		/**
		 * All references are resolved before any failure is raised, so the exception carries the
		 * full list of missing ones; resolved fields keep their values.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef = new MRef("Infrastructure.Stereotype", "ad9ed006-aa32-4735-b830-91cda7bb5d03", "LegalOwnershipLink");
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
