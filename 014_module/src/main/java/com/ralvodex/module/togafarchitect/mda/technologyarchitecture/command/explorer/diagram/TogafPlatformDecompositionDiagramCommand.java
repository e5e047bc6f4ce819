/*
 * Provides the description, name and short note for the TogafPlatformDecompositionDiagram command
 * by overriding the text hooks of AbstractDiagramCommand.
 */
package com.ralvodex.module.togafarchitect.mda.technologyarchitecture.command.explorer.diagram;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togafarchitect.mda.common.diagram.AbstractDiagramCommand;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

public class TogafPlatformDecompositionDiagramCommand extends AbstractDiagramCommand {
	
	@Override
    protected String getDescription() {
      // Changing the key stem requires matching entries under ProfileI18nPatterns and under
      // Messages with the _SHORTNOTE suffix.
      return ProfileI18nPatterns.getCommandToolType("TogafPlatformDecompositionDiagram");
    }

    @Override
    protected String getName() {
      return ProfileI18nPatterns.getName("TogafPlatformDecompositionDiagram");
    }

	@Override
	protected String getShortNote() {
        return Messages.getString("TogafPlatformDecompositionDiagram_SHORTNOTE");
	}

}
