/*
 * Supplies the benefits diagram command's name, description and short note to
 * AbstractDiagramCommand, each fetched by key through ProfileI18nPatterns or Messages.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.command.diagram;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togafarchitect.mda.common.diagram.AbstractDiagramCommand;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

/**
 * Create Togaf Benefits Diagram command
 */
public class TogafBenefitsDiagramCommand extends AbstractDiagramCommand {

    @Override
    protected String getName() {
        // The name and the description use the same key, TogafBenefitsDiagram, and the note key is
        // that key plus _SHORTNOTE.
        return ProfileI18nPatterns.getName("TogafBenefitsDiagram");
    }

    @Override
    protected String getDescription() {
        return ProfileI18nPatterns.getCommandToolType("TogafBenefitsDiagram");
    }

    @Override
    protected String getShortNote() {
        return Messages.getString("TogafBenefitsDiagram_SHORTNOTE");
    }
}
