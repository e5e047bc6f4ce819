/*
 * Builds the SWT form that edits the documentation parameter map. The form has a file group
 * (format, output directory, stylesheet), a document-properties group and a group of four section
 * checkboxes. setInput copies the map's values into the widgets, and apply writes them back;
 * getInput also calls apply. Because the widgets only exist after createPanel, createPanel must
 * run before setInput. Edits in some controls notify registered IPanelListener instances through
 * fireListeners, passing the shared map, so a dialog can re-check canApply. Boolean options are
 * stored as "Yes"/"No" strings.
 */
package com.ralvodex.module.privacizmodel.handlers.commands.documentation;

import com.ralvodex.module.privacizmodel.i18n.Messages;

import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.ui.swt.SelectionHelper;
import org.modelio.platform.ui.UIImages;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;

public class GenerateDocPanel implements IPanelProvider {

    /**
     * The map given to setInput, held by reference and edited in place by apply, so the caller's
     * own map object receives the results. It is null until setInput runs.
     */
    private Map<String, String> data;

    // panel components
    private Composite panel;
    private ComboViewer formatCombo;
    private Text dirText;
    private Text stylesheetText;
    private Text subjectText;
    private Text categoryText;
    private Text statusText;
    private Text authorText;
    private Text versionText;
    private Text addressText;
    private Text copyrightText;
    private Button personalDataFocusField;
    private Button processFocusField;
    private Button participantFocusField;
    private Button dataBreachFocusField;

    private Text titleText;
    /**
     * Copy-on-write list, so a listener can be added while fireListeners is iterating.
     */
    private final List<IPanelListener> listeners = new CopyOnWriteArrayList<>();
    private Text companyText;

    public boolean isRelevantFor(Object input) {
        return false;
    }

