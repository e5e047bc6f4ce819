/*
 * Supplies the matrix diagram's texts from localized messages keyed by TogafMatrixDiagram.
 */
package com.ralvodex.module.togafarchitect.mda.structure.command.diagram;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togafarchitect.mda.common.diagram.AbstractDiagramCommand;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

public class TogafMatrixDiagramCommand extends AbstractDiagramCommand {

    @Override
    protected String getDescription() {
        // Uses the _TOOLTYPE key, so the description note repeats the command's tooltip text.
        return ProfileI18nPatterns.getCommandToolType("TogafMatrixDiagram");
    }

    @Override
    protected String getName() {
        return ProfileI18nPatterns.getName("TogafMatrixDiagram");
    }

    @Override
    protected String getShortNote() {
        // An empty message here means no guide note is added.
        return Messages.getString("TogafMatrixDiagram_SHORTNOTE");
    }

}
