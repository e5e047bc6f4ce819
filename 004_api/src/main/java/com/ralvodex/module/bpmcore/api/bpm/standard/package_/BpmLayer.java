package com.ralvodex.module.bpmcore.api.bpm.standard.package_;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A logical layer package.
 */
public class BpmLayer extends BpmElement {

	/**
	 * Name of the stereotype in the BPMCore module. canInstantiate and create both use it, so the
	 * check always matches the stereotype added on creation.
	 */
	public static final String STEREOTYPE_NAME = "BpmLayer";


	/**
	 * Checks if a model element can be instantiated by this type.
	 * 
	 * @param elt a model element.
	 * @return true if the element can be instantiated.
	 * @objectcount 0
	 */
	public static boolean canInstantiate(MObject elt) {
		// A null or non-Package argument fails the instanceof test, so this returns false instead
		// of throwing.
		return elt instanceof org.modelio.metamodel.uml.statik.Package
				&& ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped("BPMCore",
				STEREOTYPE_NAME);
	}

	/**
	 * Creates a new BpmLayer stereotyped Package deployed on the current modeling session.
	 * 
	 * @return a BpmLayer.
	 * @objectcount 1 package
	 */
	public static BpmLayer create() {
		ModelElement e = (ModelElement) BPMCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
				.createElement("Package");
		// The stereotype must be added before instantiate, which would otherwise reject the new
		// package and return null.
		e.addStereotype("BPMCore", STEREOTYPE_NAME);
		return instantiate((org.modelio.metamodel.uml.statik.Package) e);
	}

	/**
	 * Instantiates a model element as a BpmLayer.
	 * <p>
	 * In order to distinguish between instantiation failure cases, use {@link #safeInstantiate(org.modelio.metamodel.uml.statik.Package)}.
	 * 
	 * @param obj a model element.
	 * @return the BpmLayer or null if the element cannot be instantiated as a BpmLayer.
	 * @objectcount 0
	 */
	public static BpmLayer instantiate(org.modelio.metamodel.uml.statik.Package obj) {
		// Null or unstereotyped input yields null here and never an exception.
		return (canInstantiate(obj) ? new BpmLayer(obj) : null);
	}

	/**
	 * Safe instantiation of a BpmLayer.
	 * 
	 * @param obj the instantiated element.
	 * @return the instantiated element.
	 * @throws IllegalArgumentException if {@code obj} cannot be instantiated as a BpmLayer.
	 * @objectcount 0
	 */
	public static BpmLayer safeInstantiate(org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new BpmLayer(obj);
		}
		throw new IllegalArgumentException("BpmLayer: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	/**
	 * Checks if been instantiated object has the same internal element as this.
	 * 
	 * @param obj object to test
	 * @return true if both object has the same internal element.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes keeps equality symmetric: a BusinessArchitecture wrapping the
		// same package is never equal to a BpmLayer.
		if (getClass() != obj.getClass())
			return false;
		BpmLayer other = (BpmLayer) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	/**
	 * The cast holds because the only constructor accepts a Package.
	 */
	@Override
	public org.modelio.metamodel.uml.statik.Package getElement() {
		return (org.modelio.metamodel.uml.statik.Package) super.getElement();
	}

	@Override
	public int hashCode() {
		final int prime = 23;
		int hash = 1;
		// Depends only on the wrapped element. An element hash of 100 gives 23 * 1 + 100 = 123,
		// and a null element gives 23.
		hash = prime * hash + (elt == null ? 0 : elt.hashCode());
		return hash;
	}

	/**
	 * Does not check the stereotype; instantiate and safeInstantiate do that before calling it.
	 */
	protected BpmLayer(org.modelio.metamodel.uml.statik.Package elt) {
		super(elt);
	}

	/**
	 * All types from 'BpmLayer' MDA.
	 * <p>
	 * This static class is initialized by calling {@link #init(IModuleContext)} method.
	 */
	public static final class MdaTypes {

		/**
		 * The 'BpmLayer' stereotype.
		 */
		public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;
		/**
		 * The 'MDAASSOCDEP' stereotype.
		 */
		private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;
		/**
		 * The 'MDAASSOCDEP_ROLE' tag type.
		 */
		private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

		/**
		 * Initialize this static class.
		 * <p>
		 * Retrieves all model element used to instantiate elements of this profile.
		 * 
		 * @param ctx the current module context.
		 */
		public static void init(IModuleContext ctx) {
			STEREOTYPE_ELT = ctx.getModelingSession()
					.findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class,
					"ef2698ca-ab6c-11df-9861-0014224f9977");
			MDAASSOCDEP = ctx.getModelingSession()
					.findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class,
					"94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MDAASSOCDEP_ROLE = ctx.getModelingSession()
					.findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class,
					"7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}

		static {
			// Runs on first use of MdaTypes, so the module context must already be available by
			// then.
			init(BPMCoreModule.getInstance().getModuleContext());
		}

	}

}
