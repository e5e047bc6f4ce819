/*
 * Builds the styled text of a workflow assignment's history for a panel. The entries dated after
 * the assignment's base date are copied, sorted in reverse of HistoryEntry's natural order, and
 * each becomes a header from its "history.<Action>" message, followed by its own message. The
 * constructor makes the header and who stylers once, and both use one bold dialog font from the
 * display's JFace resources. State names are looked up in the modeling session each time text is
 * built.
 */
package com.ralvodex.module.workflow.ui.panels.history;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.model.history.HistoryEntry;

import java.text.MessageFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.TextStyle;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Formats workflow history entries as styled text: a header per entry ("history.&lt;Action&gt;" with
 * {0} when, {1} who, {2} state) followed by the entry's message.
 */
public class HistoryEntryLabelProvider {
    private final IModelingSession modelingSession;

    private final StyledString.Styler headerStyler;

    private final StyledString.Styler whoStyler;

    public HistoryEntryLabelProvider(IModelingSession modelingSession, Display display) {
        this.modelingSession = modelingSession;
        // The font comes from the display's JFace resource manager, not from new Font, so this
        // class never disposes it.
        Font boldFont = JFaceResources.getResources(display).get(JFaceResources.getDialogFontDescriptor().withStyle(SWT.BOLD));
        this.headerStyler = new StyledString.Styler() {
            @Override
            public void applyStyles(TextStyle textStyle) {
                textStyle.font = boldFont;
                // System colours belong to the display and need no disposal.
                textStyle.foreground = display.getSystemColor(SWT.COLOR_DARK_BLUE);
            }
        };
        // Applied over the name inside the header, this styler sets only the font, so the name
        // shows bold without the header's dark blue.
        this.whoStyler = new StyledString.Styler() {
            @Override
            public void applyStyles(TextStyle textStyle) {
                textStyle.font = boldFont;
            }
        };
    }

    /**
     * @param assignment a workflow assignment.
     * @return the entries newer than the assignment's base date, most recent first, or null when there is none.
     */
    public StyledString getStyledText(WorkflowAssignment assignment) {
        Instant baseDate = assignment.getBaseDate();
        List<HistoryEntry> entries = new ArrayList<>();
        for (HistoryEntry entry : assignment.getHistory().getEntries()) {
            // Entries with no date are left out. The comparison is strict, so an entry dated
            // exactly at the base date is left out too.
            if (entry.getWhen() != null && entry.getWhen().isAfter(baseDate)) {
                entries.add(entry);
            }
        }
        if (entries.isEmpty()) {
            return null;
        }
        return getStyledText(entries);
    }

    /**
     * @param entries history entries.
     * @return all of them, most recent first.
     */
    public StyledString getStyledText(List<HistoryEntry> entries) {
        List<HistoryEntry> list = new ArrayList<>(entries);
        // Sorts a copy, so the caller's list stays as it was, and relies on HistoryEntry being
        // Comparable.
        Collections.sort(list, Comparator.reverseOrder());
        StyledString ret = new StyledString();
        for (HistoryEntry entry : list) {
            // Each entry also ends with its own line break, so two entries come out as
            // "header1\nmsg1\n\nheader2\n": a blank line between them.
            if (ret.length() > 0) {
                ret.append("\n");
            }
            append(ret, entry);
        }
        return ret;
    }

    private void append(StyledString ret, HistoryEntry entry) {
        DateTimeFormatter dateFormater = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT);
        // An entry with no date gets an empty {0}. Otherwise its date is shown in the system time
        // zone in the short localized style.
        String when = entry.getWhen() == null ? "" : dateFormater.format(LocalDateTime.ofInstant(entry.getWhen(), ZoneId.systemDefault()));
        // The key is built from the action's enum name, so an action X reads "history.X". A key
        // missing from the bundle yields the "!history.X!" text as the pattern.
        String header = MessageFormat.format(Messages.getString("history." + entry.getAction().name()), when, entry.getWho(), resolveStateName(entry));
        // -1 when there is no name, or when the header leaves out {1}, so that no name range is
        // restyled.
        int whoStart = entry.getWho() == null || entry.getWho().isEmpty() ? -1 : header.indexOf(entry.getWho());
        int start = ret.length();
        ret.append(header, this.headerStyler);
        if (whoStart >= 0) {
            // whoStart counts within the header, so it is shifted by start, the length of the text
            // from earlier entries.
            ret.setStyle(start + whoStart, entry.getWho().length(), this.whoStyler);
        }
        String message = entry.getMessage();
        if (message != null && !message.isEmpty()) {
            ret.append("\n").append(message);
        }
        ret.append("\n");
    }

    private String resolveStateName(HistoryEntry entry) {
        MRef stateRef = entry.getCurrentState();
        if (stateRef == null) {
            // An entry with no state reference shows the "none" message rather than a lookup.
            return Messages.getString("HistoryPanel.state.none");
        }
        // A state that is no longer in the model is shown by its stored name and uuid.
        MObject state = this.modelingSession.findByRef(stateRef);
        if (state != null) {
            return state.getName();
        }
        // The stored name and uuid fill {0} and {1} of the missing-state message.
        return Messages.getString("HistoryPanel.state.missing", stateRef.name, stateRef.uuid);
    }
}
