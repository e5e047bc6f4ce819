/*
 * Shows the history of one workflow assignment as an HTML page in an SWT Browser. The input is an
 * assignment, a Dependency that can become one, or null. Each setInput rebuilds the whole page: a
 * stylesheet read from a resource next to Messages, then one block per history entry in reverse of
 * their natural order. Each block has a localized header and the entry message. All text goes
 * through txtToHtml, so markup characters are escaped and blanks, tabs and line breaks stay
 * visible.
 */
package com.ralvodex.module.workflow.ui.panels.history;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.impl.WorkflowModule;
import com.ralvodex.module.workflow.model.history.HistoryEntry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.platform.ui.panel.IPanelProvider;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

@Deprecated
class BrowserHistoryPanel implements IPanelProvider {

    /**
     * Null means nothing is shown; refreshHtml then clears the browser.
     */
    private WorkflowAssignment input;
    private Composite panel;
    private Browser browser;
    private final IModelingSession modelingSession;

    public BrowserHistoryPanel() {
        this.modelingSession = WorkflowModule.getInstance().getModuleContext().getModelingSession();
    }

    @Override
    public boolean isRelevantFor(Object obj) {
        if (obj instanceof WorkflowAssignment) {
            return true;
        }
        // A Dependency is accepted only when WorkflowAssignment.canInstantiate says it can be
        // wrapped.
        return (obj instanceof Dependency) && WorkflowAssignment.canInstantiate((ModelElement) obj);
    }

    @Override
    public Composite createPanel(Composite parent) {
        this.panel = new Composite(parent, SWT.NONE);
        this.panel.setLayout(new FillLayout());

        this.browser = new Browser(this.panel, SWT.BORDER);

        return this.panel;
    }

    @Override
    public Composite getPanel() {
        return this.panel;
    }

    @Override
    public String getHelpTopic() {
        return null;
    }

    @Override
    public WorkflowAssignment getInput() {
        return this.input;
    }

    @Override
    public void setInput(Object input) {
        // Null passes the first test and clears the panel. Any type other than the three accepted
        // ones throws IllegalArgumentException carrying the value's text.
        if ((input == null) || (input instanceof WorkflowAssignment)) {
            setInput((WorkflowAssignment) input);
        } else if (input instanceof Dependency) {
            setInput(WorkflowAssignment.instantiate((Dependency) input));
        } else {
            throw new IllegalArgumentException(String.valueOf(input));
        }
    }

    public void setInput(WorkflowAssignment model) {
        // createPanel must have run first, since refresh writes to the browser.
        this.input = model;
        refresh();
    }

    private String readCss() {
        // Looked up relative to the package of the Messages class; the try block closes the
        // stream.
        try (InputStream is = Messages.class.getResourceAsStream("history.css")) {
            final ByteArrayOutputStream result = new ByteArrayOutputStream();
            final byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1, then decodes the whole buffer as
            // UTF-8. A multi-byte character split across two chunks is therefore still decoded
            // correctly.
            while ((length = is.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }

            return result.toString(StandardCharsets.UTF_8.name());

        } catch (IOException e) {
            // Should not happen
            throw new IllegalStateException(FileUtils.getLocalizedMessage(e), e);
        }
    }

    private void refreshHtml() {
        if (this.input == null) {
            this.browser.setText("", false);
            return;
        }

        // Short localized style, applied to the entry time after conversion to the system default
        // zone.
        DateTimeFormatter dateFormater = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT);

        String css = readCss();

        // Generate HTML
        StringBuilder s = new StringBuilder(400);
        s.append("<html><head>\n");
        s.append("<style>\n");
        s.append(css);
        s.append("</style>\n");
        s.append("</head>\n");

        s.append("<body>\n");
        for (HistoryEntry entry : getHistoryEntries()) {
            // entry>(header>(when,who,state),message)
            s.append("<div class=\"entry\">\n");

            // Header
            s.append("<div class=\"header\">\n");

            // The template key is "history." followed by the action's enum name. The template is
            // escaped before formatting, while the three span arguments, already escaped, go in as
            // they are: {0} gets the time, {1} the author and {2} the state name.
            String headerTempl = Messages.getString("history." + entry.getAction().name());
            headerTempl = txtToHtml(headerTempl);

            LocalDateTime date = LocalDateTime.ofInstant(entry.getWhen(), ZoneId.systemDefault());
            s.append(MessageFormat.format(headerTempl,
                    createSpan("when", dateFormater.format(date)),
                    createSpan("who", entry.getWho()),
                    createSpan("state", resolveStateName(entry))));

            s.append("</div>\n");

            // Message
            s.append(txtToHtml(entry.getMessage()));
            s.append("\n</div>\n");
        }
        s.append("</body></html>\n");

        this.browser.setText(s.toString(), false);
    }

