/*
 * Supplies the application communication diagram command's name, description and short note to
 * AbstractDiagramCommand, each fetched by key through ProfileI18nPatterns or Messages.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.command.diagram;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togafarchitect.mda.common.diagram.AbstractDiagramCommand;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

/**
 * Create Application Communication Diagram Command
 */
public class TogafApplicationCommunicationDiagramCommand extends AbstractDiagramCommand {

    @Override
    protected String getName() {
        // The name and the description share the key TogafApplicationCommunicationDiagram, and the
        // note key appends _SHORTNOTE to it, so a rename must update all three.
        return ProfileI18nPatterns.getName("TogafApplicationCommunicationDiagram");
    }

    @Override
    protected String getDescription() {
        return ProfileI18nPatterns.getCommandToolType("TogafApplicationCommunicationDiagram");
    }

    @Override
    protected String getShortNote() {
        return Messages.getString("TogafApplicationCommunicationDiagram_SHORTNOTE");
    }
}
