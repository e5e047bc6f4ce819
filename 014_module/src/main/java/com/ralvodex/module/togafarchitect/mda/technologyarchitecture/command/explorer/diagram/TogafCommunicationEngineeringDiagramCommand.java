/*
 * Gives the TogafCommunicationEngineeringDiagrams command its description, name and short note by
 * overriding the text hooks of AbstractDiagramCommand.
 */
package com.ralvodex.module.togafarchitect.mda.technologyarchitecture.command.explorer.diagram;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togafarchitect.mda.common.diagram.AbstractDiagramCommand;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

public class TogafCommunicationEngineeringDiagramCommand extends AbstractDiagramCommand {
	
	@Override
    protected String getDescription() {
      // The key stem here is the plural TogafCommunicationEngineeringDiagrams, and it must match
      // the profile and message entries exactly.
      return ProfileI18nPatterns.getCommandToolType("TogafCommunicationEngineeringDiagrams");
    }

    @Override
    protected String getName() {
      return ProfileI18nPatterns.getName("TogafCommunicationEngineeringDiagrams");
    }

	@Override
	protected String getShortNote() {
        return Messages.getString("TogafCommunicationEngineeringDiagrams_SHORTNOTE");
	}

}
