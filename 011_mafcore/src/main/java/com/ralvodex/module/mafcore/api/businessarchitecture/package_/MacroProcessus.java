/*
 * Wraps a BPMN collaboration stereotyped "MacroProcessus" and, unlike the other wrappers here,
 * holds the element itself with no base class. create() uses the model's typed collaboration
 * factory, so no cast is needed, then stereotypes the result and validates it through
 * instantiate().
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.package_;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.bpmn.processCollaboration.BpmnCollaboration;

public class MacroProcessus {
    
    public static final String STEREOTYPE_NAME = "MacroProcessus";
    

    /**
     * The constructor sets this field once, and it is never replaced.
     */
    protected final BpmnCollaboration elt;
    
    public BpmnCollaboration getElement() {
        return this.elt;
    }

    public static MacroProcessus create() throws Exception {
        BpmnCollaboration e = MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createBpmnCollaboration();
        e.addStereotype("MAFCore", "MacroProcessus");
        return instantiate(e);
    }

    protected MacroProcessus(BpmnCollaboration elt) {
        this.elt = elt;
    }

    public static MacroProcessus instantiate(BpmnCollaboration elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", "MacroProcessus"))
             throw new Exception ("Missing 'MacroProcessus' stereotype");
        return new MacroProcessus(elt);
    }

}
