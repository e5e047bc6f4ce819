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

public class ApplicationUsage implements IMdaProxy {

	// Class stereotype name
	public final static String STEREOTYPE_NAME = "ApplicationUsage";

	// Model element
	protected final ArchimateView elt;

	/**
	 * False for null input, for objects that are not ArchimateView, and while init has left
	 * STEREOTYPE_ELT null.
	 */
	public static boolean canInstantiate(MObject elt) {
		return (elt instanceof ArchimateView &&
				MdaTypes.STEREOTYPE_ELT != null &&
				((ArchimateView) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT) );
	}

	public static ApplicationUsage create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel().createElement( "Archimate.ArchimateView");
		// Without this stereotype, instantiate would reject the freshly created view and return
		// null.
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((ArchimateView) e);
	}

	/**
	 * @param obj to proxify and return as ApplicationUsage. If the given object has not the appropriate stereotype null is returned.
	 */
	public static ApplicationUsage instantiate(ArchimateView obj) {
		// The lenient factory: null on mismatch, no exception.
		return canInstantiate(obj) ? new ApplicationUsage(obj): null;
	}

	/**
	 * @param obj to proxify and return as ApplicationUsage.
	 * @throws IllegalArgumentException if the given object has not the appropriate stereotype.
	 */
	public static ApplicationUsage safeInstantiate(ArchimateView obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new ApplicationUsage(obj);
		}
		// The strict counterpart of instantiate: identical test, but it throws on a mismatch.
		throw new IllegalArgumentException ("ApplicationUsage: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class comparison: a subclass or another stereotype proxy over the same view is not
		// equal.
		if (getClass() != obj.getClass()) {
			return false;
		}
		ApplicationUsage other = (ApplicationUsage) obj;
		// Proxies of this class compare by the view they wrap.
		return Objects.equals(getElement(), other.getElement());
	}

	@Override
	public ArchimateView getElement() {
		return this.elt;
	}

	@Override
	public int hashCode() {
		// Only the view contributes, keeping hashCode consistent with equals. A null view yields
		// 23.
		return 23
				+ (this.elt == null
						? 0
						: this.elt.hashCode());
	}

	/**
	 * Constructor
	 */
	protected ApplicationUsage(ArchimateView elt) {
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
			// All three lookups always run, and misses accumulate here so the exception names
			// every one.
			List<MRef> missingRefs = new ArrayList<>();
			// STEREOTYPE_ELT
			MRef mRef = new MRef ("Infrastructure.Stereotype", "d38ef08e-cf2b-4a13-b7c7-17224ec7c982", "ApplicationUsage");
			// Set even when the lookup fails. Null keeps canInstantiate returning false.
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
			
			// Found elements remain assigned when this throws.
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}
		}
	}

}
