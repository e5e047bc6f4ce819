package com.ralvodex.module.bpmcore.api.bpm.standard.package_;

import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This class represents an organization unit package.
 */
public class BpmOrganizationUnit extends BusinessArchitecture {

	/**
	 * Hides BusinessArchitecture.STEREOTYPE_NAME. Static fields are not overridden, so the
	 * parent's methods keep checking their own name.
	 */
	public static final String STEREOTYPE_NAME = "BpmOrganizationUnit";


	/**
	 * Checks if the given model element can be instantiated by this type.
	 * 
	 * @param elt a model element.
	 * @return true if the element can be instantiated.
	 * @objectcount 0
	 */
	public static boolean canInstantiate(MObject elt) {
		// Only this stereotype counts, so a package stereotyped as BusinessArchitecture alone is
		// rejected. A null argument returns false.
		return (elt instanceof org.modelio.metamodel.uml.statik.Package && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped("BPMCore", STEREOTYPE_NAME));
	}

	/**
	 * Create a new @BpmOrganizationUnit package.
	 * 
	 * @objectcount 1 package
	 */
	public static BpmOrganizationUnit create() {
		ModelElement e = (ModelElement) BPMCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
		// Added before instantiate, which would otherwise return null for the new package.
		e.addStereotype("BPMCore", STEREOTYPE_NAME);
		return instantiate((org.modelio.metamodel.uml.statik.Package) e);
	}

	/**
	 * Instantiate any model element into a @BpmOrganizationUnit.
	 * <p>
	 * It checks for the metaclass of the element (must be Package) and its stereotype (must be @BpmOrganizationUnit).
	 * 
	 * @param elt the element to instantiate.
	 * @return the @BpmOrganizationUnit or null in case of failure.
	 * @objectcount 0
	 */
	public static BpmOrganizationUnit instantiate(org.modelio.metamodel.uml.statik.Package elt) {
		return (canInstantiate(elt) ? new BpmOrganizationUnit(elt) : null);
	}

	/**
	 * Safely instantiate any model element into a @BpmOrganizationUnit.
	 * <p>
	 * It checks for the metaclass of the element (must be Package) and its stereotype (must be @BpmOrganizationUnit).
	 *
	 * @param elt the element to instantiate.
	 * @throws IllegalArgumentException if the element cannot be instantiated.
	 * @objectcount 0
	 */
	public static BpmOrganizationUnit safeInstantiate(org.modelio.metamodel.uml.statik.Package elt) throws IllegalArgumentException {
		if (canInstantiate(elt))
			return new BpmOrganizationUnit(elt);
		// String concatenation turns a null elt into "null" in the message.
		throw new IllegalArgumentException("BpmOrganizationUnit: Cannot instantiate " + elt + ": wrong element type or stereotype");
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
		// Exact class match: the same package wrapped as a BusinessArchitecture is not equal to
		// this wrapper.
		if (getClass() != obj.getClass())
			return false;
		BpmOrganizationUnit other = (BpmOrganizationUnit) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	@Override
	public org.modelio.metamodel.uml.statik.Package getElement() {
		return super.getElement();
	}

	@Override
	public int hashCode() {
		final int prime = 23;
		int hash = 1;
		// An element hash of 7 gives 23 + 7 = 30, and a null element gives 23.
		hash = prime * hash + (elt == null ? 0 : elt.hashCode());
		return hash;
	}

	protected BpmOrganizationUnit(org.modelio.metamodel.uml.statik.Package element) {
		super(element);
	}


	/**
	 * Separate from the parent's MdaTypes. The MDAASSOCDEP identifiers are the same in every layer
	 * type; only STEREOTYPE_ELT differs.
	 */
	public static final class MdaTypes {

		public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;
		private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;
		private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

		public static void init(IModuleContext ctx) {
			STEREOTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class,
					"5413035a-ab76-11df-9861-0014224f9977");
			MDAASSOCDEP = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class,
					"94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class,
					"7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}

		static {
			// Runs on first access to this nested class and needs a module context by then.
			init(BPMCoreModule.getInstance().getModuleContext());
		}

	}

}