    /**
     * Creates the three groups inside one composite stacked in a single column. The file and
     * properties groups use three columns: a label, a field, and either a chooser button or a
     * field spanning two columns.
     */
    @Override
    public Object createPanel(final Composite parent) {

        // create controls
        this.panel = new Composite(parent, SWT.NONE);

        Group fileGroup;
        Group documentGroup;
        Label l;

        GridDataFactory grid;
        GridDataFactory gridFill;

        // File group
        {
            fileGroup = new Group(this.panel, SWT.NONE);

            fileGroup.setText(Messages.getString("doc.dialog.group.file"));

            // grid fills horizontally and takes extra width. gridFill adds a two-column span so
            // that a field with no button still reaches the third column.
            grid = GridDataFactory.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false);
            gridFill = grid.copy().span(2, 1);

            // Format
            l = new Label(fileGroup, SWT.NONE);
            l.setText(Messages.getString("doc.param.label.FORMAT"));

            // Read-only combo whose elements are the raw id strings from Format.IDS; the label
            // provider below maps each id to its localized label.
            this.formatCombo = new ComboViewer(fileGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
            this.formatCombo.setContentProvider(new ArrayContentProvider());
            this.formatCombo.setInput(DocParameters.Format.IDS);
            this.formatCombo.setLabelProvider(new LabelProvider() {
                @Override
                public String getText(final Object element) {
                    return DocParameters.getFormat((String) element).getLabel();
                }
            });
            // A new selection runs onFormatChanged, which may replace the stylesheet path and
            // fires listeners. The post-selection listener below fires them again.
            this.formatCombo.addSelectionChangedListener((e) -> {
                String newFormat = SelectionHelper.getFirst(e.getSelection(), String.class);
                DocParameters.Format format = DocParameters.getFormat(newFormat);

                onFormatChanged(format);
            });
            this.formatCombo.addPostSelectionChangedListener((sel) -> fireListeners());
            this.formatCombo.getControl().setToolTipText(Messages.getString("doc.param.tooltip.FORMAT"));
            gridFill.applyTo(this.formatCombo.getControl());

            // Check Directory
            l = new Label(fileGroup, SWT.NONE);
            l.setText(Messages.getString("doc.dialog.field.directory.label"));

            this.dirText = new Text(fileGroup, SWT.BORDER);
            this.dirText.setToolTipText(Messages.getString("doc.dialog.field.directory.tooltip"));
            // Typing a directory notifies listeners, so the dialog's OK state follows this field,
            // which canApply requires.
            hook(this.dirText);
            grid.applyTo(this.dirText);

            Button dirButton = new Button(fileGroup, SWT.PUSH);
            dirButton.setImage(UIImages.FILECHOOSE);
            // The chooser opens on the parent's shell, and the result is written back into
            // dirText.
            dirButton.addListener(SWT.Selection, (e) -> onDirectoryButton(parent));
            GridDataFactory.swtDefaults().applyTo(dirButton);

            // Stylesheet
            l = new Label(fileGroup, SWT.NONE);
            l.setText(Messages.getString("doc.dialog.field.stylesheet.label"));

            this.stylesheetText = new Text(fileGroup, SWT.BORDER);
            this.stylesheetText.setToolTipText(Messages.getString("doc.dialog.field.stylesheet.tooltip"));
            hook(this.stylesheetText);
            grid.applyTo(this.stylesheetText);

            Button stylesheetButton = new Button(fileGroup, SWT.PUSH);
            stylesheetButton.setImage(UIImages.FILECHOOSE);
            stylesheetButton.addListener(SWT.Selection, (e) -> onStylesheetButton(parent));
            GridDataFactory.swtDefaults().applyTo(stylesheetButton);

        }

        // Properties group
        {
            documentGroup = new Group(this.panel, SWT.NONE);
            documentGroup.setText(Messages.getString("doc.dialog.group.document"));

            // Title
            l = new Label(documentGroup, SWT.NONE);
            l.setText(Messages.getString("doc.param.label." + DocParameters.Title));
            l.setToolTipText(Messages.getString("doc.param.tooltip." + DocParameters.Title));

            this.titleText = new Text(documentGroup, SWT.BORDER);
            this.titleText.setToolTipText(Messages.getString("doc.param.tooltip." + DocParameters.Title));
            // Title edits notify listeners because canApply requires a title and apply builds the
            // output file name from it.
            hook(this.titleText);
            gridFill.applyTo(this.titleText);

            // Subject
            l = new Label(documentGroup, SWT.NONE);
            l.setText(Messages.getString("doc.param.label." + DocParameters.Subject));
            l.setToolTipText(Messages.getString("doc.param.tooltip." + DocParameters.Subject));

            this.subjectText = new Text(documentGroup, SWT.BORDER);
            this.subjectText.setToolTipText(Messages.getString("doc.param.tooltip." + DocParameters.Subject));
            hook(this.subjectText);
            gridFill.applyTo(this.subjectText);

            // Category
            l = new Label(documentGroup, SWT.NONE);
            l.setText(Messages.getString("doc.param.label." + DocParameters.Category));
            l.setToolTipText(Messages.getString("doc.param.tooltip." + DocParameters.Category));

            this.categoryText = new Text(documentGroup, SWT.BORDER);
            this.categoryText.setToolTipText(Messages.getString("doc.param.tooltip." + DocParameters.Category));
            // Category and the fields after it are not hooked: editing them fires no listener, and
            // their text reaches the map only when apply runs.
            gridFill.applyTo(this.categoryText);

            // Status
            l = new Label(documentGroup, SWT.NONE);
            l.setText(Messages.getString("doc.param.label." + DocParameters.Status));
            l.setToolTipText(Messages.getString("doc.param.tooltip." + DocParameters.Status));

            this.statusText = new Text(documentGroup, SWT.BORDER);
            this.statusText.setToolTipText(Messages.getString("doc.param.tooltip." + DocParameters.Status));
            gridFill.applyTo(this.statusText);

            // Author
            l = new Label(documentGroup, SWT.NONE);
            l.setText(Messages.getString("doc.param.label." + DocParameters.Author));
            l.setToolTipText(Messages.getString("doc.param.tooltip." + DocParameters.Author));

            this.authorText = new Text(documentGroup, SWT.BORDER);
            this.authorText.setToolTipText(Messages.getString("doc.param.tooltip." + DocParameters.Author));
            gridFill.applyTo(this.authorText);

            // Version
            l = new Label(documentGroup, SWT.NONE);
            l.setText(Messages.getString("doc.param.label." + DocParameters.Version));
            l.setToolTipText(Messages.getString("doc.param.tooltip." + DocParameters.Version));

            this.versionText = new Text(documentGroup, SWT.BORDER);
            this.versionText.setToolTipText(Messages.getString("doc.param.tooltip." + DocParameters.Version));
            gridFill.applyTo(this.versionText);

            // Company
            l = new Label(documentGroup, SWT.NONE);
            l.setText(Messages.getString("doc.param.label." + DocParameters.Company));
            l.setToolTipText(Messages.getString("doc.param.tooltip." + DocParameters.Company));

            this.companyText = new Text(documentGroup, SWT.BORDER);
            this.companyText.setToolTipText(Messages.getString("doc.param.tooltip." + DocParameters.Company));
            gridFill.applyTo(this.companyText);

            // Address
            l = new Label(documentGroup, SWT.NONE);
            l.setText(Messages.getString("doc.param.label." + DocParameters.Address));
            l.setToolTipText(Messages.getString("doc.param.tooltip." + DocParameters.Address));

            this.addressText = new Text(documentGroup, SWT.BORDER);
            this.addressText.setToolTipText(Messages.getString("doc.param.tooltip." + DocParameters.Address));
            gridFill.applyTo(this.addressText);

            // Copyright
            l = new Label(documentGroup, SWT.NONE);
            l.setText(Messages.getString("doc.param.label." + DocParameters.Copyright));
            l.setToolTipText(Messages.getString("doc.param.tooltip." + DocParameters.Copyright));

            this.copyrightText = new Text(documentGroup, SWT.BORDER);
            this.copyrightText.setToolTipText(Messages.getString("doc.param.tooltip." + DocParameters.Copyright));
            gridFill.applyTo(this.copyrightText);

        }

        // Optional section group
        {
            // The four section checkboxes live in their own two-column group: a label and a
            // checkbox per row.
            createOptionalSectionsGroup(this.panel);
        }
        // Layout
        GridLayoutFactory.swtDefaults().numColumns(3).generateLayout(fileGroup);
        GridLayoutFactory.swtDefaults().numColumns(3).generateLayout(documentGroup);
        GridLayoutFactory.swtDefaults().numColumns(1).generateLayout(this.panel);

        // Sizes the composite to its preferred size before returning it to the caller.
        this.panel.pack();

        return this.panel;

    }

