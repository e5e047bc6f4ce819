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

public class ApplicationStructure implements IMdaProxy {

	// Class stereotype name
	public final static String STEREOTYPE_NAME = "ApplicationStructure";

	// Model element
	protected final ArchimateView elt;

	/**
	 * Gives false for null, for a non-ArchimateView object, and while MdaTypes.STEREOTYPE_ELT is
	 * still unset by init.
	 */
	public static boolean canInstantiate(MObject elt) {
		return (elt instanceof ArchimateView &&
				MdaTypes.STEREOTYPE_ELT != null &&
				((ArchimateView) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT) );
	}

	public static ApplicationStructure create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel().createElement( "Archimate.ArchimateView");
		// Attaching the stereotype first is what lets instantiate accept the new view. Without it
		// the result would be null.
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((ArchimateView) e);
	}

	/**
	 * @param obj to proxify and return as ApplicationStructure. If the given object has not the appropriate stereotype null is returned.
	 */
	public static ApplicationStructure instantiate(ArchimateView obj) {
		// A mismatch yields null rather than an exception.
		return canInstantiate(obj) ? new ApplicationStructure(obj): null;
	}

	/**
	 * @param obj to proxify and return as ApplicationStructure.
	 * @throws IllegalArgumentException if the given object has not the appropriate stereotype.
	 */
	public static ApplicationStructure safeInstantiate(ArchimateView obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new ApplicationStructure(obj);
		}
		// Same test as instantiate, but a mismatch throws instead of returning null.
		throw new IllegalArgumentException ("ApplicationStructure: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Comparing exact classes keeps proxies of different stereotype classes wrapping one view
		// unequal.
		if (getClass() != obj.getClass()) {
			return false;
		}
		ApplicationStructure other = (ApplicationStructure) obj;
		// Equality depends only on the wrapped view.
		return Objects.equals(getElement(), other.getElement());
	}

	@Override
	public ArchimateView getElement() {
		return this.elt;
	}

	@Override
	public int hashCode() {
		// Matches equals by hashing only the view. A null view hashes to 23.
		return 23
				+ (this.elt == null
						? 0
						: this.elt.hashCode());
	}

	/**
	 * Constructor
	 */
	protected ApplicationStructure(ArchimateView elt) {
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
			// Failures are collected rather than thrown at once, so one exception reports all
			// missing references.
			List<MRef> missingRefs = new ArrayList<>();
			// STEREOTYPE_ELT
			MRef mRef = new MRef ("Infrastructure.Stereotype", "e321f181-5b8c-4ef9-bdc8-c51cc80582de", "ApplicationStructure");
			// A failed lookup stores null here, and canInstantiate then rejects every object.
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
			
			// Raised only after every lookup has run. Elements that were found keep their values.
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}
		}
	}

}
