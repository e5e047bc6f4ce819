package com.ralvodex.module.bpmarchitect.doctemplates;

import com.ralvodex.module.documentpublisher.templates.CatalogWriter;

/**
 * Document template "BPM", shipped as res/generated/doctemplates/BPM.jar: the processes under the selected package, each with its notes.
 */
public class BPM extends CatalogWriter {
    public BPM() {
        super("BPM", "The processes under the selected package, each with its notes.", true, "BpmProcess");
    }
}
