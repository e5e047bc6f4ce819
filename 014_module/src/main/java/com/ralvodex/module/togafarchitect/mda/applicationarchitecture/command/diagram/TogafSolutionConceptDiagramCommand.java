/*
 * Supplies the solution concept diagram command's name, description and short note to
 * AbstractDiagramCommand, each fetched by key through ProfileI18nPatterns or Messages.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.command.diagram;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togafarchitect.mda.common.diagram.AbstractDiagramCommand;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

/**
 * Create Solution Concept Diagram Command
 */
public class TogafSolutionConceptDiagramCommand extends AbstractDiagramCommand {

    @Override
    protected String getName() {
        // The key TogafSolutionConceptDiagram is shared with the description, and the note uses it
        // with _SHORTNOTE appended, so a rename must touch all three.
        return ProfileI18nPatterns.getName("TogafSolutionConceptDiagram");
    }

    @Override
    protected String getDescription() {
        return ProfileI18nPatterns.getCommandToolType("TogafSolutionConceptDiagram");
    }

    @Override
    protected String getShortNote() {
        return Messages.getString("TogafSolutionConceptDiagram_SHORTNOTE");
    }
}
