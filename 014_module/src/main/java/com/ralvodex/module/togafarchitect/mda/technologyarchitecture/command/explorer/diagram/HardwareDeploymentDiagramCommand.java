/*
 * Supplies the label texts for the HardwareDeploymentDiagram command by overriding the three text
 * hooks of AbstractDiagramCommand.
 */
package com.ralvodex.module.togafarchitect.mda.technologyarchitecture.command.explorer.diagram;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togafarchitect.mda.common.diagram.AbstractDiagramCommand;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

public class HardwareDeploymentDiagramCommand extends AbstractDiagramCommand {
    @Override
    protected String getDescription() {
    	// Name and description share the key HardwareDeploymentDiagram, while the short note reads
    	// its own message key with the _SHORTNOTE suffix.
    	return ProfileI18nPatterns.getCommandToolType("HardwareDeploymentDiagram");
    }

    @Override
    protected String getName() {
        return ProfileI18nPatterns.getName("HardwareDeploymentDiagram");

    }

    @Override
    protected String getShortNote() {
        return Messages.getString("HardwareDeploymentDiagram_SHORTNOTE");
    }

}
