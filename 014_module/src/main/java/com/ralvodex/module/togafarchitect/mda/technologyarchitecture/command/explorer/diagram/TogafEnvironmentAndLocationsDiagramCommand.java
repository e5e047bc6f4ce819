/*
 * Provides the description, name and short note for the TogafEnvironmentAndLocationsDiagram
 * command through the three text hooks of AbstractDiagramCommand.
 */
package com.ralvodex.module.togafarchitect.mda.technologyarchitecture.command.explorer.diagram;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togafarchitect.mda.common.diagram.AbstractDiagramCommand;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

public class TogafEnvironmentAndLocationsDiagramCommand extends AbstractDiagramCommand {
	
	@Override
    protected String getDescription() {
      // Description and name come from ProfileI18nPatterns with one key; the short note comes from
      // Messages with that key plus _SHORTNOTE.
      return ProfileI18nPatterns.getCommandToolType("TogafEnvironmentAndLocationsDiagram");
    }

    @Override
    protected String getName() {
      return ProfileI18nPatterns.getName("TogafEnvironmentAndLocationsDiagram");
    }

	@Override
	protected String getShortNote() {
        return Messages.getString("TogafEnvironmentAndLocationsDiagram_SHORTNOTE");
	}

}
