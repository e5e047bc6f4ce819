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

/** Wrapps a Association stereotyped <<PartOfLink>> */
public class PartOfLink implements IMdaProxy {

	/**
	 * Decide if a element can be instantiated by this metaclass.
	 * 
	 * @param element the element to test.
	 * @return true if the element can be instantiated by this metaclass, false otherwise.
	 */
	public static boolean canInstantiate(MObject element) {
		// Every element, null included, is rejected while MdaTypes.init has not found the
		// stereotype.
		return (element instanceof Association) && MdaTypes.STEREOTYPE_ELT != null && ((Association) element).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}


	/**
	 * Creates an instance of <<PartOfLink>> Association.
	 * 
	 * @param session the modeling session to create the Association in.
	 * @return the created Association.
	 * */
	public static PartOfLink create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Association");
		// Must precede instantiate, which wraps only stereotyped elements; relies on MdaTypes.init
		// having set the stereotype.
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return PartOfLink.instantiate((Association) e);
	}

	/**
	 * Instantiate a PartOfLink from a Association.
	 * 
	 * @param element the element to wrap.
	 * @return the wrapping object or null if the element could not be wrapped.
	 */
	public static PartOfLink instantiate(Association element) {
		// Null signals failure here; safeInstantiate throws on the same test.
		if (canInstantiate(element))
			return new PartOfLink(element);
		return null;
	}

	/**
	 * safe instantiate a PartOfLink from a Association.
	 * 
	 * @param element the element to wrap.
	 * @return the wrapping object
	 * @throws IllegalArgumentException if the element could not be wrapped.
	 */
	public static PartOfLink safeInstantiate(Association element) throws IllegalArgumentException {
		if (canInstantiate(element))
			return new PartOfLink(element);
		throw new IllegalArgumentException("PartOfLink: Cannot instantiate " + element + ": wrong element type or stereotype");
	}

	public static final String STEREOTYPE_NAME = "PartOfLink";

	/**
	 * Two wrappers are equal when they hold the same Association; getClass stops a subclass
	 * wrapper from matching.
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
		PartOfLink other = (PartOfLink) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	@Override
	public Association getElement() {
		return this.elt;
	}

	/**
	 * Consistent with equals since only elt is hashed; an element hash of 100 yields 123, a null
	 * elt yields 23.
	 */
	@Override
	public int hashCode() {
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

	protected final Association elt;

	/**
	 * Reached from the factories only once canInstantiate holds.
	 */
	protected PartOfLink(Association elt) {
		this.elt = elt;
	}

	public static final class MdaTypes {

		public static Stereotype STEREOTYPE_ELT;

		/**
		 * Collects every failed lookup before throwing, so one exception names all missing
		 * references; successful lookups stay assigned.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef = new MRef("Infrastructure.Stereotype", "69f4ecdd-b411-4bf2-b0b2-e89625ad3f9d", "PartOfLink");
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
