package com.ralvodex.module.bpmcore.api.bpm.infrastructure.dependency;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import java.util.Objects;

/**
 * <b>Bpm Assumes</b> Cette dependance fortement structuree permet de definir sur une activite métier
 * un artefact entrant conditionnant l'initialisation ou l'atteinte du jalon qui presuppose lui-mêmê
 * la disponibilite et la fiabilite d'une condition d'entrée. Cette relation peut être remplacee par
 * une dependance non qualifiee. Cet artefact peut être une information ou un document, un résultat
 * métier, un produit ou une preuve de satisfaction. Par convention les documents (contrats,
 * procedures, lettres, formulaires vierges, modèles, etc.) font partie du modèle. Les document
 * valorisees et demandes de changement ne sont pas porteurs d'information donc ils ne font pas
 * partie du modèle. Les étiquettes associees à la dependance definissent les criteres de validation
 * de l'entree.
 * 
 */
public class Assumes extends BpmElement {

	/**
	 * Must equal the stereotype name declared in the BPMCore module. canInstantiate, create and
	 * the proxy factory switch all rely on this literal.
	 */
	public final static String STEREOTYPE_NAME = "Assumes";
    
    /**
     * Indicates whether the given element can be instantiated.
     * 
	 * @param elt the element to test.
     * @return {@link Boolean#TRUE} if the element can be instantiated, {@link Boolean#FALSE} otherwise.
     */
    public static boolean canInstantiate(org.modelio.vcore.smkernel.mapi.MObject elt) {
        // Both the metaclass and the BPMCore stereotype must match. A null element fails
        // instanceof, so the result is false rather than an exception.
        return ((elt instanceof org.modelio.metamodel.uml.infrastructure.Dependency) && ((org.modelio.metamodel.uml.infrastructure.Dependency)elt).isStereotyped("BPMCore", STEREOTYPE_NAME));
    }
    
    /**
     * Creates a new Assumes element.
     * 
     * @return a Assumes instance.
     */
    public static Assumes create() {
	            // Creates a bare Dependency through the module's modeling session, so the BPMCore
	            // module instance must already exist.
	            org.modelio.metamodel.uml.infrastructure.ModelElement e = (org.modelio.metamodel.uml.infrastructure.ModelElement)BPMCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
		e.addStereotype("BPMCore", STEREOTYPE_NAME);
        // The cast holds because the element was created from the Dependency metaclass. The
        // stereotype was just added, so the check in instantiate passes.
        return instantiate((org.modelio.metamodel.uml.infrastructure.Dependency)e);
    }
     
	protected Assumes(org.modelio.metamodel.uml.infrastructure.Dependency elt) {
        super(elt);
    }
    
	/**
     * Instantiates a Assumes from the given element.
     * 
	 * @param obj the element to instantiate.
     * @return a Assumes instance, or {@code null} if the instantiation failed.
     */
    public static Assumes instantiate(org.modelio.metamodel.uml.infrastructure.Dependency obj) {
        // Returns null instead of throwing. Callers must test the result.
        if (canInstantiate(obj))
            return new Assumes(obj);
        return null;
    }
    
    /**
     * Instantiates a Assumes from the given element.
     * 
	 * @param obj the element to instantiate.
     * @return a Assumes instance.
     * 
	 * @throws IllegalArgumentException if the instantiation failed.
     */
    public static Assumes safeInstantiate(org.modelio.metamodel.uml.infrastructure.Dependency obj) throws IllegalArgumentException {
        // Same check as instantiate, but a mismatch throws instead of returning null.
        if (canInstantiate(obj))
            return new Assumes(obj);
        throw new IllegalArgumentException("Assumes: Cannot instantiate "+obj+": wrong element type or stereotype");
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
		// Exact class comparison, so a subclass wrapping the same dependency is never equal to
		// this wrapper.
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		Assumes other = (Assumes) obj;
		// Two wrappers are equal when they wrap the same element, whichever wrapper instance they
		// are.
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
		// Depends only on elt, which keeps it consistent with equals. A null elt gives 23.
		hash = hash + (elt == null ? 0 : elt.hashCode());
		return hash;
	}
	
	/**
	 * The static block runs on first use of this class and looks up the stereotype and tag type by
	 * fixed identifiers.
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
		// STEREOTYPE_ELT has an identifier of its own, while the MDAASSOCDEP pair uses identifiers
		// shared by all these dependency proxies.
		STEREOTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "9becc562-ab76-11df-9861-0014224f9977");
		MDAASSOCDEP = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
		MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}
	}
	
}
