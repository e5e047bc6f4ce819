package com.ralvodex.module.bpmcore.api.bpm.package_;

import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import org.modelio.metamodel.bpmn.processCollaboration.BpmnCollaboration;

/**
 * Proxy of a macro-process as the BPMCore profile defines it: a BpmnCollaboration stereotyped
 * "BpmMacroProcess".
 */
public class BpmMacroProcess extends com.ralvodex.module.bpmcore.api.bpm.standard.umlmodelelement.BpmMacroProcess {
    @Override
    public BpmnCollaboration getElement() {
        return (BpmnCollaboration) super.getElement();
    }

    /**
     * Creates a new stereotyped BpmnCollaboration; it needs an open transaction.
     */
    public static BpmMacroProcess create() throws Exception {
        BpmnCollaboration e = (BpmnCollaboration) BPMCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("BpmnCollaboration");
        e.addStereotype("BPMCore", STEREOTYPE_NAME);
        return instantiate(e);
    }

    protected BpmMacroProcess(BpmnCollaboration elt) {
        super(elt);
    }

    public static BpmMacroProcess instantiate(BpmnCollaboration elt) throws Exception {
        if (elt.isStereotyped("BPMCore", STEREOTYPE_NAME)) {
            return new BpmMacroProcess(elt);
        }
        throw new Exception("Missing 'BpmMacroProcess' stereotype");
    }
}
