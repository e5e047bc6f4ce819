package com.ralvodex.module.bpmarchitect.doctemplates;

import com.ralvodex.module.documentpublisher.templates.CatalogWriter;

/**
 * Document template "BPMN", shipped as res/generated/doctemplates/BPMN.jar: the BPMN processes under the selected package, each with its notes.
 */
public class BPMN extends CatalogWriter {
    public BPMN() {
        super("BPMN", "The BPMN processes under the selected package, each with its notes.", true, "BpmnProcess");
    }
}