    @Override
    public Composite getPanel() {
        return this.panel;
    }

    @Override
    public String getHelpTopic() {
        return Messages.getString("doc.dialog.HELP_TOPIC"); //$NON-NLS-1$
    }

    /**
     * Calls apply first, so the returned map always holds the current widget contents. This
     * requires createPanel and setInput to have run already.
     */
    @Override
    public Map<String, String> getInput() {
        apply();
        return this.data;
    }

    @Override
    public void setInput(Object input) {
        // A non-Map input fails with ClassCastException here.
        setInput((Map<String, String>) input);
    }

    public void dispose() {
        this.panel.dispose();
    }

    /**
     * Each of the four checkboxes fires listeners when toggled.
     */
    private Group createOptionalSectionsGroup(Composite parent) {
        Group g = new Group(parent, SWT.NONE);
        g.setText(Messages.getString("doc.dialog.group.optional"));

        // PERSONAL DATA FOCUS
        {
            this.personalDataFocusField = createBooleanField(g, DocParameters.PersonalDataFocus);
            this.personalDataFocusField.addListener(SWT.Selection, (e) -> fireListeners());
        }
        // PROCESSES FOCUS
        {
            this.processFocusField = createBooleanField(g, DocParameters.ProcessFocus);
            this.processFocusField.addListener(SWT.Selection, (e) -> fireListeners());
        }
        // PARTICIPANTS FOCUS
        {
            this.participantFocusField = createBooleanField(g, DocParameters.ParticipantFocus);
            this.participantFocusField.addListener(SWT.Selection, (e) -> fireListeners());
        }
        // DATA BREACH FOCUS
        {
            this.dataBreachFocusField = createBooleanField(g, DocParameters.DataBreachFocus);
            this.dataBreachFocusField.addListener(SWT.Selection, (e) -> fireListeners());
        }

        // Layout
        GridLayoutFactory.swtDefaults().numColumns(2).generateLayout(g);

        return g;
    }

