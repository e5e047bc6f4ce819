/*
 * Supplies the name, description and short note that AbstractDiagramCommand asks of each diagram
 * command, here for the architecture diagram, by looking each text up through ProfileI18nPatterns
 * or Messages.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.command.diagram;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togafarchitect.mda.common.diagram.AbstractDiagramCommand;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

/**
 * Create Architecture Diagram Command
 */
public class ArchitectureDiagramCommand extends AbstractDiagramCommand {

    @Override
    protected String getName() {
        // The name and the description share the key ArchitectureDiagram, so renaming that key
        // means changing both calls together.
        return ProfileI18nPatterns.getName("ArchitectureDiagram");
    }

    @Override
    protected String getDescription() {
        return ProfileI18nPatterns.getCommandToolType("ArchitectureDiagram");
    }

    @Override
    protected String getShortNote() {
        return Messages.getString("ArchitectureDiagram_SHORTNOTE");
    }
}
