package com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class BusinessProcessCooperation implements IMdaProxy {

	// Class stereotype name
	public final static String STEREOTYPE_NAME = "BusinessProcessCooperation";

	// Model element
	protected final ArchimateView elt;

	/**
	 * Returns false for null, for non-ArchimateView objects, and when init has not resolved
	 * STEREOTYPE_ELT.
	 */
	public static boolean canInstantiate(MObject elt) {
		return (elt instanceof ArchimateView &&
				MdaTypes.STEREOTYPE_ELT != null &&
				((ArchimateView) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT) );
	}

	public static BusinessProcessCooperation create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel().createElement( "Archimate.ArchimateView");
		// The stereotype is added before wrapping. Otherwise instantiate finds no stereotype on
		// the view and returns null.
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((ArchimateView) e);
	}

	/**
	 * @param obj to proxify and return as BusinessProcessCooperation. If the given object has not the appropriate stereotype null is returned.
	 */
	public static BusinessProcessCooperation instantiate(ArchimateView obj) {
		// A mismatch produces null, never an exception.
		return canInstantiate(obj) ? new BusinessProcessCooperation(obj): null;
	}

	/**
	 * @param obj to proxify and return as BusinessProcessCooperation.
	 * @throws IllegalArgumentException if the given object has not the appropriate stereotype.
	 */
	public static BusinessProcessCooperation safeInstantiate(ArchimateView obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new BusinessProcessCooperation(obj);
		}
		// Reached only when canInstantiate fails: the same test as instantiate, but it throws
		// instead of returning null.
		throw new IllegalArgumentException ("BusinessProcessCooperation: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires the exact class, so a subclass or a different stereotype proxy over the same
		// view is never equal.
		if (getClass() != obj.getClass()) {
			return false;
		}
		BusinessProcessCooperation other = (BusinessProcessCooperation) obj;
		// Two proxies of this class are equal exactly when their wrapped views are equal.
		return Objects.equals(getElement(), other.getElement());
	}

	@Override
	public ArchimateView getElement() {
		return this.elt;
	}

	@Override
	public int hashCode() {
		// Uses only the view, in line with equals. A null view gives 23.
		return 23
				+ (this.elt == null
						? 0
						: this.elt.hashCode());
	}

	/**
	 * Constructor
	 */
	protected BusinessProcessCooperation(ArchimateView elt) {
		this.elt = elt;
	}

	/**
	 * MDA model types.
	 * Elements used for instantiating this MDA type.
	 */
	public static final class MdaTypes {
		public static Stereotype STEREOTYPE_ELT = null;
		private static Stereotype MDAASSOCDEP = null;
		private static TagType MDAASSOCDEP_ROLE = null;

		/**
		 * Initialize all MDA types from the given model.
		 * This method MUST be called before using any other method of this class
		 *
		 * @param session the modeling session for finding model elements
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			// Misses are gathered instead of failing fast, so a single exception reports all
			// absent references.
			List<MRef> missingRefs = new ArrayList<>();
			// STEREOTYPE_ELT
			MRef mRef = new MRef ("Infrastructure.Stereotype", "50aadfd3-c01c-4c94-b63b-d83dce9533b9", "BusinessProcessCooperation");
			// On a failed lookup this stays null, and canInstantiate returns false for every
			// object.
			STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
			if (STEREOTYPE_ELT == null) {
				missingRefs.add(mRef);
			}
			mRef = new MRef ("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) {
				missingRefs.add(mRef);
			}
			mRef = new MRef ("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) {
				missingRefs.add(mRef);
			}
			
			// Thrown after all lookups have run. Elements already found keep their assigned
			// values.
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}
		}
	}

}