    /**
     * Builds a label and checkbox pair sharing one tooltip. Spaces in the key become underscores
     * for the message lookup: "Process FocusDiagram" reads "$doc.param.label.Process_FocusDiagram"
     * and "$doc.param.tooltip.Process_FocusDiagram".
     */
    private Button createBooleanField(Group g, String key) {
        Label l;
        Button cb;

        final String labelMsg = Messages.getString("$doc.param.label." + key.replace(' ', '_'));
        final String tooltipMsg = Messages.getString("$doc.param.tooltip." + key.replace(' ', '_'));
        l = new Label(g, SWT.NONE);
        l.setText(labelMsg);
        l.setToolTipText(tooltipMsg);

        cb = new Button(g, SWT.CHECK);
        cb.setToolTipText(tooltipMsg);
        return cb;
    }

    /**
     * The chooser starts from the current directory text. A cancelled dialog returns null, which
     * leaves the field unchanged and fires nothing.
     */
    private void onDirectoryButton(final Composite parent) {
        final DirectoryDialog dirDlg = new DirectoryDialog(parent.getShell());
        dirDlg.setFilterPath(this.dirText.getText());
        final String res = dirDlg.open();
        if (res != null) {
            this.dirText.setText(res);
            fireListeners();
        }
    }

    private void onStylesheetButton(final Composite parent) {
        final FileDialog fileDlg = new FileDialog(parent.getShell(), SWT.OPEN);

        // The starting folder, extension filters and filter names all come from the format
        // currently selected in the combo, so they change when the format changes.
        DocParameters.Format format = DocParameters.getFormat(SelectionHelper.getFirst(this.formatCombo.getStructuredSelection(),
                String.class));

        fileDlg.setFilterPath(format.getDefaultStyleSheetPath());
        fileDlg.setFilterExtensions(format.getStylesheetExtensionFilter().split(";"));
        fileDlg.setFilterNames(format.getStylesheetExtensionFilterLabel().split(";"));
        fileDlg.setFilterIndex(0);
        fileDlg.setText(Messages.getString("doc.dialog.field.stylesheet.dlg.text"));
        final String res = fileDlg.open();
        if (res != null) {
            this.stylesheetText.setText(res);
            fireListeners();
        }
    }



    /**
     * Stores the map by reference and pushes its values into the widgets, which requires
     * createPanel to have run.
     */
    public void setInput(Map<String, String> input) {
        this.data = input;
        refresh();
    }

    /**
     * The directory shown is the parent of the stored target file path. For example,
     * "/proj/doc/Model.html" shows "/proj/doc", while a missing key or a bare file name with no
     * parent shows "".
     */
    private void refresh() {
        final String targetFile = this.data.getOrDefault(DocParameters.PARAM_TARGETFILE, "");
        String targetDir = "";
        if ( !targetFile.isEmpty()) {
            targetDir = Objects.toString(Paths.get(targetFile).getParent(), "");
        }
        this.dirText.setText(targetDir);
        this.addressText.setText(this.data.get(DocParameters.Address));
        this.authorText.setText(this.data.get(DocParameters.Author));
        this.categoryText.setText(this.data.get(DocParameters.Category));
        this.companyText.setText(this.data.get(DocParameters.Company));
        this.copyrightText.setText(this.data.get(DocParameters.Copyright));
        this.statusText.setText(this.data.get(DocParameters.Status));
        this.subjectText.setText(this.data.get(DocParameters.Subject));
        this.titleText.setText(this.data.get(DocParameters.Title));
        this.versionText.setText(this.data.get(DocParameters.Version));
        // Setting the selection fires the combo's selection listener, so onFormatChanged and the
        // panel listeners run here. The stylesheet text is set on the next line, after that, so
        // the stored path is what ends up in the field.
        this.formatCombo.setSelection(new StructuredSelection(this.data.get(DocParameters.PARAM_TARGETFORMAT)), true);
        this.stylesheetText.setText(this.data.get(DocParameters.PARAM_STYLESHEET));
        this.participantFocusField.setSelection(getBoolData(DocParameters.ParticipantFocus));
        this.processFocusField.setSelection(getBoolData(DocParameters.ProcessFocus));
        this.dataBreachFocusField.setSelection(getBoolData(DocParameters.DataBreachFocus));
        this.personalDataFocusField.setSelection(getBoolData(DocParameters.PersonalDataFocus));

    }

