package com.ralvodex.module.bpmcore.api.bpm.infrastructure.dependency;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import java.util.Objects;

/**
 * <b>Bpm ParticipantDecomposition</b>
 * Cette dépendance condensee l'appartenance d'un participant ou d'une activité à un autre participant. 
 * Des participants organisationnels font parti d'une intance d'OrganizationCompositor.
 * Des participants organisationnels peuvent aussi faire parti d'une unite organisationnelle.
 * Ces relations peut être remplacees par une dépendance de composition non qualifiee.
 * 
 */
public class ParticipantDecomposition extends BpmElement {

	/**
	 * Must equal the BPMCore stereotype name. canInstantiate, create and the factory switch rely
	 * on it.
	 */
	public final static String STEREOTYPE_NAME = "ParticipantDecomposition";
    
    /**
     * Indicates whether the given element can be instantiated.
     * 
	 * @param elt the element to test.
     * @return {@link Boolean#TRUE} if the element can be instantiated, {@link Boolean#FALSE} otherwise.
     */
    public static boolean canInstantiate(org.modelio.vcore.smkernel.mapi.MObject elt) {
        // Accepts only a Dependency stereotyped with this BPMCore stereotype. A null argument
        // returns false.
        return ((elt instanceof org.modelio.metamodel.uml.infrastructure.Dependency) && ((org.modelio.metamodel.uml.infrastructure.Dependency)elt).isStereotyped("BPMCore", STEREOTYPE_NAME));
    }
    
    /**
     * Creates a new ParticipantDecomposition element.
     * 
     * @return a ParticipantDecomposition instance.
     */
    public static ParticipantDecomposition create() {
	            // Creates a plain Dependency in the module's modeling session, so the BPMCore
	            // module instance has to exist first.
	            org.modelio.metamodel.uml.infrastructure.ModelElement e = (org.modelio.metamodel.uml.infrastructure.ModelElement)BPMCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
		e.addStereotype("BPMCore", STEREOTYPE_NAME);
        // The cast is valid because a Dependency metaclass was requested, and the stereotype added
        // above makes instantiate succeed.
        return instantiate((org.modelio.metamodel.uml.infrastructure.Dependency)e);
    }
     
	protected ParticipantDecomposition(org.modelio.metamodel.uml.infrastructure.Dependency elt) {
        super(elt);
    }
    
	/**
     * Instantiates a ParticipantDecomposition from the given element.
     * 
	 * @param obj the element to instantiate.
     * @return a ParticipantDecomposition instance, or {@code null} if the instantiation failed.
     */
    public static ParticipantDecomposition instantiate(org.modelio.metamodel.uml.infrastructure.Dependency obj) {
        // Returns null when the element is of the wrong metaclass or lacks the stereotype.
        if (canInstantiate(obj))
            return new ParticipantDecomposition(obj);
        return null;
    }
    
    /**
     * Instantiates a ParticipantDecomposition from the given element.
     * 
	 * @param obj the element to instantiate.
     * @return a ParticipantDecomposition instance.
     * 
	 * @throws IllegalArgumentException if the instantiation failed.
     */
    public static ParticipantDecomposition safeInstantiate(org.modelio.metamodel.uml.infrastructure.Dependency obj) throws IllegalArgumentException {
        // Same check as instantiate, but it signals failure with IllegalArgumentException.
        if (canInstantiate(obj))
            return new ParticipantDecomposition(obj);
        throw new IllegalArgumentException("ParticipantDecomposition: Cannot instantiate "+obj+": wrong element type or stereotype");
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
		// Exact class comparison, so a subclass instance wrapping the same element is not equal.
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		ParticipantDecomposition other = (ParticipantDecomposition) obj;
		// Equality is decided by the wrapped element only.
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
		// Only elt contributes, matching equals. A null elt yields 23.
		hash = hash + (elt == null ? 0 : elt.hashCode());
		return hash;
	}
	
	/**
	 * The static initializer runs on first access and reads the module context.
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
			// Only STEREOTYPE_ELT's identifier is specific to this class. The MDAASSOCDEP
			// identifiers repeat across the dependency proxies.
			STEREOTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "c2ed9fb2-ab84-11df-9861-0014224f9977");
			MDAASSOCDEP = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}
	}
	
}
