/*
 * Builds an SWT form for editing a document model's generation settings: name, template, output
 * format, target directory, stylesheet, language and a table of template parameters. The
 * constructor stores the model and calls createContent, which lays out the widgets, registers this
 * object as the shared Listener and then calls getDataFromModel to fill them from the model. User
 * input flows through handleEvent, which writes each change into the model and then calls
 * fireDocumentChanged. The parameter table's value cells are edited through a TableCursor whose
 * editor writes straight into the model parameters. Changing the template rebuilds the stylesheet
 * field, parameter rows, language list and format list from the newly selected template, and
 * isPageComplete reports whether the required fields are filled.
 */
package com.ralvodex.module.documentpublisher.document.composites;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate;
import com.ralvodex.module.documentpublisher.core.api.rt.InvalidTemplateException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;
import com.ralvodex.module.documentpublisher.core.impl.gui.TableColumnSizeControl;
import com.ralvodex.module.documentpublisher.core.impl.node.guikit.images.ImageManager;
import com.ralvodex.module.documentpublisher.core.utils.ResourcesManager;
import com.ralvodex.module.documentpublisher.document.models.DocumentModel;
import com.ralvodex.module.documentpublisher.engine.parser.TemplateLoader;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ControlEditor;
import org.eclipse.swt.custom.TableCursor;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.modelio.platform.ui.UIColor;
import org.modelio.platform.ui.UIImages;

/**
 * This Composite holds the document generation settings UI.
 * 
 */
public class GenerationComposite extends Composite implements Listener {
    /**
     * Used in several roles: as the last language entry, which the language label provider shows
     * with the modeliolanguage message; to clear the table tooltip; as the result of
     * chooseStylesheet when no filter applies; and as the parameter value that makes the table
     * show the default instead.
     */
    private static final String EMPTY = "";

    /**
     * Viewer over DocumentFormat values. Its input is the current template's compatible formats,
     * or DocumentFormat.visibleValues() when the model has no template, and each entry's label
     * comes from an i18n key ending in the format's name().
     */
    private ComboViewer formatCombo;

    /**
     * The document model edited by this composite.
     */
    protected DocumentModel model;

    private Text nameText;

    private Button infoButton;

    /**
     * Two columns: column 0 holds the parameter label and column 1 its value. Row i is built from
     * the i-th entry of model.getParameters(), and that row index is passed to model.getParameter
     * when a cell is edited or a tooltip is shown.
     */
    private Table propertyTable;

    private Item selectedTableItem; // last hovered item, used to avoid resetting the tooltip

    private Button stylesheetButton;

    private Text stylesheetText;

    private Button targetDirectoryButton;

    private Text targetDirectoryText;

    /**
     * Read-only list holding the installed template names, then the "more" entry. A model template
     * that is missing from the installed list is appended after "more".
     */
    private Combo templateCombo;

    /**
     * Holds the current template's supported language strings, with EMPTY always added as the last
     * entry.
     */
    private ComboViewer languageCombo;

    /**
     * @param parent the parent composite
     * @param model the document model.
     */
    public GenerationComposite(Composite parent, DocumentModel model) {
        super(parent, SWT.NONE);
        // The model must be assigned before createContent runs, because createContent reads it for
        // the format list and again through getDataFromModel.
        this.model = model;
        createContent();
    }

