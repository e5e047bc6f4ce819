/*
 * Supplies the TogafProcessingDiagram command's description, name and short note through the three
 * text hooks of AbstractDiagramCommand.
 */
package com.ralvodex.module.togafarchitect.mda.technologyarchitecture.command.explorer.diagram;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togafarchitect.mda.common.diagram.AbstractDiagramCommand;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

public class TogafProcessingDiagramCommand extends AbstractDiagramCommand {
	
	@Override
    protected String getDescription() {
      // The description goes through getCommandToolType and the name through getName, both with
      // the TogafProcessingDiagram key.
      return ProfileI18nPatterns.getCommandToolType("TogafProcessingDiagram");
    }

    @Override
    protected String getName() {
      return ProfileI18nPatterns.getName("TogafProcessingDiagram");
    }

	@Override
	protected String getShortNote() {
        return Messages.getString("TogafProcessingDiagram_SHORTNOTE");
	}

}
