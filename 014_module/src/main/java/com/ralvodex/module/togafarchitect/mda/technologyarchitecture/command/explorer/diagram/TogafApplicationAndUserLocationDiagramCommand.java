/*
 * Overrides the three text hooks of AbstractDiagramCommand so this command takes its description
 * and name from profile patterns and its short note from the message bundle.
 */
package com.ralvodex.module.togafarchitect.mda.technologyarchitecture.command.explorer.diagram;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togafarchitect.mda.common.diagram.AbstractDiagramCommand;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

public class TogafApplicationAndUserLocationDiagramCommand extends AbstractDiagramCommand {

    @Override
    protected String getDescription() {
    	// All three lookups share the key stem TogafApplicationAndUserLocationDiagram, so renaming
    	// it means updating both bundles.
    	return ProfileI18nPatterns.getCommandToolType("TogafApplicationAndUserLocationDiagram");
    }

    @Override
    protected String getName() {
        return ProfileI18nPatterns.getName("TogafApplicationAndUserLocationDiagram");
    }

    @Override
    protected String getShortNote() {
        return Messages.getString("TogafApplicationAndUserLocationDiagram_SHORTNOTE");
    }

}
