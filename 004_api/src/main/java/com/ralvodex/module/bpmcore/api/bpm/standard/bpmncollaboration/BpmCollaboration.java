package com.ralvodex.module.bpmcore.api.bpm.standard.bpmncollaboration;

import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnCollaboration;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stereotype : BpmCollaboration
 */
public class BpmCollaboration {
    public static final String STEREOTYPE_NAME = "BpmCollaboration";

    /**
     * Check whether the stereotype BpmCollaboration can be applied to the element \p elt.
     * @param elt the element
     * @return true if the stereotype can be applied. else it returns false.
     */
    public static boolean canInstantiate(MObject elt) {
        // Both checks must hold: the element must be a BpmnCollaboration and must carry the
        // BpmCollaboration stereotype of the BPMCore module. A null element fails the instanceof
        // test, so the result is false.
        return elt instanceof BpmnCollaboration && ((BpmnCollaboration) elt).isStereotyped("BPMCore", BpmCollaboration.STEREOTYPE_NAME);
    }
    
    /**
    * Creates an BpmnCollaboration and stereotype it with the stereotype BpmCollaboration.
    * @return an BpmCollaboration instance
    */
    public static BpmCollaboration create() {
        ModelElement e = (ModelElement) BPMCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("BpmnCollaboration");
        // The stereotype has to be added before instantiate is called. Otherwise canInstantiate
        // rejects the new element and null is returned.
        e.addStereotype("BPMCore", STEREOTYPE_NAME);
        return BpmCollaboration.instantiate((BpmnCollaboration) e);
    }

    /**
     * Instantiates the stereotype BpmCollaboration from the element \p obj.
     * @param obj the BpmnCollaboration to instantiate
     * @return an BpmCollaboration instance if \p obj is stereotyped by BpmCollaboration, null if not.
     */
    public static BpmCollaboration instantiate(BpmnCollaboration obj) {
        return canInstantiate(obj) ? new BpmCollaboration(obj) : null;
    }

    /**
    * Instantiates the stereotype BpmCollaboration from the element \p obj.
    * @param obj the BpmnCollaboration to instantiate
    * @return an BpmCollaboration instance
    * @throws IllegalArgumentException if \p obj is not stereotyped by BpmCollaboration.
    */
    public static BpmCollaboration safeInstantiate(BpmnCollaboration obj) throws java.lang.IllegalArgumentException {
        if( canInstantiate(obj))
        return new BpmCollaboration(obj); 
        throw new java.lang.IllegalArgumentException("BpmCollaboration: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) 
        return true;
        if (obj == null) 
        return false;
        // Comparing exact classes means a subclass wrapper never equals this one, even when both
        // wrap the same element.
        if (getClass() != obj.getClass()) 
        return false;
        BpmCollaboration other = (BpmCollaboration) obj;
        return java.util.Objects.equals(this.getElement(), other.getElement());
    }

    /**
     * @return the wrapped BpmnCollaboration.
     */
    public BpmnCollaboration getElement() {
        return elt;
    }

    @Override
    public int hashCode() {
        // The hash depends only on the wrapped element, matching equals. A null element hashes to
        // 23.
        return 23 + (elt==null ? 0 : elt.hashCode());
    }

    protected final BpmnCollaboration elt;
    
    /**
    * Wraps an existing BpmnCollaboration.
    * @param elt the wrapped element
    */
    protected BpmCollaboration(BpmnCollaboration elt) {
        this.elt = elt;
    }
    
    /**
     * Model elements related to this stereotype, looked up by identifier.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        
        private static Stereotype MDAASSOCDEP;
        
        private static TagType MDAASSOCDEP_ROLE;
        
        static {
        	// Runs on first use of MdaTypes and needs the module instance and its modeling session
        	// to be available. Calling init again resolves the identifiers against another
        	// context.
        	init(BPMCoreModule.getInstance().getModuleContext());
        }
        
        public static void init(IModuleContext ctx) {
        	STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "cb16d1a3-562a-4297-8d19-048b2bf85891");
        	MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
        	MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
    
    
}
