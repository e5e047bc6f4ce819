package com.ralvodex.module.bpmcore.api.bpm.standard.package_;

import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This class represents an BPM business architecture layer logical package.
 */
public class BusinessArchitecture extends BpmLayer {

	/**
	 * Hides BpmLayer.STEREOTYPE_NAME, so BpmLayer.canInstantiate still tests for "BpmLayer" and
	 * not for this name.
	 */
	public static final String STEREOTYPE_NAME = "BusinessArchitecture";


	/**
	 * Checks if the given model element can be instantiated by this type.
	 * 
	 * @param elt a model element.
	 * @return true if the element can be instantiated.
	 * @objectcount 0
	 */
	public static boolean canInstantiate(MObject elt) {
		// Tests only this stereotype. Subclass constructors reach this class through super()
		// without passing this check.
		return (elt instanceof org.modelio.metamodel.uml.statik.Package && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped("BPMCore", STEREOTYPE_NAME));
	}

	/**
	 * Create a new @BusinessArchitecture package.
	 * 
	 * @objectcount 1 package
	 */
	public static BusinessArchitecture create() {
		// The casts rely on createElement returning a Package for the metaclass name "Package".
		ModelElement e = (ModelElement) BPMCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
		// Added before instantiate, which would otherwise return null for the new package.
		e.addStereotype("BPMCore", STEREOTYPE_NAME);
		return instantiate((org.modelio.metamodel.uml.statik.Package) e);
	}

	/**
	 * Instantiate any model element into a @BusinessArchitecture.
	 * <p>
	 * It checks for the metaclass of the element (must be Package) and its stereotype (must be @BusinessArchitecture).
	 * 
	 * @param elt the element to instantiate.
	 * @return the @BusinessArchitecture or null in case of failure.
	 * @objectcount 0
	 */
	public static BusinessArchitecture instantiate(org.modelio.metamodel.uml.statik.Package elt) {
		// Returns null for null or unstereotyped input; use safeInstantiate to get an exception
		// instead.
		return (canInstantiate(elt) ? new BusinessArchitecture(elt) : null);
	}

	/**
	 * Safely instantiate any model element into a @BusinessArchitecture.
	 * <p>
	 * It checks for the metaclass of the element (must be Package) and its stereotype (must be @BusinessArchitecture).
	 *
	 * @param elt the element to instantiate.
	 * @throws IllegalArgumentException if the element cannot be instantiated.
	 * @objectcount 0
	 */
	public static BusinessArchitecture safeInstantiate(org.modelio.metamodel.uml.statik.Package elt) throws IllegalArgumentException {
		if (canInstantiate(elt))
			return new BusinessArchitecture(elt);
		throw new IllegalArgumentException("BusinessArchitecture: Cannot instantiate " + elt + ": wrong element type or stereotype");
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
		// Exact class match: a BpmOrganizationUnit or BusinessOrganizationDomain wrapping the same
		// package is not equal to this.
		if (getClass() != obj.getClass())
			return false;
		BusinessArchitecture other = (BusinessArchitecture) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	/**
	 * The parent already narrows the type to Package, so this override only restates it.
	 */
	@Override
	public org.modelio.metamodel.uml.statik.Package getElement() {
		return super.getElement();
	}

	@Override
	public int hashCode() {
		final int prime = 23;
		int hash = 1;
		// An element hash of 50 gives 23 + 50 = 73, and a null element gives 23.
		hash = prime * hash + (elt == null ? 0 : elt.hashCode());
		return hash;
	}

	/**
	 * No stereotype check here. Subclasses call it with packages that carry their own stereotype.
	 */
	protected BusinessArchitecture(org.modelio.metamodel.uml.statik.Package element) {
		super(element);
	}


	public static final class MdaTypes {

		public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;
		private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;
		private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

		public static void init(IModuleContext ctx) {
			// The identifiers must match the deployed BPMCore profile. MDAASSOCDEP and its tag
			// type use the same identifiers in every layer type.
			STEREOTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class,
					"56eadada-ab6d-11df-9861-0014224f9977");
			MDAASSOCDEP = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class,
					"94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class,
					"7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}

		static {
			// Runs on first access to this nested class, which requires BPMCoreModule to already
			// have a module context.
			init(BPMCoreModule.getInstance().getModuleContext());
		}

	}

}
