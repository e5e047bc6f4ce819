/*
 * Shows an SWT form for the documentation-generation parameters and edits a string map of them,
 * keyed by the same names the generate command fills in. `createPanel` builds the widgets and must
 * run before `setInput`, because `refresh` writes the map's values straight into those widgets.
 * Each change the listeners watch calls `fireListeners`, which passes the map to every registered
 * `IPanelListener` so an owner can re-check `canApply`. `apply` (also run by `getInput`) copies
 * the widget values back into that same map object, turning checkboxes into "Yes"/"No" and
 * rebuilding `TARGET` from the directory field and the title.
 */
package com.ralvodex.module.workflow.handlers.commands.documentation;

import com.ralvodex.module.workflow.engine.WorkflowModel;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.ui.panels.workflow.SelectWorkflowComboViewer;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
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
import org.modelio.api.module.IModule;
import org.modelio.api.ui.swt.SelectionHelper;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.platform.ui.UIImages;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;

public class GenerateDocPanel implements IPanelProvider {

    /**
     * Active data.
     */
    private Map<String, String> data;

    /**
     * This panel.
     */
    private Composite panel;

    /**
     * Used by `refresh` to reach the modeling session, both to list state machines and to resolve
     * the selected workflow's UUID.
     */
    private final IModule module;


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

    private Button workflowOverviewField;

    private Button elementsInventoryField;

    private Button stateReportField;

    private Button historyField;

    private Button statisticsField;

    private Text titleText;

    /**
     * Rebuilt on each `refresh` from every state machine in the session that
     * `WorkflowModel.tryGet` turns into a non-null model.
     */
    private Collection<WorkflowModel> allowedworkflows;

    /**
     * Set by the workflow combo's listener and by `refresh`; while null, `canApply` is false and
     * `apply` writes a null "Workflow" value.
     */
    private WorkflowModel selectedWorkflow;

    private SelectWorkflowComboViewer workflowCombo;

    /**
     * Listeners list.
     */
    private final List<IPanelListener> listeners = new CopyOnWriteArrayList<>();

    /**
     *
     * @param module le module
     */
    public GenerateDocPanel(IModule module) {
        this.module = module;
    }

    public boolean isRelevantFor(Object input) {
        return false;
    }

    // ============ CREATE PANEL ==============================================

    @Override
    public Object createPanel(Composite parent) {
        // Every widget field is created here, so `setInput`/`refresh` and `apply` only work after
        // this has run.
        panel = new Composite(parent, SWT.NONE);
        // create file group
        Group fileGroup = new Group(panel, SWT.NONE);
        fileGroup.setText(Messages.getString("doc.dialog.group.file"));

        // The two groups below use three columns: directory and stylesheet rows are label + field
        // + chooser button, while the other rows are a label plus a field spanning the remaining
        // two cells.
        GridDataFactory fieldGridData = GridDataFactory.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false);
        GridDataFactory spanGridData = fieldGridData.copy().span(2, 1);

        Label label;

