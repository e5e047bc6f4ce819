/*
 * Supplies the message diagram command's name, description and short note to
 * AbstractDiagramCommand, each fetched by key through ProfileI18nPatterns or Messages.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.command.diagram;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togafarchitect.mda.common.diagram.AbstractDiagramCommand;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

/**
 * Create Message Diagram Command
 */
public class MessageDiagramCommand extends AbstractDiagramCommand {

    @Override
    protected String getName() {
        // The name and the description both look up MessageDiagram, so the two keys must stay
        // equal.
        return ProfileI18nPatterns.getName("MessageDiagram");
    }

    @Override
    protected String getDescription() {
        return ProfileI18nPatterns.getCommandToolType("MessageDiagram");
    }

    @Override
    protected String getShortNote() {
        // This note key ends in _NOTE rather than _SHORTNOTE, so the bundle entry must use that
        // exact suffix.
        return Messages.getString("MessageDiagram_NOTE");
    }
}