    /**
     * A missing key counts as enabled. "Yes" or any casing of "true" gives true; anything else,
     * such as "No" or "yes", gives false.
     */
    private boolean getBoolData(String key) {
        String val = this.data.getOrDefault(key, "Yes");
        return val.equals("Yes") || Boolean.parseBoolean(val);
    }


    /**
     * Produces the "Yes"/"No" strings that getBoolData reads back as true/false.
     */
    private String boolToString(boolean b) {
        return b ? "Yes" : "No";
    }

    private String getFormatExtension(String format) {
        return DocParameters.getFormat(format).getExtension();
    }

    /**
     * Apply changes
     */
    public void apply() {

        IStructuredSelection selectedFormat = this.formatCombo.getStructuredSelection();
        String format = (String)selectedFormat.getFirstElement();
        this.data.put(DocParameters.PARAM_TARGETFORMAT, format);
        this.data.put(DocParameters.TOCDepth, "4");
        this.data.put(DocParameters.Address, this.addressText.getText());
        this.data.put(DocParameters.Author, this.authorText.getText());
        this.data.put(DocParameters.Category, this.categoryText.getText());
        this.data.put(DocParameters.Company, this.companyText.getText());
        this.data.put(DocParameters.Copyright, this.copyrightText.getText());
        this.data.put(DocParameters.Status, this.statusText.getText());
        this.data.put(DocParameters.Title, this.titleText.getText());
        this.data.put(DocParameters.Subject, this.subjectText.getText());
        this.data.put(DocParameters.Version, this.versionText.getText());
        this.data.put(DocParameters.PARAM_STYLESHEET, this.stylesheetText.getText());

        // Builds the file name from the title: quotes are removed, then each character that is
        // neither a digit nor a letter becomes '_', and the format extension is appended. For
        // example, "Client's Data Map" becomes "Clients_Data_Map" plus "." and the extension.
        final String fileName = this.titleText.getText().replaceAll("[\"']", "").replaceAll("[^\\d\\p{L}]", "_")
                + "." + getFormatExtension(format);
        // Joins the directory text and the file name with the platform separator, replacing any
        // target path already in the map.
        this.data.put(DocParameters.PARAM_TARGETFILE, Paths.get(this.dirText.getText(), fileName).toString());

        this.data.put(DocParameters.ParticipantFocus, boolToString(this.participantFocusField.getSelection()));
        this.data.put(DocParameters.ProcessFocus, boolToString(this.processFocusField.getSelection()));
        this.data.put(DocParameters.DataBreachFocus, boolToString(this.dataBreachFocusField.getSelection()));
        this.data.put(DocParameters.PersonalDataFocus, boolToString(this.personalDataFocusField.getSelection()));

    }


    /**
     * All four conditions must hold. Text is not trimmed, so a field holding only spaces counts as
     * filled, and the directory is not checked on disk.
     */
    public boolean canApply() {
        return !this.dirText.getText().isEmpty()
                && !this.titleText.getText().isEmpty()
                && !this.formatCombo.getStructuredSelection().isEmpty()
                && !this.stylesheetText.getText().isEmpty();
    }


    private void hook(final Text field) {
        field.addModifyListener((e) -> fireListeners());
    }

    public void addListener(IPanelListener l) {
        this.listeners.add(l);
    }

    /**
     * Each listener gets the same map reference and false. The map is not refreshed from the
     * widgets first, so it holds the values from the last apply or setInput.
     */
    protected void fireListeners() {
        for (final IPanelListener l : this.listeners) {
            l.dataChanged(this.data, false);
        }
    }

    /**
     * The stylesheet path is kept only when it already ends with the new format's stylesheet
     * extension (a plain suffix test, no dot needed). Otherwise it is replaced by the format's
     * default, which is "" when the peer module is missing.
     */
    private void onFormatChanged(DocParameters.Format format) {
        String stylesheetExtension = format.getStylesheetExtension();

        if (!this.stylesheetText.getText().endsWith(stylesheetExtension)) {
            this.stylesheetText.setText(format.getDefaultStyleSheet());
        }

        fireListeners();

    }

}
