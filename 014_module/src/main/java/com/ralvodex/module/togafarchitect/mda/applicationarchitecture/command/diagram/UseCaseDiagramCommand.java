/*
 * Supplies the use case diagram command's name, description and short note to
 * AbstractDiagramCommand, each fetched by key through ProfileI18nPatterns or Messages.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.command.diagram;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togafarchitect.mda.common.diagram.AbstractDiagramCommand;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

/**
 * Create Use Case Diagram Command
 */
public class UseCaseDiagramCommand extends AbstractDiagramCommand {

    @Override
    protected String getName() {
        // The key UseCaseDiagram is shared with the description, and the note key is
        // UseCaseDiagram_SHORTNOTE, so a rename must update all three.
        return ProfileI18nPatterns.getName("UseCaseDiagram");
    }

    @Override
    protected String getDescription() {
        return ProfileI18nPatterns.getCommandToolType("UseCaseDiagram");
    }

    @Override
    protected String getShortNote() {
        return Messages.getString("UseCaseDiagram_SHORTNOTE");
    }
}