        // format combo
        label = new Label(fileGroup, SWT.NONE);
        label.setText(Messages.getString("doc.param.label.FORMAT"));
        this.formatCombo = new ComboViewer(fileGroup, SWT.READ_ONLY | SWT.SINGLE);
        this.formatCombo.setContentProvider(new ArrayContentProvider());
        // The combo's items are the raw format id strings; the label provider only maps each id to
        // its display label.
        this.formatCombo.setInput(DocParameters.Format.IDS);
        this.formatCombo.setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object element) {
                return DocParameters.getFormat((String) element).getLabel();
            }
        });
        // A new format may replace the stylesheet path through `onFormatChanged`; the
        // post-selection listener notifies the listeners once more afterwards.
        this.formatCombo.addSelectionChangedListener(e -> {
            DocParameters.Format format = new DocParameters.Format(SelectionHelper.getFirst(e.getSelection(), String.class));
            onFormatChanged(format);
        });
        this.formatCombo.addPostSelectionChangedListener(sel -> fireListeners());
        this.formatCombo.getControl().setToolTipText(Messages.getString("doc.param.tooltip.FORMAT"));
        spanGridData.applyTo(this.formatCombo.getControl());

        // directory
        label = new Label(fileGroup, SWT.NONE);
        label.setText(Messages.getString("doc.dialog.field.directory.label"));
        this.dirText = new Text(fileGroup, SWT.BORDER);
        this.dirText.setToolTipText(Messages.getString("doc.dialog.field.directory.tooltip"));
        hook(this.dirText);
        fieldGridData.applyTo(this.dirText);
        Button dirButton = new Button(fileGroup, SWT.PUSH);
        dirButton.setImage(UIImages.FILECHOOSE);
        dirButton.addListener(SWT.Selection, e -> onDirectoryButton(parent));
        GridDataFactory.swtDefaults().applyTo(dirButton);

        // stylesheet
        label = new Label(fileGroup, SWT.NONE);
        label.setText(Messages.getString("doc.dialog.field.stylesheet.label"));
        this.stylesheetText = new Text(fileGroup, SWT.BORDER);
        this.stylesheetText.setToolTipText(Messages.getString("doc.dialog.field.stylesheet.tooltip"));
        hook(this.stylesheetText);
        fieldGridData.applyTo(this.stylesheetText);
        Button stylesheetButton = new Button(fileGroup, SWT.PUSH);
        stylesheetButton.setImage(UIImages.FILECHOOSE);
        stylesheetButton.addListener(SWT.Selection, e -> onStylesheetButton(parent));
        GridDataFactory.swtDefaults().applyTo(stylesheetButton);

        // create document group
        Group documentGroup = new Group(panel, SWT.NONE);
        documentGroup.setText(Messages.getString("doc.dialog.group.document"));

        // Workflow
        label = new Label(documentGroup, SWT.NONE);
        label.setText(Messages.getString("doc.param.label.Workflow"));
        this.workflowCombo = new SelectWorkflowComboViewer(documentGroup);
        // `refresh` later replaces this input with the workflows it collects from the model.
        this.workflowCombo.setInput(allowedworkflows);
        this.workflowCombo.addSelectionListener(newWorkflow -> {
            this.selectedWorkflow = newWorkflow;
            fireListeners();
        });
        spanGridData.applyTo(this.workflowCombo.getControl());

        // Title
        label = new Label(documentGroup, SWT.NONE);
        label.setText(Messages.getString("doc.param.label.Title"));
        label.setToolTipText(Messages.getString("doc.param.tooltip.Title"));
        this.titleText = new Text(documentGroup, SWT.BORDER);
        this.titleText.setToolTipText(Messages.getString("doc.param.tooltip.Title"));
        hook(this.titleText);
        spanGridData.applyTo(this.titleText);
        // Subject
        label = new Label(documentGroup, SWT.NONE);
        label.setText(Messages.getString("doc.param.label.Subject"));
        label.setToolTipText(Messages.getString("doc.param.tooltip.Subject"));
        this.subjectText = new Text(documentGroup, SWT.BORDER);
        this.subjectText.setToolTipText(Messages.getString("doc.param.tooltip.Subject"));
        hook(this.subjectText);
        spanGridData.applyTo(this.subjectText);
        // Category
        label = new Label(documentGroup, SWT.NONE);
        label.setText(Messages.getString("doc.param.label.Category"));
        label.setToolTipText(Messages.getString("doc.param.tooltip.Category"));
        this.categoryText = new Text(documentGroup, SWT.BORDER);
        this.categoryText.setToolTipText(Messages.getString("doc.param.tooltip.Category"));
        spanGridData.applyTo(this.categoryText);
        // Status
        label = new Label(documentGroup, SWT.NONE);
        label.setText(Messages.getString("doc.param.label.Status"));
        label.setToolTipText(Messages.getString("doc.param.tooltip.Status"));
        this.statusText = new Text(documentGroup, SWT.BORDER);
        this.statusText.setToolTipText(Messages.getString("doc.param.tooltip.Status"));
        spanGridData.applyTo(this.statusText);
        // Author
        label = new Label(documentGroup, SWT.NONE);
        label.setText(Messages.getString("doc.param.label.Author"));
        label.setToolTipText(Messages.getString("doc.param.tooltip.Author"));
        this.authorText = new Text(documentGroup, SWT.BORDER);
        this.authorText.setToolTipText(Messages.getString("doc.param.tooltip.Author"));
        spanGridData.applyTo(this.authorText);
        // Version
        label = new Label(documentGroup, SWT.NONE);
        label.setText(Messages.getString("doc.param.label.Version"));
        label.setToolTipText(Messages.getString("doc.param.tooltip.Version"));
        this.versionText = new Text(documentGroup, SWT.BORDER);
        this.versionText.setToolTipText(Messages.getString("doc.param.tooltip.Version"));
        spanGridData.applyTo(this.versionText);
        // Address
        label = new Label(documentGroup, SWT.NONE);
        label.setText(Messages.getString("doc.param.label.Address"));
        label.setToolTipText(Messages.getString("doc.param.tooltip.Address"));
        this.addressText = new Text(documentGroup, SWT.BORDER);
        this.addressText.setToolTipText(Messages.getString("doc.param.tooltip.Address"));
        spanGridData.applyTo(this.addressText);
        // Copyright
        label = new Label(documentGroup, SWT.NONE);
        label.setText(Messages.getString("doc.param.label.Copyright"));
        label.setToolTipText(Messages.getString("doc.param.tooltip.Copyright"));
        this.copyrightText = new Text(documentGroup, SWT.BORDER);
        this.copyrightText.setToolTipText(Messages.getString("doc.param.tooltip.Copyright"));
        spanGridData.applyTo(this.copyrightText);
        // Workflow group
        createWorkflowGroup(this.panel);
        // Layout
        GridLayoutFactory.swtDefaults().numColumns(3).generateLayout(fileGroup);
        // `generateLayout` runs after every child exists, so it can give default grid data to
        // controls that have none, such as the labels, while keeping the data applied above.
        GridLayoutFactory.swtDefaults().numColumns(3).generateLayout(documentGroup);
        GridLayoutFactory.swtDefaults().numColumns(1).generateLayout(panel);
        panel.pack();
        return panel;
    }

    @Override
    public Composite getPanel() {
        return this.panel;
    }

    @Override
    public String getHelpTopic() {
        return Messages.getString("doc.dialog.HELP_TOPIC");
    }

    @Override
    public Map<String, String> getInput() {
        // Applies first, so the returned map holds the current widget values; it is the same map
        // object that was passed to `setInput`.
        apply();
        return this.data;
    }

    @Override
    public void setInput(Object input) {
        // Unchecked cast: any input that is not a `Map` throws a `ClassCastException` here.
        setInput((Map<String, String>) input);
    }

    public void dispose() {
        this.panel.dispose();
    }

    // ============ INIT: create form actions ==============================================

    /**
     * Create workflow control Group.
     *
     * @param parent the parent composite.
     * @return The created {@link Group}.
     */
    private Group createWorkflowGroup(Composite parent) {
        // Builds five label/checkbox pairs in two columns; toggling any checkbox notifies the
        // listeners so the owner can re-check `canApply`, which needs at least one of them
        // checked.
        Group group = new Group(parent, SWT.NONE);
        group.setText(Messages.getString("doc.dialog.group.workflow"));

        this.workflowOverviewField = createBooleanField(group, "Workflow overview");
        this.workflowOverviewField.addListener(SWT.Selection, e -> fireListeners());

        this.elementsInventoryField = createBooleanField(group, "Elements inventory");
        this.elementsInventoryField.addListener(SWT.Selection, e -> fireListeners());

        this.stateReportField = createBooleanField(group, "State report");
        this.stateReportField.addListener(SWT.Selection, e -> fireListeners());

        this.historyField = createBooleanField(group, "History");
        this.historyField.addListener(SWT.Selection, e -> fireListeners());

        this.statisticsField = createBooleanField(group, "Statistics");
        this.statisticsField.addListener(SWT.Selection, e -> fireListeners());

        GridLayoutFactory.swtDefaults().numColumns(2).generateLayout(group);
        return group;
    }

    private Button createBooleanField(Group group, String key) {
        // Spaces become underscores only for the message keys; "Workflow overview" looks up
        // "doc.param.label.Workflow_overview", while the data map keeps the spaced name as its
        // key.
        String labelMsg = Messages.getString("doc.param.label." + key.replace(' ', '_'));
        String tooltipMsg = Messages.getString("doc.param.tooltip." + key.replace(' ', '_'));
        Label label = new Label(group, SWT.NONE);
        label.setText(labelMsg);
        label.setToolTipText(tooltipMsg);

        Button cb = new Button(group, SWT.CHECK);
        cb.setToolTipText(tooltipMsg);
        return cb;
    }

    // ===================== Actions ===============================================

    private void onDirectoryButton(Composite parent) {
        // Open "choose directory" dialog

        DirectoryDialog dirDlg = new DirectoryDialog(parent.getShell());
        // The dialog opens on the directory currently typed in; `open` returns null on cancel,
        // which leaves the field unchanged.
        dirDlg.setFilterPath(this.dirText.getText());
        String res = dirDlg.open();
        if (res != null) {
            this.dirText.setText(res);
            fireListeners();
        }
    }

    private void onStylesheetButton(Composite parent) {
        // Open "choose stylesheet" dialog

        FileDialog fileDlg = new FileDialog(parent.getShell(), SWT.OPEN);
        // An existing path preselects its folder and file: "/docs/style.css" gives filter path
        // "/docs" and file name "style.css", while a bare name has a null parent and sets only the
        // file name.
        String p = this.stylesheetText.getText();
        if (!p.isEmpty()) {
            Path path = Paths.get(p);
            Path parentPath = path.getParent();
            if (parentPath != null) {
                fileDlg.setFilterPath(parentPath.toString());
            }
            fileDlg.setFileName(path.getFileName().toString());
        }

        // The filters follow the format currently selected in the combo; each ";"-separated string
        // is split into parallel arrays of patterns and labels, and the first filter is
        // preselected.
        DocParameters.Format format = new DocParameters.Format(SelectionHelper.getFirst(this.formatCombo.getStructuredSelection(), String.class));
        fileDlg.setFilterExtensions(format.getStylesheetExtensionFilter().split(";"));
        fileDlg.setFilterNames(format.getStylesheetExtensionFilterLabel().split(";"));
        fileDlg.setFilterIndex(0);
        fileDlg.setText(Messages.getString("doc.dialog.field.stylesheet.dlg.text"));
        String res = fileDlg.open();
        if (res != null) {
            this.stylesheetText.setText(res);
            fireListeners();
        }
    }

    // ============ FORM SPECIFIC ====================================================

    /**
     *
     * @param input
     */
    public void setInput(Map<String, String> input) {
        // Keeps the caller's map reference, so a later `apply` writes back into the caller's own
        // map.
        this.data = input;
        refresh();
    }

    private void refresh() {
        // Only the directory part of `TARGET` is used: "/p/doc/X.html" shows "/p/doc". The file
        // name is rebuilt from the title by `apply`.
        String targetFile = this.data.getOrDefault("TARGET", "");
        String targetDir = "";
        if (!targetFile.isEmpty()) {
            Path targetParent = Paths.get(targetFile).getParent();
            if (targetParent != null) {
                targetDir = targetParent.toString();
            }
        }

        // Collect all the workflows in the model
        this.allowedworkflows = this.module.getModuleContext().getModelingSession().findByClass(StateMachine.class).stream()
                .map(s -> WorkflowModel.tryGet(s))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        // Replaces the combo's items on every refresh, before the stored selection is restored
        // below.
        this.workflowCombo.setInput(this.allowedworkflows);

        this.titleText.setText(this.data.get("Title"));
        this.addressText.setText(this.data.get("Address"));
        this.authorText.setText(this.data.get("Author"));
        this.categoryText.setText(this.data.get("Category"));
        this.copyrightText.setText(this.data.get("Copyright"));
        this.dirText.setText(targetDir);
        // With `reveal` true, a programmatic selection also fires the selection listener, so
        // `onFormatChanged` may overwrite the stylesheet field; the stored "STYLESHEET" value is
        // therefore written after this line so the map's value wins.
        this.formatCombo.setSelection(new StructuredSelection(this.data.get("FORMAT")), true);
        this.statusText.setText(this.data.get("Status"));
        this.subjectText.setText(this.data.get("Subject"));
        this.versionText.setText(this.data.get("Version"));

        // Report sections

        this.historyField.setSelection(getBoolData("History"));
        this.stateReportField.setSelection(getBoolData("State report"));
        this.statisticsField.setSelection(getBoolData("Statistics"));
        this.stylesheetText.setText(this.data.get("STYLESHEET"));

        // Workflow sections
        this.elementsInventoryField.setSelection(getBoolData("Elements inventory"));
        this.workflowOverviewField.setSelection(getBoolData("Workflow overview"));

        // Find the selected workflow
        String uuid = this.data.get("Workflow");
        if (uuid == null) {
            this.selectedWorkflow = null;
        } else {
            StateMachine st = this.module.getModuleContext().getModelingSession().findElementById(StateMachine.class, uuid);
            this.selectedWorkflow = st != null ? WorkflowModel.tryGet(st) : null;
        }
        this.workflowCombo.setSelection(this.selectedWorkflow);
    }

    /**
     * A missing key counts as "Yes", so it is true; "Yes" or any case of "true" is true, and "No"
     * or anything else is false.
     */
    private boolean getBoolData(String key) {
        String val = this.data.getOrDefault(key, "Yes");
        return val.equals("Yes") || Boolean.parseBoolean(val);
    }

    private String boolToString(boolean b) {
        // Produces the exact "Yes"/"No" strings that `getBoolData` reads back.
        return b ? "Yes" : "No";
    }

    private String getFormatExtension(String format) {
        return new DocParameters.Format(format).getExtension();
    }

    /**
     * Copies every widget into the data map in place; the owner calls it after `canApply` has
     * enabled OK, so a format is selected.
     */
    public void apply() {
        String format = (String) this.formatCombo.getStructuredSelection().getFirstElement();
        this.data.put("FORMAT", format);
        // The depth of the table of contents (in HTML, of the site map that every page links to), as PrivacizModel's
        // dialog gives it: this panel has no field for it.
        this.data.put(DocParameters.TOCDepth, "4");

        this.data.put("Address", this.addressText.getText());
        this.data.put("Author", this.authorText.getText());
        this.data.put("Category", this.categoryText.getText());
        this.data.put("Copyright", this.copyrightText.getText());
        this.data.put("Status", this.statusText.getText());
        this.data.put("STYLESHEET", this.stylesheetText.getText());
        this.data.put("Title", this.titleText.getText());
        this.data.put("Subject", this.subjectText.getText());
        this.data.put("Version", this.versionText.getText());

        // Quotes are removed, then each char that is not a letter or digit becomes "_": title `My
        // "Flow" v2.1` gives "My_Flow_v2_1", followed by "." and the extension
        // `DocParameters.Format` gives for the chosen format.
        String fileName = this.titleText.getText().replaceAll("[\"']", "").replaceAll("[^\\d\\p{L}]", "_") + "."
                + getFormatExtension(format);
        this.data.put("TARGET", Paths.get(dirText.getText(), fileName).toString());

        this.data.put("History", boolToString(this.historyField.getSelection()));
        this.data.put("State report", boolToString(this.stateReportField.getSelection()));
        this.data.put("Statistics", boolToString(this.statisticsField.getSelection()));
        this.data.put("Elements inventory", boolToString(this.elementsInventoryField.getSelection()));
        this.data.put("Workflow overview", boolToString(this.workflowOverviewField.getSelection()));

        // Stores null when no workflow is chosen, so the map must accept null values.
        this.data.put("Workflow", this.selectedWorkflow == null ? null : this.selectedWorkflow.getStateMachine().getUuid());
    }

    /**
     * True only with a workflow, a directory, a title, a format and a stylesheet all given, and at
     * least one report section checked.
     */
    public boolean canApply() {
        return this.selectedWorkflow != null &&
                !this.dirText.getText().isEmpty() &&
                !this.titleText.getText().isEmpty() &&
                !this.formatCombo.getStructuredSelection().isEmpty() &&
                !this.stylesheetText.getText().isEmpty() &&
                (this.historyField.getSelection() ||
                        this.stateReportField.getSelection() ||
                        this.statisticsField.getSelection() ||
                        this.elementsInventoryField.getSelection() ||
                        this.workflowOverviewField.getSelection());
    }

    // ============ LISTENERS =======================================================

    private void hook(Text field) {
        // Every edit, each keystroke included, notifies the listeners.
        field.addModifyListener(e -> fireListeners());
    }

    public void addListener(IPanelListener panelListener) {
        this.listeners.add(panelListener);
    }

    /**
     * Notify listeners
     */
    protected void fireListeners() {
        // Listeners get the data map as last set or applied, not the live widget values, so they
        // query the panel (as `canApply` does) for the current state; the copy-on-write list lets
        // listeners be added during a notification.
        for (IPanelListener l : this.listeners) {
            l.dataChanged(this.data, false);
        }
    }

    // ============ INTERNALS =======================================================

    private void onFormatChanged(DocParameters.Format format) {
        // A stylesheet already ending in the new format's stylesheet extension is kept; any other
        // path is replaced by that format's default stylesheet. The hooked field then fires the
        // listeners itself, before the explicit call below.
        String stylesheetExtension = format.getStylesheetExtension();
        if (!this.stylesheetText.getText().endsWith(stylesheetExtension)) {
            this.stylesheetText.setText(format.getDefaultStyleSheet());
        }
        fireListeners();
    }
}
