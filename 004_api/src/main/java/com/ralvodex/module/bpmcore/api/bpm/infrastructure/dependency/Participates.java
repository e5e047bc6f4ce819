package com.ralvodex.module.bpmcore.api.bpm.infrastructure.dependency;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import java.util.Objects;

/**
 * <b>Bpm Participates</b>
 * Cette dependance permet de definir ou d'aggreger un participant organisationnel aux participants
 * operationnels qui transcrivent Physiquement des actions sur les artefacts ou des controles sur
 * des documents. Le participant organisationnel a des droits et delegue des taches "automatisables".
 * Les taches operationnelles ne sont jamais independantes de leur contexte organisationnel.
 * 
 */
public class Participates extends BpmElement {

	/**
	 * Must match the stereotype name declared in the BPMCore module. The proxy factory switches on
	 * the same literal.
	 */
	public final static String STEREOTYPE_NAME = "Participates";
    
    /**
     * Indicates whether the given element can be instantiated.
     * 
	 * @param elt the element to test.
     * @return {@link Boolean#TRUE} if the element can be instantiated, {@link Boolean#FALSE} otherwise.
     */
    public static boolean canInstantiate(org.modelio.vcore.smkernel.mapi.MObject elt) {
        // True only for a Dependency carrying this BPMCore stereotype. A null element gives false.
        return ((elt instanceof org.modelio.metamodel.uml.infrastructure.Dependency) && ((org.modelio.metamodel.uml.infrastructure.Dependency)elt).isStereotyped("BPMCore", STEREOTYPE_NAME));
    }
    
    /**
     * Creates a new Participates element.
     * 
     * @return a Participates instance.
     */
    public static Participates create() {
	            // Creates a Dependency through the module's modeling session, which requires the
	            // module instance.
	            org.modelio.metamodel.uml.infrastructure.ModelElement e = (org.modelio.metamodel.uml.infrastructure.ModelElement)BPMCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
		e.addStereotype("BPMCore", STEREOTYPE_NAME);
        // The cast holds because a Dependency was created, and the stereotype added above lets
        // instantiate succeed.
        return instantiate((org.modelio.metamodel.uml.infrastructure.Dependency)e);
    }
     
	protected Participates(org.modelio.metamodel.uml.infrastructure.Dependency elt) {
        super(elt);
    }
    
	/**
     * Instantiates a Participates from the given element.
     * 
	 * @param obj the element to instantiate.
     * @return a Participates instance, or {@code null} if the instantiation failed.
     */
    public static Participates instantiate(org.modelio.metamodel.uml.infrastructure.Dependency obj) {
        // Null signals an element that does not qualify.
        if (canInstantiate(obj))
            return new Participates(obj);
        return null;
    }
    
    /**
     * Instantiates a Participates from the given element.
     * 
	 * @param obj the element to instantiate.
     * @return a Participates instance.
     * 
	 * @throws IllegalArgumentException if the instantiation failed.
     */
    public static Participates safeInstantiate(org.modelio.metamodel.uml.infrastructure.Dependency obj) throws IllegalArgumentException {
        // Throws IllegalArgumentException instead of returning null.
        if (canInstantiate(obj))
            return new Participates(obj);
        throw new IllegalArgumentException("Participates: Cannot instantiate "+obj+": wrong element type or stereotype");
    }
    
	/**
	 * Provides this object equality comparison.
	 * <p>
	 * Return {@code true} if {@code obj} is the same.
	 * 
	 * @param obj will be compared for equality with this wrapper.
	 * @return {@code true} if {@code obj} is the same.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class equality, so subclasses never compare equal.
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		Participates other = (Participates) obj;
		// Wrappers are equal when they wrap the same element.
		return Objects.equals(getElement(), other.getElement());
	}
	
	/**
	 * Returns the Dependency of this element.
	 * 
	 * @return a Dependency instance.
	 */
	@Override
	public org.modelio.metamodel.uml.infrastructure.Dependency getElement() {
		return (org.modelio.metamodel.uml.infrastructure.Dependency)super.getElement();
	}
	
	/**
	 * Provides this object hashcode.
	 * 
	 * @return this object hashcode.
	 */
	@Override
	public int hashCode() {
		int hash = 23;
		// Derived from elt alone, consistent with equals. A null elt gives 23.
		hash = hash + (elt == null ? 0 : elt.hashCode());
		return hash;
	}
	
	/**
	 * Resolves the stereotype and tag type once, on first use of this class.
	 */
	public static final class MdaTypes {
		static {
			init(BPMCoreModule.getInstance().getModuleContext());
		}
		
		/**
		 * The extended master stereotype.
		 */
		public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;
		private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;
		private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;
			
		/**
		 * Initializes the MdaTypes from the given context.
		 * 
		 * @param ctx the BPMCore context
		 */
		public static void init(org.modelio.api.module.context.IModuleContext ctx) {
			// This stereotype identifier belongs to this proxy alone. The MDAASSOCDEP identifiers
			// are shared with the others.
			STEREOTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "44beb18a-ab76-11df-9861-0014224f9977");
			MDAASSOCDEP = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}
	}
	
}
