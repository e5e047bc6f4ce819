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

public class ApplicationCooperation implements IMdaProxy {

	// Class stereotype name
	public final static String STEREOTYPE_NAME = "ApplicationCooperation";

	// Model element
	protected final ArchimateView elt;

	/**
	 * Returns false for null, for any object that is not an ArchimateView, and whenever
	 * MdaTypes.init has not found the stereotype.
	 */
	public static boolean canInstantiate(MObject elt) {
		return (elt instanceof ArchimateView &&
				MdaTypes.STEREOTYPE_ELT != null &&
				((ArchimateView) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT) );
	}

	public static ApplicationCooperation create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel().createElement( "Archimate.ArchimateView");
		// The stereotype must be attached before wrapping, or instantiate rejects the new view and
		// returns null.
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((ArchimateView) e);
	}

	/**
	 * @param obj to proxify and return as ApplicationCooperation. If the given object has not the appropriate stereotype null is returned.
	 */
	public static ApplicationCooperation instantiate(ArchimateView obj) {
		// On a mismatch this returns null and never throws.
		return canInstantiate(obj) ? new ApplicationCooperation(obj): null;
	}

	/**
	 * @param obj to proxify and return as ApplicationCooperation.
	 * @throws IllegalArgumentException if the given object has not the appropriate stereotype.
	 */
	public static ApplicationCooperation safeInstantiate(ArchimateView obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new ApplicationCooperation(obj);
		}
		throw new IllegalArgumentException ("ApplicationCooperation: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class match: a proxy of another stereotype class, or of a subclass, is never equal
		// even when it wraps the same view.
		if (getClass() != obj.getClass()) {
			return false;
		}
		ApplicationCooperation other = (ApplicationCooperation) obj;
		// Two proxies of this class are equal when they wrap the same view.
		return Objects.equals(getElement(), other.getElement());
	}

	@Override
	public ArchimateView getElement() {
		return this.elt;
	}

	@Override
	public int hashCode() {
		// Hashes only the wrapped view to stay consistent with equals. A null view gives 23.
		return 23
				+ (this.elt == null
						? 0
						: this.elt.hashCode());
	}

	/**
	 * Constructor
	 */
	protected ApplicationCooperation(ArchimateView elt) {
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
			// Each lookup runs even after an earlier one fails, so the exception lists every
			// missing reference at once.
			List<MRef> missingRefs = new ArrayList<>();
			// STEREOTYPE_ELT
			MRef mRef = new MRef ("Infrastructure.Stereotype", "a1e37b99-d292-4231-8d00-6a96aa67ec22", "ApplicationCooperation");
			// Assigned on every run. A lookup that finds nothing leaves this null, which makes
			// canInstantiate return false.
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
			
			// Thrown only after all three lookups, so references that were found stay assigned.
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}
		}
	}

}