    /**
     * Add a cursor on a table.
     * 
     * @param table the table the cursor is placed on
     */
    private void addCursor(final Table table) {
        // create a TableCursor to navigate around the table
        final TableCursor cursor = new TableCursor(table, SWT.NONE);
        // create an editor to edit the cell when the user hits "ENTER"
        // while over a cell in the table
        final ControlEditor editor = new ControlEditor(cursor);
        // Grabbing both directions makes the editor Text fill the whole cell under the cursor.
        editor.grabHorizontal = true;
        editor.grabVertical = true;

        // A plain selection keeps the table's selected row aligned with the cursor row. Default
        // selection (Enter) opens an in-place Text editor over the cell.
        cursor.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // update the selected line
                table.setSelection(cursor.getRow());
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                final TableItem row = cursor.getRow();
                final int column = cursor.getColumn();

                // Only column 1, the value column, is editable. Enter on a label cell in column 0
                // does nothing.
                if (column == 1) {

                    // create Text Editor
                    final Text text = new Text(cursor, SWT.NONE);

                    // set cell value as initial
                    text.setText(row.getText(column));

                    text.addKeyListener(new KeyAdapter() {

                        @Override
                        public void keyPressed(KeyEvent evt) {

                            // Enter commits the typed value to both the cell and the model
                            // parameter at the row's table index, then disposes the editor.
                            if (evt.character == SWT.CR) {
                                // update the cell
                                final TableItem r = cursor.getRow();
                                final int c = cursor.getColumn();
                                r.setText(c, text.getText());
                                model.getParameter(table.indexOf(r)).setEffectiveValue(text.getText());
                                // dispose the text editor
                                text.dispose();
                            }
                            // Escape disposes the editor without writing anything, so the cell and
                            // the model keep their previous value.
                            if (evt.character == SWT.ESC) {
                                // dispose the text editor
                                text.dispose();
                            }
                        }
                    });

                    // In this keyboard-opened editor, losing focus only disposes the Text, so text
                    // that was not confirmed with Enter is dropped.
                    text.addFocusListener(new FocusAdapter() {

                        @Override
                        public void focusLost(FocusEvent evt) {
                            // dispose the text editor
                            text.dispose();
                        }
                    });
                    editor.setEditor(text);
                    text.setFocus(); // set text focus
                }
            }
        });

        // show the TableEditor when the user clicks on a cell
        cursor.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseDown(MouseEvent e) {
                // A mouse click on the cursor opens the same editor as Enter; only the focus-loss
                // handling below differs.
                final TableItem row = cursor.getRow();
                final int column = cursor.getColumn();

                if (column == 1) {

                    // create Text Editor
                    final Text text = new Text(cursor, SWT.NONE);

                    // set cell value as initial
                    text.setText(row.getText(column));

                    text.addKeyListener(new KeyAdapter() {
                        @Override
                        public void keyPressed(KeyEvent evt) {
                            if (evt.character == SWT.CR) {
                                // update the cell
                                final TableItem r = cursor.getRow();
                                final int c = cursor.getColumn();
                                r.setText(c, text.getText());
                                model.getParameter(table.indexOf(r)).setEffectiveValue(text.getText());
                                // dispose the text editor
                                text.dispose();
                            }
                            if (evt.character == SWT.ESC) {
                                // dispose the text editor
                                text.dispose();
                            }
                        }
                    });

                    // Unlike the Enter path, losing focus here writes the typed text to the cell
                    // and the model parameter before disposing, so clicking away keeps the edit.
                    text.addFocusListener(new FocusAdapter() {
                        @Override
                        public void focusLost(FocusEvent evt) {
                            // update the cell
                            final TableItem r = cursor.getRow();
                            final int c = cursor.getColumn();
                            r.setText(c, text.getText());
                            model.getParameter(table.indexOf(r)).setEffectiveValue(text.getText());
                            // dispose the text editor
                            text.dispose();
                        }
                    });
                    editor.setEditor(text);
                    text.setFocus(); // set text focus

                }

            }
        });
    }

    /**
     * Add widgets listeners.
     */
    private void addListeners() {
        // Because text fields use KeyUp, every released key pushes the current text into the model
        // through handleEvent. The table listens for Selection and MouseHover, which drive the
        // tooltip.
        this.nameText.addListener(SWT.KeyUp, this);
        this.formatCombo.getCombo().addListener(SWT.Selection, this);
        this.targetDirectoryText.addListener(SWT.KeyUp, this);
        this.targetDirectoryButton.addListener(SWT.Selection, this);
        this.stylesheetText.addListener(SWT.KeyUp, this);
        this.stylesheetButton.addListener(SWT.Selection, this);
        this.templateCombo.addListener(SWT.Selection, this);
        this.infoButton.addListener(SWT.Selection, this);
        this.propertyTable.addListener(SWT.Selection, this);
        this.propertyTable.addListener(SWT.MouseHover, this);
        this.languageCombo.getCombo().addListener(SWT.Selection, this);
        // Column sizing on resize is handled by the shared TableColumnSizeControl instance rather
        // than by this class.
        this.propertyTable.addControlListener(TableColumnSizeControl.getInstance());
    }

    /**
     * Displays the stylesheet selection dialog and returns the chosen stylesheet.
     *
     * @return the chosen stylesheet.
     */
    private String chooseStylesheet() {
        // Opens a file dialog filtered on the target format's stylesheet extension. For example,
        // an extension of .css gives the single filter *.css.
        final FileDialog dialog = new FileDialog(getShell());
        final DocumentFormat format = this.model.getTargetFormat();
        final String[] s = new String[1];
        // The dialog is shown only when a format is set and it declares a non-empty stylesheet
        // extension. Otherwise EMPTY is returned, and because it is not null, handleEvent still
        // writes it into the field and the model.
        if ((format != null) && !format.getStylesheetExtension().isEmpty()) {
            s[0] = "*" + format.getStylesheetExtension();
            // The model's stylesheet may contain macros, so it is expanded to a real path first.
            // If that file exists, the dialog opens in its parent directory.
            final File defaultStylesheet = new File(ResourcesManager.getInstance().expandMacros(this.model.getStylesheet(), null));
            if (defaultStylesheet.exists()) {
                dialog.setFilterPath(defaultStylesheet.getParent());
            }
            dialog.setFilterExtensions(s);
            final String stylesheet = dialog.open();
            // A null result means the dialog was cancelled, and the caller then leaves the field
            // unchanged. A chosen path is turned back into macro form with useMacros before it is
            // returned.
            return (stylesheet != null) ? ResourcesManager.getInstance().useMacros(stylesheet) : null;
        }
        return EMPTY;
    }

    private void createContent() {
        // The group fills the whole composite, inset 5 pixels from each edge through the
        // FormAttachment offsets.
        setLayout(new FormLayout());

        final Group composite_1 = new Group(this, SWT.NONE);
        final FormData fd_composite_1 = new FormData();
        fd_composite_1.bottom = new FormAttachment(100, -5);
        fd_composite_1.top = new FormAttachment(0, 5);
        fd_composite_1.right = new FormAttachment(100, -5);
        fd_composite_1.left = new FormAttachment(0, 5);
        composite_1.setLayoutData(fd_composite_1);
        final GridLayout gridLayout = new GridLayout();
        gridLayout.marginBottom = 5;
        gridLayout.marginTop = 5;
        gridLayout.marginRight = 5;
        gridLayout.marginLeft = 5;
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        gridLayout.verticalSpacing = 5;
        // There are three grid columns: label, field and an optional button. Rows without a button
        // span their field over two columns.
        gridLayout.numColumns = 3;
        composite_1.setLayout(gridLayout);
        composite_1.setText(I18nMessageService.getString("documentPublisher.gui.swt.generation.generation"));

        final Label nameLabel = new Label(composite_1, SWT.NONE);
        nameLabel.setText(I18nMessageService.getString("documentPublisher.gui.swt.generation.name"));

        this.nameText = new Text(composite_1, SWT.BORDER);
        final GridData gd_nameText = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        this.nameText.setLayoutData(gd_nameText);

        final Label templateLabel = new Label(composite_1, SWT.NONE);
        templateLabel.setText(I18nMessageService.getString("documentPublisher.gui.swt.generation.template"));

        this.templateCombo = new Combo(composite_1, SWT.READ_ONLY);
        final GridData gd_templateCombo = new GridData(SWT.FILL, SWT.CENTER, true, false);
        this.templateCombo.setLayoutData(gd_templateCombo);

        this.infoButton = new Button(composite_1, SWT.NONE);
        // The info button stays disabled until an installed template is selected, either in
        // getDataFromModel or in handleEvent.
        this.infoButton.setEnabled(false);
        this.infoButton.setImage(ImageManager.getInstance().getIcon("info"));

        final Label formatLabel = new Label(composite_1, SWT.NONE);
        formatLabel.setText(I18nMessageService.getString("documentPublisher.gui.swt.generation.format"));

        this.formatCombo = new ComboViewer(composite_1, SWT.READ_ONLY);
        final GridData gd_formatCombo = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        this.formatCombo.getCombo().setLayoutData(gd_formatCombo);
        this.formatCombo.setContentProvider(new ArrayContentProvider());
        this.formatCombo.setLabelProvider(new LabelProvider() {
            @Override
            public String getText(final Object element) {
                if (element instanceof DocumentFormat) {
                    return I18nMessageService.getString("documentPublisher.gui.swt.generation.format." + ((DocumentFormat) element).name());
                }
                return super.getText(element);
            }
        });
        // try-with-resources closes the template right after its formats are read. With no
        // template, every visible format is offered.
        try (ITemplate template = this.model.getTemplate()) {
            this.formatCombo.setInput(template != null ? template.getCompatibleFormats() : DocumentFormat.visibleValues());
        }

        final Label targetDirectoryLabel = new Label(composite_1, SWT.NONE);
        targetDirectoryLabel.setText(I18nMessageService.getString("documentPublisher.gui.swt.generation.targetDir"));

        this.targetDirectoryText = new Text(composite_1, SWT.BORDER);
        final GridData gd_targetDirectoryText = new GridData(SWT.FILL, SWT.CENTER, true, false);
        this.targetDirectoryText.setLayoutData(gd_targetDirectoryText);

        this.targetDirectoryButton = new Button(composite_1, SWT.FLAT);
        this.targetDirectoryButton.setImage(UIImages.FILECHOOSE);

        final Label stylesheetLabel = new Label(composite_1, SWT.NONE);
        stylesheetLabel.setText(I18nMessageService.getString("documentPublisher.gui.swt.generation.stylesheet"));

        this.stylesheetText = new Text(composite_1, SWT.BORDER);
        final GridData gd_stylesheetText = new GridData(SWT.FILL, SWT.CENTER, true, false);
        this.stylesheetText.setLayoutData(gd_stylesheetText);

        this.stylesheetButton = new Button(composite_1, SWT.FLAT);
        this.stylesheetButton.setImage(UIImages.FILECHOOSE);

        final Label languageLabel = new Label(composite_1, SWT.NONE);
        languageLabel.setText(I18nMessageService.getString("documentPublisher.gui.swt.generation.language"));
        this.languageCombo = new ComboViewer(composite_1, SWT.READ_ONLY);
        this.languageCombo.setContentProvider(new ArrayContentProvider());
        this.languageCombo.setLabelProvider(new LabelProvider() {
            @Override
            public String getText(final Object element) {
                if (EMPTY.equals(element)) {
                    return I18nMessageService.getString("documentPublisher.gui.swt.generation.modeliolanguage");
                }
                return super.getText(element);
            }
        });
        final GridData gd_languageCombo = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        this.languageCombo.getCombo().setLayoutData(gd_languageCombo);

        final Label propertiesLabel = new Label(composite_1, SWT.NONE);
        propertiesLabel.setText(I18nMessageService.getString("documentPublisher.gui.swt.generation.properties"));

        this.propertyTable = createTable(composite_1);

        // The table spans all three columns and grabs extra space in both directions, so it takes
        // the remaining height of the group.
        final GridData gd_propertyTable = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1);
        this.propertyTable.setLayoutData(gd_propertyTable);

        // Listeners are registered before getDataFromModel fills the widgets.
        addListeners();
        getDataFromModel();
    }

    /**
     * Creates a property table.
     * 
     * @param owner Composite where to draw the table
     * @return the table
     */
    private Table createTable(final Composite owner) {
        // FULL_SELECTION highlights the whole row, which matches the cursor's row selection in
        // addCursor.
        final Table table = new Table(owner, SWT.BORDER | SWT.FULL_SELECTION);
        table.setLinesVisible(true);

        // create the columns for the table.
        final TableColumn tc1 = new TableColumn(table, SWT.NONE);
        final TableColumn tc2 = new TableColumn(table, SWT.NONE);

        tc1.setText(I18nMessageService.getString("documentPublisher.gui.swt.generation.property"));
        tc2.setText(I18nMessageService.getString("documentPublisher.gui.swt.generation.value"));
        // Cursor
        table.setHeaderVisible(true);
        addCursor(table);

        return table;
    }

    /**
     * Update the form with the model contents.
     */
    private void getDataFromModel() {
        // Each field is filled directly from the model's current values.
        this.nameText.setText(this.model.getDocumentName());
        this.formatCombo.setSelection(new StructuredSelection(this.model.getTargetFormat()));
        this.targetDirectoryText.setText(this.model.getTargetDir());
        this.stylesheetText.setText(this.model.getStylesheet());

        // Gets the templates list available in the templates dir and add them
        // here
        for (final ITemplate tpt : new TemplateLoader().getTemplates()) {
            // Each loaded template is closed as soon as its name is read. Only the names are kept
            // in the combo.
            this.templateCombo.add(tpt.getTemplateName());
            tpt.close();
        }
        // The "more" entry always follows the installed templates. Selecting it in handleEvent
        // starts a template installation.
        this.templateCombo.add(I18nMessageService.getString("documentPublisher.gui.swt.generation.more"));
        final List<String> languages = new ArrayList<>();
        try (ITemplate template = this.model.getTemplate()) {
            if (template != null) {
                // get the new template name
                final String templateName = template.getTemplateName();
                // we check the template name is in the combo list
                for (int i = 0; i < this.templateCombo.getItemCount(); i++) {
                    // The names must match exactly. The info button is enabled only when the
                    // model's template is found among the installed ones.
                    if (this.templateCombo.getItem(i).equals(templateName)) {
                        this.templateCombo.select(i);
                        this.infoButton.setEnabled(true);
                        break;
                    }
                }

                // we check if the new template name has been added to the combo list
                if (this.templateCombo.getSelectionIndex() == -1) {
                    // When the name is not found, it is appended after "more" and selected, and
                    // info stays disabled. For example, installed A and B give A, B, more; a model
                    // template C then gives A, B, more, C with index 3 selected.
                    this.templateCombo.add(templateName);
                    final int index = this.templateCombo.indexOf(templateName);
                    this.templateCombo.select(index);
                }
                languages.addAll(template.getSupportedLanguages());
            }

            // add modelio language
            languages.add(EMPTY);
            // EMPTY is added even without a template, so the language list always has at least one
            // entry to select.
            this.languageCombo.setInput(languages);
            this.languageCombo.setSelection(new StructuredSelection(this.model.getLanguage()));
            // update the table
            updateTableDataFromModel();
        }
    }

    /**
     * Dispatches on the identity of the event's widget. Each branch updates the model from its
     * widget, and the fireDocumentChanged call at the end runs for every event handled here.
     */
    @Override
    public void handleEvent(final Event event) {

        if (event.widget == this.targetDirectoryButton) {
            // open the directory dialog
            final DirectoryDialog dialog = new DirectoryDialog(getShell());
            // The dialog starts at the current field text. Cancelling returns null, which leaves
            // both the field and the model unchanged.
            dialog.setFilterPath(this.targetDirectoryText.getText());
            final String result = dialog.open();
            if (result != null) {
                this.targetDirectoryText.setText(result);
                this.model.setTargetDir(this.targetDirectoryText.getText());
            }
        } else if (event.widget == this.stylesheetButton) {
            final String result = chooseStylesheet();
            if (result != null) {
                this.stylesheetText.setText(result);
                this.model.setStylesheet(this.stylesheetText.getText());
            }
        } else if (event.widget == this.infoButton) {
            // The template is opened only to read its description and is closed afterwards.
            // Nothing is shown when the model has no template.
            try (ITemplate tpt = this.model.getTemplate()) {
                if (tpt != null) {
                    MessageDialog.openInformation(getShell(),
                            I18nMessageService.getString("documentPublisher.gui.swt.generation.templateInfo"),
                            tpt.getTemplateDescription());
                }
            }
        } else if (event.widget == this.targetDirectoryText) {
            // These three branches come from KeyUp, so the model follows the field text after each
            // keystroke.
            this.model.setTargetDir(this.targetDirectoryText.getText());
        } else if (event.widget == this.stylesheetText) {
            this.model.setStylesheet(this.stylesheetText.getText());
        } else if (event.widget == this.nameText) {
            this.model.setDocumentName(this.nameText.getText());
        } else if (event.widget == this.formatCombo.getCombo()) {
            final DocumentFormat newFormat = (DocumentFormat) ((IStructuredSelection) this.formatCombo.getSelection()).getFirstElement();
            // The new format is compared by reference with the model's. Only a real change updates
            // the model, after which the stylesheet field is reread from the model.
            if (newFormat != this.model.getTargetFormat()) {
                this.model.setTargetFormat(newFormat);
                this.stylesheetText.setText(this.model.getStylesheet());
            }
        } else if (event.widget == this.templateCombo) {
            // get the selected item's name
            String selectedTemplateName = this.templateCombo.getText();
            // Any text other than the "more" label is an installed template name and enables info.
            // The "more" entry, or a null text, runs the installation instead.
            if ((selectedTemplateName != null) && !selectedTemplateName.equals(I18nMessageService.getString("documentPublisher.gui.swt.generation.more"))) {
                this.infoButton.setEnabled(true);
            } else {

                // ask the user to choose a template to install

                try {

                    // installTemplate returns the installed template's name. An
                    // InvalidTemplateException shows an error box and is treated as if no template
                    // had been installed.
                    selectedTemplateName = new TemplateLoader().installTemplate();

                } catch (final InvalidTemplateException e) {
                    showErrorBox(I18nMessageService.getString("documentPublisher.error.invalidTemplate"));
                    selectedTemplateName = null;
                }

                // A non-empty name is appended and selected. A null or empty name clears the
                // selection and disables info, and that same value is then passed to
                // setTemplateName below.
                if (selectedTemplateName != null && !selectedTemplateName.isEmpty()) {
                    this.templateCombo.add(selectedTemplateName);
                    final int index = this.templateCombo.indexOf(selectedTemplateName);
                    this.templateCombo.select(index);
                    this.infoButton.setEnabled(true);
                } else {
                    // we deselect all because the template is not valid
                    this.templateCombo.deselectAll();
                    this.infoButton.setEnabled(false);
                }
            }

            // set the new template to the model
            this.model.setTemplateName(selectedTemplateName);
            // The template name is set on the model first because the stylesheet, parameter rows,
            // languages and formats that follow are all reread from the model's new template.
            this.stylesheetText.setText(this.model.getStylesheet());
            updateTableDataFromModel();

            // The language list is rebuilt the same way as in getDataFromModel, with EMPTY last,
            // and the model's language is then reselected.
            final List<String> languages = new ArrayList<>();
            try (ITemplate template = this.model.getTemplate()) {
                if (template != null) {
                    languages.addAll(template.getSupportedLanguages());
                }

                // add modelio language
                languages.add(EMPTY);
                this.languageCombo.setInput(languages);
                this.languageCombo.setSelection(new StructuredSelection(this.model.getLanguage()));
            }

            // Reinitialise the formats list
            try (ITemplate template = this.model.getTemplate()) {
                // The format list is rebuilt from the new template's compatible formats, or from
                // all visible formats, and the model's current format is then reselected.
                this.formatCombo.setInput(template != null ? template.getCompatibleFormats() : DocumentFormat.visibleValues());
            }
            this.formatCombo.setSelection(new StructuredSelection(this.model.getTargetFormat()));

        } else if (event.widget == this.propertyTable) {
            switch (event.type) {

            // remove the displayed tool tip
            case SWT.MouseExit:
                this.propertyTable.setToolTipText(EMPTY);

                break;
            case SWT.MouseHover:
                // getItem(Point) returns the row under the pointer, or null when the pointer is
                // over empty table space.
                final TableItem item = this.propertyTable.getItem(new Point(event.x, event.y));
                if (item != null) {
                    // Hovering the same item again keeps its tooltip. A new item is located by
                    // index and shows that parameter's description; for example, the third row
                    // gives i = 2 and model.getParameter(2).getDescription().
                    if (item != this.selectedTableItem) {
                        this.selectedTableItem = item;
                        for (int i = 0; i < this.propertyTable.getItemCount(); i++) {
                            if (this.propertyTable.getItem(i).equals(item)) {
                                this.propertyTable.setToolTipText(this.model.getParameter(i).getDescription());
                            }
                        }
                    }
                } else {
                    // Outside any row, the tooltip is cleared and the last item is forgotten, so
                    // hovering a row again sets its tooltip anew.
                    this.propertyTable.setToolTipText(EMPTY);
                    this.selectedTableItem = null;
                }
                break;
            default:
                break;
            }
        } else if (event.widget == this.languageCombo.getCombo()) {
            // The cast relies on the combo holding only String elements, as both getDataFromModel
            // and the template branch build it.
            final String language = (String) ((IStructuredSelection) this.languageCombo.getSelection()).getFirstElement();
            this.model.setLanguage(language);
        }

        // Reached after every branch, including events that changed nothing in the model, such as
        // table hovers.
        this.model.fireDocumentChanged();
    }

    /**
     * Returns true when the combo has no items at all, or when its displayed text has
     * non-whitespace characters. For example, a populated read-only combo with nothing selected
     * shows "" and gives false.
     */
    private static boolean isComboNonEmpty(final Combo t) {
        if (t.getItemCount() == 0) {
            return true;
        }
        final String s = t.getText();
        if ((s != null) && (s.trim().length() > 0)) {
            return true;
        }

        return false;
    }

    /**
     * @return true if the form is complete.
     */
    public boolean isPageComplete() {
        // All three text fields must hold non-blank text and both combos must pass
        // isComboNonEmpty. The language combo and the parameter values are not checked.
        return isTextNonEmpty(this.targetDirectoryText) && isTextNonEmpty(this.nameText) && isTextNonEmpty(this.stylesheetText) && isComboNonEmpty(this.templateCombo)
                && isComboNonEmpty(this.formatCombo.getCombo());
    }

    private static boolean isTextNonEmpty(final Text t) {
        final String s = t.getText();
        // trim makes whitespace-only text count as empty; for example, "  " gives false.
        if ((s != null) && (s.trim().length() > 0)) {
            return true;
        }

        return false;
    }

    /**
     * Show an error message box.
     * 
     * @param message the error message
     */
    private void showErrorBox(final String message) {
        final MessageBox messageBox = new MessageBox(this.getShell(), SWT.ICON_ERROR);
        // A null message leaves the body of the box unset. The title always comes from the
        // documentPublisher.error.install key.
        if (message != null) {
            messageBox.setMessage(message);
        }
        messageBox.setText(I18nMessageService.getString("documentPublisher.error.install"));
        messageBox.open();
    }

    /**
     * Update the table data from the model parameters.
     */
    private void updateTableDataFromModel() {
        int i;

        // remove old items
        for (i = this.propertyTable.getItemCount() - 1; i >= 0; i--) {
            // Removing from the last index downward keeps the remaining indices valid while the
            // loop runs.
            this.propertyTable.remove(i);
        }
        TableItem newItem;
        // i restarts at 1 as a row counter for alternating backgrounds: row 1 gets
        // TABLE_EVENROW_BG, row 2 gets TABLE_ODDROW_BG, and so on.
        i = 1;
        for (final TemplateParameter param : this.model.getParameters()) {
            newItem = new TableItem(this.propertyTable, SWT.NONE);
            if (i % 2 == 0) {
                newItem.setBackground(UIColor.TABLE_ODDROW_BG);
            } else {
                newItem.setBackground(UIColor.TABLE_EVENROW_BG);
            }

            // retrieve param from generation if not empty else we take the
            // default value
            String value = param.getEffectiveValue();
            // A null or EMPTY effective value falls back to the default for display only; the
            // model parameter itself is not changed here.
            if ((value == null) || value.equals(EMPTY)) {
                value = param.getDefaultValue();
            }
            newItem.setText(new String[] { param.getLabel(), value });
            i++;
        }

        // The old items are gone, so the hover cache is cleared to let the next hover set a
        // tooltip.
        this.selectedTableItem = null;
        // Both columns are packed to their content, then the last column is stretched to fill the
        // client area. For example, a client width of 400 with column 0 packed to 120 sets column
        // 1 to 280.
        this.propertyTable.getColumn(1).pack();
        this.propertyTable.getColumn(0).pack();
        final Rectangle area = this.propertyTable.getClientArea();
        int newWidth = area.width;
        // Calculate width of all columns except the last one
        for (int j = 0; j < this.propertyTable.getColumnCount() - 1; j++) {
            newWidth -= this.propertyTable.getColumn(j).getWidth();
        }
        // Adjust the last column to fit the Table viewable Area
        if (this.propertyTable.getColumn(this.propertyTable.getColumnCount() - 1).getWidth() != newWidth) {
            // The width is set only when it differs, which skips a resize that would change
            // nothing.
            this.propertyTable.getColumn(this.propertyTable.getColumnCount() - 1).setWidth(newWidth);
        }
    }
}
