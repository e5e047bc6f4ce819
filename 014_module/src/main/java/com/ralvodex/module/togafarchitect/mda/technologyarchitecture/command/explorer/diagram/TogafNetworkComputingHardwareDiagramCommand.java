/*
 * Provides the texts of the network computing hardware diagram command through the three text
 * hooks of AbstractDiagramCommand.
 */
package com.ralvodex.module.togafarchitect.mda.technologyarchitecture.command.explorer.diagram;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togafarchitect.mda.common.diagram.AbstractDiagramCommand;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

public class TogafNetworkComputingHardwareDiagramCommand extends AbstractDiagramCommand {
	
	@Override
    protected String getDescription() {
      // Each lookup uses the key stem TogafNewtorkComputingHardwareDiagram exactly as written,
      // which must match the profile and message entries character for character.
      return ProfileI18nPatterns.getCommandToolType("TogafNewtorkComputingHardwareDiagram");
    }

    @Override
    protected String getName() {
      return ProfileI18nPatterns.getName("TogafNewtorkComputingHardwareDiagram");
    }

	@Override
	protected String getShortNote() {
        return Messages.getString("TogafNewtorkComputingHardwareDiagram_SHORTNOTE");
	}

}
