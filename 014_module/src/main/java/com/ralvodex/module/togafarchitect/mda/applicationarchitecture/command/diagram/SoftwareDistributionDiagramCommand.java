/*
 * Supplies the software distribution diagram command's name, description and short note to
 * AbstractDiagramCommand, each looked up by key through ProfileI18nPatterns or Messages.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.command.diagram;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togafarchitect.mda.common.diagram.AbstractDiagramCommand;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

/**
 * Create Software Distribution Diagram Command
 */
public class SoftwareDistributionDiagramCommand extends AbstractDiagramCommand {

    @Override
    protected String getName() {
        // The key is SoftwareDistribution, without a Diagram suffix, and the description and note
        // keys below are built from the same base.
        return ProfileI18nPatterns.getName("SoftwareDistribution");
    }

    @Override
    protected String getDescription() {
        return ProfileI18nPatterns.getCommandToolType("SoftwareDistribution");
    }

    @Override
    protected String getShortNote() {
        // The note key ends in _NOTE, so the Messages bundle needs an entry with exactly that
        // name.
        return Messages.getString("SoftwareDistribution_NOTE");
    }
}
