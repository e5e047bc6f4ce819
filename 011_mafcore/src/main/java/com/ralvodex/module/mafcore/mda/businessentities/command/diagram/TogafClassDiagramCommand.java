/*
 * Supplies the texts of the class diagram command to its AbstractDiagramCommand base: description
 * from the command tool type pattern, name from the name pattern, short note from messages, all
 * keyed TogafClassDiagram.
 */
package com.ralvodex.module.mafcore.mda.businessentities.command.diagram;

import com.ralvodex.module.mafcore.i18n.Messages;
import com.ralvodex.module.togafarchitect.mda.common.diagram.AbstractDiagramCommand;
import com.ralvodex.module.mafcore.mda.common.model.ProfileI18nPatterns;

public class TogafClassDiagramCommand extends AbstractDiagramCommand {
	
	@Override
	protected String getDescription() {
		return ProfileI18nPatterns.getCommandToolType("TogafClassDiagram");
	}
	
	@Override
	protected String getName() {
		return ProfileI18nPatterns.getName("TogafClassDiagram");
	}
	
	@Override
	protected String getShortNote() {
		return Messages.getString("TogafClassDiagram_SHORTNOTE");
	}
	
}
