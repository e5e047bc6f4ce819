package com.ralvodex.module.bpmcore.api.bpm.standard.package_;

import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This class represents an BPM organization domain logical package.
 */
public class BusinessOrganizationDomain extends BusinessArchitecture {

	/**
	 * Hides BusinessArchitecture.STEREOTYPE_NAME. Inherited code that reads the parent's field
	 * still sees "BusinessArchitecture".
	 */
	public static final String STEREOTYPE_NAME = "BusinessOrganizationDomain";


	/**
	 * Checks if the given model element can be instantiated by this type.
	 * 
	 * @param elt a model element.
	 * @return true if the element can be instantiated.
	 * @objectcount 0
	 */
	public static boolean canInstantiate(MObject elt) {
		// Only this stereotype is accepted. A package carrying only the parent's stereotype fails,
		// and null returns false.
		return (elt instanceof org.modelio.metamodel.uml.statik.Package && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped("BPMCore", STEREOTYPE_NAME));
	}

	/**
	 * Create a new @BusinessOrganizationDomain package.
	 * 
	 * @objectcount 1 package
	 */
	public static BusinessOrganizationDomain create() {
		ModelElement e = (ModelElement) BPMCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
		// Must be added before instantiate, which otherwise returns null for the new package.
		e.addStereotype("BPMCore", STEREOTYPE_NAME);
		return instantiate((org.modelio.metamodel.uml.statik.Package) e);
	}

	/**
	 * Instantiate any model element into a @BusinessOrganizationDomain.
	 * <p>
	 * It checks for the metaclass of the element (must be Package) and its stereotype (must be @BusinessOrganizationDomain).
	 * 
	 * @param elt the element to instantiate.
	 * @return the @BusinessOrganizationDomain or null in case of failure.
	 * @objectcount 0
	 */
	public static BusinessOrganizationDomain instantiate(org.modelio.metamodel.uml.statik.Package elt) {
		// Null or unstereotyped input gives null, so callers must check the result.
		return (canInstantiate(elt) ? new BusinessOrganizationDomain(elt) : null);
	}

	/**
	 * Safely instantiate any model element into a @BusinessOrganizationDomain.
	 * <p>
	 * It checks for the metaclass of the element (must be Package) and its stereotype (must be @BusinessOrganizationDomain).
	 *
	 * @param elt the element to instantiate.
	 * @throws IllegalArgumentException if the element cannot be instantiated.
	 * @objectcount 0
	 */
	public static BusinessOrganizationDomain safeInstantiate(org.modelio.metamodel.uml.statik.Package elt) throws IllegalArgumentException {
		if (canInstantiate(elt))
			return new BusinessOrganizationDomain(elt);
		// A null elt shows as "null" in this message, through string concatenation.
		throw new IllegalArgumentException("BusinessOrganizationDomain: Cannot instantiate " + elt + ": wrong element type or stereotype");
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
		// Exact class comparison: the same package wrapped as a BusinessArchitecture does not
		// compare equal.
		if (getClass() != obj.getClass())
			return false;
		BusinessOrganizationDomain other = (BusinessOrganizationDomain) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	@Override
	public org.modelio.metamodel.uml.statik.Package getElement() {
		// The inherited getElement already returns a Package, so no cast is needed.
		return super.getElement();
	}

	@Override
	public int hashCode() {
		final int prime = 23;
		int hash = 1;
		// Hash is 23 plus the element hash: an element hash of 10 gives 33, and a null element
		// gives 23.
		hash = prime * hash + (elt == null ? 0 : elt.hashCode());
		return hash;
	}

	/**
	 * Performs no stereotype check of its own; the static factories do that first.
	 */
	protected BusinessOrganizationDomain(org.modelio.metamodel.uml.statik.Package element) {
		super(element);
	}


	/**
	 * Hides the parent's MdaTypes. Each class resolves only its own STEREOTYPE_ELT, while the
	 * MDAASSOCDEP identifiers are shared.
	 */
	public static final class MdaTypes {

		public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;
		private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;
		private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

		public static void init(IModuleContext ctx) {
			STEREOTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class,
					"b42187ca-ab75-11df-9861-0014224f9977");
			MDAASSOCDEP = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class,
					"94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class,
					"7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}

		static {
			// Static initialization on first access needs the module context to exist at that
			// moment.
			init(BPMCoreModule.getInstance().getModuleContext());
		}

	}

}
