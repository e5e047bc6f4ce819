/*
 * Supplies the description, name and short note for the software distribution diagram command by
 * overriding the text hooks of AbstractDiagramCommand.
 */
package com.ralvodex.module.togafarchitect.mda.technologyarchitecture.command.explorer.diagram;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togafarchitect.mda.common.diagram.AbstractDiagramCommand;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

public class TogafSofwareDistributionDiagramCommand extends AbstractDiagramCommand {
	
	@Override
    protected String getDescription() {
      // Name and description use the key SofwareDistributionDiagram, while the short note uses
      // TogafSofwareDistributionDiagram_SHORTNOTE, so the two stems differ.
      return ProfileI18nPatterns.getCommandToolType("SofwareDistributionDiagram");
    }

    @Override
    protected String getName() {
      return ProfileI18nPatterns.getName("SofwareDistributionDiagram");
    }

	@Override
	protected String getShortNote() {
        return Messages.getString("TogafSofwareDistributionDiagram_SHORTNOTE");
	}

}
