package com.ralvodex.module.bpmcore.api.bpm.infrastructure.dependency;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import java.util.Objects;

/**
 * <b>Bpm Communicates</b> Cette dependance fortement structuree permet de definir que des
 * processus, des activites, des activites collaboratives ou des participants participent à un
 * nagenda ou à une rencontre. Par convention, on peut utiliser cette relation unilaterale entre
 * plusieurs participants de meme nature.
 * 
 */
public class Communicates extends BpmElement {

	/**
	 * Must match the BPMCore stereotype name. canInstantiate, create and the proxy factory switch
	 * all use this literal.
	 */
	public final static String STEREOTYPE_NAME = "Communicates";
    
    /**
     * Indicates whether the given element can be instantiated.
     * 
	 * @param elt the element to test.
     * @return {@link Boolean#TRUE} if the element can be instantiated, {@link Boolean#FALSE} otherwise.
     */
    public static boolean canInstantiate(org.modelio.vcore.smkernel.mapi.MObject elt) {
        // Requires a Dependency carrying this BPMCore stereotype. A null element gives false.
        return ((elt instanceof org.modelio.metamodel.uml.infrastructure.Dependency) && ((org.modelio.metamodel.uml.infrastructure.Dependency)elt).isStereotyped("BPMCore", STEREOTYPE_NAME));
    }
    
    /**
     * Creates a new Communicates element.
     * 
     * @return a Communicates instance.
     */
    public static Communicates create() {
	            // Builds a plain Dependency in the module's modeling session, so the module
	            // instance must be available.
	            org.modelio.metamodel.uml.infrastructure.ModelElement e = (org.modelio.metamodel.uml.infrastructure.ModelElement)BPMCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
		e.addStereotype("BPMCore", STEREOTYPE_NAME);
        // The element was created as a Dependency and stereotyped just above, so the cast and the
        // check in instantiate both hold.
        return instantiate((org.modelio.metamodel.uml.infrastructure.Dependency)e);
    }
     
	protected Communicates(org.modelio.metamodel.uml.infrastructure.Dependency elt) {
        super(elt);
    }
    
	/**
     * Instantiates a Communicates from the given element.
     * 
	 * @param obj the element to instantiate.
     * @return a Communicates instance, or {@code null} if the instantiation failed.
     */
    public static Communicates instantiate(org.modelio.metamodel.uml.infrastructure.Dependency obj) {
        // Returns null when the element does not qualify.
        if (canInstantiate(obj))
            return new Communicates(obj);
        return null;
    }
    
    /**
     * Instantiates a Communicates from the given element.
     * 
	 * @param obj the element to instantiate.
     * @return a Communicates instance.
     * 
	 * @throws IllegalArgumentException if the instantiation failed.
     */
    public static Communicates safeInstantiate(org.modelio.metamodel.uml.infrastructure.Dependency obj) throws IllegalArgumentException {
        // Throws IllegalArgumentException where instantiate would return null.
        if (canInstantiate(obj))
            return new Communicates(obj);
        throw new IllegalArgumentException("Communicates: Cannot instantiate "+obj+": wrong element type or stereotype");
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
		// Requires the exact same class, so subclasses never compare equal.
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		Communicates other = (Communicates) obj;
		// Equality follows the wrapped element, not the wrapper object.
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
		// Built from elt alone, matching equals. A null elt hashes to 23.
		hash = hash + (elt == null ? 0 : elt.hashCode());
		return hash;
	}
	
	/**
	 * Initialized once, on first access, from the module context.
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
		// Only this identifier differs between the dependency proxies. The MDAASSOCDEP identifiers
		// are the same in each.
		STEREOTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "ecabbcb2-ab75-11df-9861-0014224f9977");
		MDAASSOCDEP = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
		MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}
	}
	
}