    private String createSpan(String style, String content) {
        if ((content == null) || content.isEmpty()) {
            return "";
        }
        // Null or empty content gives an empty string, so the matching placeholder disappears from
        // the header.
        return "<span class=\"" + style + "\">" + txtToHtml(content) + "</span>";
    }

    /**
     * '&' is replaced first. Otherwise the '&' of "&lt;" and "&gt;" would be escaped a second
     * time.
     */
    private static String txtToHtml0(String txt) {
        // Replace \n with <br>\n
        return txt
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\n", "<br>\n");
    }

    @Override
    public void dispose() {
        if (this.panel != null) {
            this.panel.dispose();
        }
    }

    /**
     * Escape a text to HTML, keeping runs of blanks, tabs and line breaks visible.
     *
     * @param s the input message
     * @return the html string
     */
    private static String txtToHtml(String s) {
        // Null or empty gives an empty string. Example: "a   b" with three blanks becomes "a
        // &nbsp; b". A tab becomes three &nbsp; separated by blanks. Non-ASCII is written as a
        // decimal reference, for example é becomes "&#233;". Iterating code points keeps a
        // supplementary character as a single reference. '\r' passes through unchanged.
        if ((s == null) || s.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        boolean previousWasASpace = false;

        for (int c : s.codePoints().toArray()) {
            // For blanks : every second blank of a run becomes &nbsp;
            if (c == ' ') { // 0x20
                if (previousWasASpace) {
                    builder.append("&nbsp;");
                    previousWasASpace = false;
                    // continue skips the switch, so the &nbsp; replaces this blank instead of
                    // being followed by it.
                    continue;
                } else {
                    previousWasASpace = true;
                }
            } else {
                // Any other character ends the run, so the next blank starts again as a plain
                // blank.
                previousWasASpace = false;
            }

            switch (c) {
            case '<':
                builder.append("&lt;");
                break;
            case '>':
                builder.append("&gt;");
                break;
            case '&':
                builder.append("&amp;");
                break;
            case '\"':
                builder.append("&quot;");
                break;
            case '\t':
                builder.append("&nbsp; &nbsp; &nbsp;");
                break;
            case '\n':
                builder.append("<br>");
                break;
            default:
                if (c < 128) {
                    builder.appendCodePoint(c);
                } else {
                    // Encode non ASCII char
                    builder.append("&#").append(c).append(";");
                }
            }
        }
        return builder.toString();
    }

    private void refresh() {
        refreshHtml();
    }

    private String resolveStateName(HistoryEntry entry) {
        MRef stateRef = entry.getCurrentState();
        // An entry with no recorded state gives the "none" message.
        if (stateRef == null)
            return Messages.getString("HistoryPanel.state.none");

        // A reference that no longer resolves in the session gives the "missing" message with the
        // reference's name and identifier.
        MObject state = this.modelingSession.findByRef(stateRef);
        if (state != null)
            return state.getName();

        return Messages.getString("HistoryPanel.state.missing", stateRef.name, stateRef.uuid);
    }

    private List<HistoryEntry> getHistoryEntries() {
        // Sorts a copy, leaving the collection returned by getEntries untouched; the order is the
        // reverse of HistoryEntry's natural order.
        List<HistoryEntry> list = new ArrayList<>(this.input.getHistory().getEntries());
        Collections.sort(list, Comparator.reverseOrder());

        return list;
    }
}
