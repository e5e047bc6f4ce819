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

/** Wrapps a Association stereotyped <<SubsequentLink>> */
public class SubsequentLink implements IMdaProxy {

	/**
	 * Decide if a element can be instantiated by this metaclass.
	 * 
	 * @param element the element to test.
	 * @return true if the element can be instantiated by this metaclass, false otherwise.
	 */
	public static boolean canInstantiate(MObject element) {
		// Rejects every element, null included, until MdaTypes.init has set the stereotype.
		return (element instanceof Association) && MdaTypes.STEREOTYPE_ELT != null && ((Association) element).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}


	/**
	 * Creates an instance of <<SubsequentLink>> Association.
	 * 
	 * @param session the modeling session to create the Association in.
	 * @return the created Association.
	 * */
	public static SubsequentLink create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Association");
		// Applied before wrapping since instantiate checks the stereotype and would otherwise
		// return null; needs MdaTypes.init first.
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return SubsequentLink.instantiate((Association) e);
	}

	/**
	 * Instantiate a SubsequentLink from a Association.
	 * 
	 * @param element the element to wrap.
	 * @return the wrapping object or null if the element could not be wrapped.
	 */
	public static SubsequentLink instantiate(Association element) {
		// Null marks failure here; safeInstantiate throws instead.
		if (canInstantiate(element))
			return new SubsequentLink(element);
		return null;
	}

	/**
	 * safe instantiate a SubsequentLink from a Association.
	 * 
	 * @param element the element to wrap.
	 * @return the wrapping object
	 * @throws IllegalArgumentException if the element could not be wrapped.
	 */
	public static SubsequentLink safeInstantiate(Association element) throws IllegalArgumentException {
		if (canInstantiate(element))
			return new SubsequentLink(element);
		throw new IllegalArgumentException("SubsequentLink: Cannot instantiate " + element + ": wrong element type or stereotype");
	}

	public static final String STEREOTYPE_NAME = "SubsequentLink";

	/**
	 * Equality depends only on the wrapped Association, so separate wrappers of one element are
	 * equal; getClass keeps subclass instances unequal.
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
		SubsequentLink other = (SubsequentLink) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	@Override
	public Association getElement() {
		return this.elt;
	}

	/**
	 * Matches equals by hashing only elt; for an element hash of 100 this is 123, and 23 when elt
	 * is null.
	 */
	@Override
	public int hashCode() {
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

	protected final Association elt;

	/**
	 * Called by the factories only after canInstantiate succeeds.
	 */
	protected SubsequentLink(Association elt) {
		this.elt = elt;
	}

	public static final class MdaTypes {

		public static Stereotype STEREOTYPE_ELT;

		/**
		 * All lookups run before any failure, so the exception lists every missing reference;
		 * resolved fields keep their values.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef = new MRef("Infrastructure.Stereotype", "6b12dbf6-3b7b-45af-aa5c-074d665d9707", "SubsequentLink");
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
