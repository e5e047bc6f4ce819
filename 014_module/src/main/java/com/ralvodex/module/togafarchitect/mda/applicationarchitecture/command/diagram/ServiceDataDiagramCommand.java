/*
 * Supplies the service data diagram command's name, description and short note to
 * AbstractDiagramCommand, each read by key from ProfileI18nPatterns or Messages.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.command.diagram;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togafarchitect.mda.common.diagram.AbstractDiagramCommand;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

/**
 * Create Service Data Diagram Command
 */
public class ServiceDataDiagramCommand extends AbstractDiagramCommand {

    @Override
    protected String getName() {
        // The name and the description share the key ServiceDataDiagram, so a rename has to touch
        // both.
        return ProfileI18nPatterns.getName("ServiceDataDiagram");
    }

    @Override
    protected String getDescription() {
        return ProfileI18nPatterns.getCommandToolType("ServiceDataDiagram");
    }

    @Override
    protected String getShortNote() {
        // This note key uses the _NOTE suffix, and the Messages entry must match it exactly.
        return Messages.getString("ServiceDataDiagram_NOTE");
    }
}
