package com.ralvodex.module.bpmcore.api.bpm.infrastructure.dependency;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import java.util.Objects;

/**
 * <b>Bpm Initiator</b>
 * Cette dependance fortement structuree permet de definir une demande de realisation de l'ensemble des activites de ce processus. Une activite peut etre demandée par un processus.
 *	  
 */
public class Initiator extends BpmElement {

	/**
	 * Has to match the stereotype name in the BPMCore module. The factory switch uses the same
	 * literal.
	 */
	public final static String STEREOTYPE_NAME = "Initiator";
    
    /**
     * Indicates whether the given element can be instantiated.
     * 
	 * @param elt the element to test.
     * @return {@link Boolean#TRUE} if the element can be instantiated, {@link Boolean#FALSE} otherwise.
     */
    public static boolean canInstantiate(org.modelio.vcore.smkernel.mapi.MObject elt) {
        // Both the metaclass and the BPMCore stereotype must match. For a null element, instanceof
        // yields false.
        return ((elt instanceof org.modelio.metamodel.uml.infrastructure.Dependency) && ((org.modelio.metamodel.uml.infrastructure.Dependency)elt).isStereotyped("BPMCore", STEREOTYPE_NAME));
    }
    
    /**
     * Creates a new Initiator element.
     * 
     * @return a Initiator instance.
     */
    public static Initiator create() {
	            // Creates the Dependency through the module's session, which requires the BPMCore
	            // module instance.
	            org.modelio.metamodel.uml.infrastructure.ModelElement e = (org.modelio.metamodel.uml.infrastructure.ModelElement)BPMCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
		e.addStereotype("BPMCore", STEREOTYPE_NAME);
        // The cast holds since a Dependency metaclass was requested, and the stereotype added
        // above lets instantiate succeed.
        return instantiate((org.modelio.metamodel.uml.infrastructure.Dependency)e);
    }
     
	protected Initiator(org.modelio.metamodel.uml.infrastructure.Dependency elt) {
        super(elt);
    }
    
	/**
     * Instantiates a Initiator from the given element.
     * 
	 * @param obj the element to instantiate.
     * @return a Initiator instance, or {@code null} if the instantiation failed.
     */
    public static Initiator instantiate(org.modelio.metamodel.uml.infrastructure.Dependency obj) {
        // Gives null for elements of the wrong type or stereotype.
        if (canInstantiate(obj))
            return new Initiator(obj);
        return null;
    }
    
    /**
     * Instantiates a Initiator from the given element.
     * 
	 * @param obj the element to instantiate.
     * @return a Initiator instance.
     * 
	 * @throws IllegalArgumentException if the instantiation failed.
     */
    public static Initiator safeInstantiate(org.modelio.metamodel.uml.infrastructure.Dependency obj) throws IllegalArgumentException {
        // The throwing counterpart of instantiate.
        if (canInstantiate(obj))
            return new Initiator(obj);
        throw new IllegalArgumentException("Initiator: Cannot instantiate "+obj+": wrong element type or stereotype");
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
		// Exact class match, so subclass wrappers are never equal.
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		Initiator other = (Initiator) obj;
		// Wrappers of the same element are equal.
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
		// Uses only elt, consistent with equals. A null elt gives 23.
		hash = hash + (elt == null ? 0 : elt.hashCode());
		return hash;
	}
	
	/**
	 * Looks up model elements by fixed identifiers the first time this class is used.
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
		// The stereotype identifier is specific to this proxy. The MDAASSOCDEP pair is shared with
		// the other dependency proxies.
		STEREOTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "130cd74a-ab76-11df-9861-0014224f9977");
		MDAASSOCDEP = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
		MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}
	}
	
}
