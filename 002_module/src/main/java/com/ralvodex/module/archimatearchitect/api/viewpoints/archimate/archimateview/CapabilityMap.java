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

public class CapabilityMap implements IMdaProxy {

	// Class stereotype name
	public final static String STEREOTYPE_NAME = "CapabilityMap";

	// Model element
	protected final ArchimateView elt;

	/**
	 * False for null, for anything not an ArchimateView, and while STEREOTYPE_ELT has not been set
	 * by init.
	 */
	public static boolean canInstantiate(MObject elt) {
		return (elt instanceof ArchimateView &&
				MdaTypes.STEREOTYPE_ELT != null &&
				((ArchimateView) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT) );
	}

	public static CapabilityMap create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel().createElement( "Archimate.ArchimateView");
		// Must precede instantiate, which returns null for a view without this stereotype.
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((ArchimateView) e);
	}

	/**
	 * @param obj to proxify and return as CapabilityMap. If the given object has not the appropriate stereotype null is returned.
	 */
	public static CapabilityMap instantiate(ArchimateView obj) {
		// Null on mismatch, with no exception.
		return canInstantiate(obj) ? new CapabilityMap(obj): null;
	}

	/**
	 * @param obj to proxify and return as CapabilityMap.
	 * @throws IllegalArgumentException if the given object has not the appropriate stereotype.
	 */
	public static CapabilityMap safeInstantiate(ArchimateView obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new CapabilityMap(obj);
		}
		// Same check as instantiate, with a thrown exception in place of a null result.
		throw new IllegalArgumentException ("CapabilityMap: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class match: different stereotype proxies, or subclasses, over one view are never
		// equal.
		if (getClass() != obj.getClass()) {
			return false;
		}
		CapabilityMap other = (CapabilityMap) obj;
		// Equality rests on the wrapped view alone.
		return Objects.equals(getElement(), other.getElement());
	}

	@Override
	public ArchimateView getElement() {
		return this.elt;
	}

	@Override
	public int hashCode() {
		// Hashes the view only, consistent with equals. A null view hashes to 23.
		return 23
				+ (this.elt == null
						? 0
						: this.elt.hashCode());
	}

	/**
	 * Constructor
	 */
	protected CapabilityMap(ArchimateView elt) {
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
			// Every lookup runs and misses are collected, so the exception names all missing
			// references together.
			List<MRef> missingRefs = new ArrayList<>();
			// STEREOTYPE_ELT
			MRef mRef = new MRef ("Infrastructure.Stereotype", "23b1b566-4243-491e-99a5-3ae6b535299d", "CapabilityMap");
			// Null after a failed lookup, which leaves canInstantiate returning false.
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
			
			// Thrown only after all three lookups. Found elements stay assigned.
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}
		}
	}

}
