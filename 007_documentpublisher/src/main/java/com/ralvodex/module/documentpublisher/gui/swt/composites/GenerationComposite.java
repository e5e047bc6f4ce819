/*
 * Builds an SWT form that edits a DocumentModel's generation settings: document name, target
 * format, target directory, stylesheet, template, language and the template's parameters. The
 * constructor stores the model and calls createContent, which lays out the widgets, registers this
 * object as the listener for them, and only then fills them from the model. After that, each user
 * event reaches handleEvent, which finds the source widget by identity, copies the new value into
 * the model and ends by calling fireDocumentChanged. Parameter values are edited in place through
 * a table cursor and are written back by row index. That relies on the table rows being rebuilt in
 * the same order as the model's parameter list.
 */
package com.ralvodex.module.documentpublisher.gui.swt.composites;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate;
import com.ralvodex.module.documentpublisher.core.api.rt.InvalidTemplateException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;
import com.ralvodex.module.documentpublisher.core.impl.gui.TableColumnSizeControl;
import com.ralvodex.module.documentpublisher.core.utils.ResourcesManager;
import com.ralvodex.module.documentpublisher.engine.parser.TemplateLoader;
import com.ralvodex.module.documentpublisher.document.models.DocumentModel;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;
import com.ralvodex.module.documentpublisher.utils.ImageManager;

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
import org.modelio.ui.UIColor;
import org.modelio.ui.UIImages;

/**
 * One handleEvent method serves every widget registered in addListeners, so each new widget needs
 * both a registration and a matching identity branch there.
 */
public class GenerationComposite extends Composite implements Listener {
    /**
     * Used for combos non initialized
     */
    private static final String EMPTY = "";

    /**
     * Holds DocumentFormat enum values directly; the label of each is looked up with a message key
     * ending in the enum constant's name.
     */
    private ComboViewer formatCombo;

    /**
     * The referenced model.
     */
    protected DocumentModel model;

    /**
     * The {@link Text} for document name
     */
    private Text nameText;

    private Button infoButton;

    private Table propertyTable;

    /**
     * The row last hovered over, kept so that the tooltip is looked up only when the pointer moves
     * to a different row; it is cleared whenever the table is rebuilt.
     */
    private Item selectedTableItem;

    private Button stylesheetButton;

    private Text stylesheetText;

    private Button targetDirectoryButton;

    private Text targetDirectoryText;

    /**
     * Lists the loader's template names followed by a localized "more" entry, and selecting that
     * entry starts template installation instead of choosing a template.
     */
    private Combo templateCombo;

    /**
     * Its input is the current template's supported languages with EMPTY appended, so it always
     * has at least one entry.
     */
    private ComboViewer languageCombo;

    /**
     * The model must be assigned before createContent runs, because getDataFromModel reads it at
     * the end of that call.
     */
    public GenerationComposite(final Composite parent, final DocumentModel model) {
        super(parent, SWT.NONE);
        this.model = model;
        createContent();
    }

    /**
     * Only column 1, the value column, can be edited. Pressing Enter on the cursor or clicking a
     * cell places a Text over it, and Enter in that Text commits the value to the row and to the
     * model while Esc discards it. The two ways of opening the editor differ on focus loss: the
     * keyboard-opened editor drops the typed text, and the mouse-opened one commits it.
     */
    private void addCursor(final Table parentTable) {
        final Table table = parentTable;
        final TableCursor cursor = new TableCursor(table, SWT.NONE);
        final ControlEditor editor = new ControlEditor(cursor);
        // Makes the overlaid Text fill the whole cursor cell in both directions.
        editor.grabHorizontal = true;
        editor.grabVertical = true;

        /*
         * Add selection listener to get selected row
         */
        cursor.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Set selection on row so that cursor is visible
                table.setSelection(cursor.getRow());
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                // widgetDefaultSelected is the cursor's Enter or double-click event, so this path
                // opens the editor from the keyboard.
                final TableItem row = cursor.getRow();
                final int column = cursor.getColumn();
                // Column 0 holds the parameter labels and is left read-only.
                if (column == 1) {
                    final Text text = new Text(cursor, SWT.NONE);
                    text.setText(row.getText(column));
                    text.addKeyListener(new KeyAdapter() {
                        @Override
                        public void keyPressed(final KeyEvent evt) {
                            if (evt.character == SWT.CR) {
                                final TableItem r = cursor.getRow();
                                final int c = cursor.getColumn();
                                r.setText(c, text.getText());
                                // table.indexOf(r) is used directly as the parameter index; this
                                // is valid only because updateTableDataFromModel creates one row
                                // per parameter, in list order.
                                model.getParameter(table.indexOf(r)).setEffectiveValue(text.getText());
                                text.dispose();
                            }
                            if (evt.character == SWT.ESC) {
                                text.dispose();
                            }
                        }
                    });
                    text.addFocusListener(new FocusAdapter() {
                        @Override
                        public void focusLost(final FocusEvent evt) {
                            // Leaving this editor throws away the edit, so a value is kept only if
                            // Enter was pressed.
                            text.dispose();
                        }
                    });
                    editor.setEditor(text);
                    text.setFocus();
                }
            }
        });

        /*
         * Also add a mouse down listener so that the value editor activates on first click
         */
        cursor.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseDown(MouseEvent e) {
                // The row and column are read from the cursor at mouse-down time, so the editor
                // opens on the cell the cursor is on when the event is handled.
                final TableItem row = cursor.getRow();
                final int column = cursor.getColumn();
                if (column == 1) {
                    final Text text = new Text(cursor, SWT.NONE);
                    text.setText(row.getText(column));
                    text.addKeyListener(new KeyAdapter() {
                        @Override
                        public void keyPressed(final KeyEvent evt) {
                            if (evt.character == SWT.CR) {
                                final TableItem r = cursor.getRow();
                                final int c = cursor.getColumn();
                                r.setText(c, text.getText());
                                model.getParameter(table.indexOf(r)).setEffectiveValue(text.getText());
                                text.dispose();
                            }
                            if (evt.character == SWT.ESC) {
                                text.dispose();
                            }
                        }
                    });
                    text.addFocusListener(new FocusAdapter() {
                        @Override
                        public void focusLost(final FocusEvent evt) {
                            // Unlike the keyboard-opened editor, this one writes the text to the
                            // row and to the model when focus leaves, so clicking elsewhere keeps
                            // the edit.
                            final TableItem r = cursor.getRow();
                            final int c = cursor.getColumn();
                            r.setText(c, text.getText());
                            model.getParameter(table.indexOf(r)).setEffectiveValue(text.getText());
                            text.dispose();
                        }
                    });
                    editor.setEditor(text);
                    text.setFocus();
                }

            }

        });
    }

    /**
     * Add additional listeners to components
     */
    private void addListeners() {
        // Text fields react on KeyUp, so the model is updated after every key release rather than
        // when the field loses focus. Table Selection events match no case in handleEvent's
        // switch, so they only lead to the final fireDocumentChanged.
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
        this.propertyTable.addControlListener(TableColumnSizeControl.getInstance());
    }

    /**
     * Ask user for a stylesheet
     * 
     * @return the stylesheet path or <code>null</code> if user canceled dialog
     */
    private String chooseStylesheet() {
        // The file filter depends on the model's current format, for example OPENXML gives
        // "*.docx". Any format not listed returns EMPTY rather than null without opening a dialog,
        // so the caller then writes an empty stylesheet into both the field and the model.
        final FileDialog dialog = new FileDialog(getShell());
        final DocumentFormat format = this.model.getTargetFormat();
        String[] s;
        if (DocumentFormat.OPENXML == format) {
            s = new String[] { "*.docx" };
        } else if (DocumentFormat.HTML == format) {
            s = new String[] { "*.css" };
        } else if (DocumentFormat.ODT == format) {
            s = new String[] { "*.odt" };
        } else {
            return EMPTY;
        }
        // first we need to know if default stylesheet still exist
        final File defaultStylesheet = new File(
                ResourcesManager.getInstance().expandMacros(this.model.getStylesheet(), null));
        // The dialog starts in the current stylesheet's folder only when that file still exists;
        // otherwise the platform default is used.
        if (defaultStylesheet.exists()) {
            dialog.setFilterPath(defaultStylesheet.getParent());
        }
        dialog.setFilterExtensions(s);
        final String stylesheet = dialog.open();
        return stylesheet != null ? ResourcesManager.getInstance().useMacros(stylesheet) : null;
    }

    /**
     * This method initializes this
     * 
     */
    public void createContent() {
        // The group fills the composite with a 5-pixel inset and holds a three-column grid, with
        // each row made of a label, a field and an optional button. Fields that have no button
        // span two columns. Listeners are added before the data is loaded, which is harmless
        // because programmatic setText and select in SWT do not send KeyUp or Selection events.
        final FormLayout thisLayout = new FormLayout();
        this.setLayout(thisLayout);

        final Group generationGroup = new Group(this, SWT.NONE);
        final FormData generationFormData = new FormData();
        // FormAttachment(100, -5) pins the edge 5 pixels inside the right or bottom side, and
        // FormAttachment(0, 5) does the same for the left or top side.
        generationFormData.bottom = new FormAttachment(100, -5);
        generationFormData.top = new FormAttachment(0, 5);
        generationFormData.right = new FormAttachment(100, -5);
        generationFormData.left = new FormAttachment(0, 5);
        generationGroup.setLayoutData(generationFormData);
        final GridLayout gridLayout = new GridLayout();
        gridLayout.marginBottom = 5;
        gridLayout.marginTop = 5;
        gridLayout.marginRight = 5;
        gridLayout.marginLeft = 5;
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        gridLayout.verticalSpacing = 5;
        gridLayout.numColumns = 3;
        generationGroup.setLayout(gridLayout);
        generationGroup.setText(I18nMessageService.getString("documentPublisher.gui.swt.generation.generation"));

        final Label nameLabel = new Label(generationGroup, SWT.NONE);
        nameLabel.setText(I18nMessageService.getString("documentPublisher.gui.swt.generation.name"));

        this.nameText = new Text(generationGroup, SWT.BORDER);
        // Spans two columns because this row has no button in the third column.
        final GridData gd_nameText = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        this.nameText.setLayoutData(gd_nameText);

        final Label formatLabel = new Label(generationGroup, SWT.NONE);
        formatLabel.setText(I18nMessageService.getString("documentPublisher.gui.swt.generation.format"));

        this.formatCombo = new ComboViewer(generationGroup, SWT.READ_ONLY);
        final GridData gd_formatCombo = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        this.formatCombo.getCombo().setLayoutData(gd_formatCombo);
        this.formatCombo.setContentProvider(new ArrayContentProvider());
        this.formatCombo.setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object element) {
                if (element instanceof DocumentFormat) {
                    return I18nMessageService
                            .getString("documentPublisher.gui.swt.generation.format." + ((DocumentFormat) element).name());
                }
                return super.getText(element);
            }
        });
        // Every DocumentFormat constant is offered, whether or not chooseStylesheet has a filter
        // for it.
        this.formatCombo.setInput(DocumentFormat.values());

        final Label targetDirectoryLabel = new Label(generationGroup, SWT.NONE);
        targetDirectoryLabel.setText(I18nMessageService.getString("documentPublisher.gui.swt.generation.targetDir"));

        this.targetDirectoryText = new Text(generationGroup, SWT.BORDER);
        final GridData gd_targetDirectoryText = new GridData(SWT.FILL, SWT.CENTER, true, false);
        this.targetDirectoryText.setLayoutData(gd_targetDirectoryText);

        this.targetDirectoryButton = new Button(generationGroup, SWT.FLAT);
        this.targetDirectoryButton.setImage(ImageManager.getInstance()
                .getIcon(I18nMessageService.getString("documentPublisher.gui.swt.generation.directory")));

        final Label stylesheetLabel = new Label(generationGroup, SWT.NONE);
        stylesheetLabel.setText(I18nMessageService.getString("documentPublisher.gui.swt.generation.stylesheet"));

        this.stylesheetText = new Text(generationGroup, SWT.BORDER);
        final GridData gd_stylesheetText = new GridData(SWT.FILL, SWT.CENTER, true, false);
        this.stylesheetText.setLayoutData(gd_stylesheetText);

        this.stylesheetButton = new Button(generationGroup, SWT.FLAT);
        this.stylesheetButton.setImage(UIImages.FILECHOOSE);

        final Label templateLabel = new Label(generationGroup, SWT.NONE);
        templateLabel.setText(I18nMessageService.getString("documentPublisher.gui.swt.generation.template"));

        this.templateCombo = new Combo(generationGroup, SWT.READ_ONLY);
        final GridData gd_templateCombo = new GridData(SWT.FILL, SWT.CENTER, true, false);
        this.templateCombo.setLayoutData(gd_templateCombo);

        this.infoButton = new Button(generationGroup, SWT.NONE);
        // Stays disabled until a template known to the list is selected, since the info action
        // shows that template's description.
        this.infoButton.setEnabled(false);
        this.infoButton.setImage(ImageManager.getInstance()
                .getIcon(I18nMessageService.getString("documentPublisher.gui.swt.generation.info")));

        final Label languageLabel = new Label(generationGroup, SWT.NONE);
        languageLabel.setText(I18nMessageService.getString("documentPublisher.gui.swt.generation.language"));

        this.languageCombo = new ComboViewer(generationGroup, SWT.READ_ONLY);
        this.languageCombo.setContentProvider(new ArrayContentProvider());
        this.languageCombo.setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object element) {
                // The EMPTY language entry is shown with a localized label instead of a blank
                // line.
                if (EMPTY.equals(element)) {
                    return I18nMessageService.getString("documentPublisher.gui.swt.generation.modeliolanguage");
                }
                return super.getText(element);
            };

        });

        final GridData gd_languageCombo = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        this.languageCombo.getCombo().setLayoutData(gd_languageCombo);

        final Label propertiesLabel = new Label(generationGroup, SWT.NONE);
        propertiesLabel.setText(I18nMessageService.getString("documentPublisher.gui.swt.generation.properties"));

        this.propertyTable = createTable(generationGroup);
        // Spans all three columns and is the only widget that takes spare vertical space.
        final GridData gd_propertyTable = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1);
        this.propertyTable.setLayoutData(gd_propertyTable);

        addListeners();
        getDataFromModel();
    }

    /**
     * Create property table
     * 
     * @param owner the parent composite
     * @return the created {@link Table}
     */
    private Table createTable(final Composite owner) {
        // The table has two columns, label then value, and addCursor ties the in-place editor to
        // the value column.
        final Table table = new Table(owner, SWT.BORDER | SWT.FULL_SELECTION);
        table.setLinesVisible(true);
        final TableColumn tc1 = new TableColumn(table, SWT.NONE);
        final TableColumn tc2 = new TableColumn(table, SWT.NONE);
        tc1.setText(I18nMessageService.getString("documentPublisher.gui.swt.generation.property"));
        tc2.setText(I18nMessageService.getString("documentPublisher.gui.swt.generation.value"));
        table.setHeaderVisible(true);
        addCursor(table);
        return table;
    }

    /**
     * Initialize components state with model's
     */
    private void getDataFromModel() {
        // Loads the widgets in layout order, then builds the template list. It then selects the
        // model's template, fills the languages and finally rebuilds the parameter rows.
        this.nameText.setText(this.model.getDocumentName());
        this.formatCombo.setSelection(new StructuredSelection(this.model.getTargetFormat()));
        this.targetDirectoryText.setText(this.model.getTargetDir());
        this.stylesheetText.setText(this.model.getStylesheet());

        final TemplateLoader tl = new TemplateLoader();
        // Each template from the loader is closed as soon as its name has been read.
        for (final ITemplate tpt : tl.getTemplates()) {
            this.templateCombo.add(tpt.getTemplateName());
            tpt.close();
        }
        // At this point the "more" entry is the last item, after every installed template.
        this.templateCombo.add(I18nMessageService.getString("documentPublisher.gui.swt.generation.more"));

        final List<String> languages = new ArrayList<String>();
        // try-with-resources allows a null resource and simply skips close, so a model with no
        // template still reaches the language and table setup below.
        try (final ITemplate template = this.model.getTemplate()) {
            if (template != null) {
                final String templateName = template.getTemplateName();

                // Matches on the exact template name and enables the info button only when a match
                // is found.
                for (int i = 0; i < this.templateCombo.getItemCount(); i++) {
                    if (this.templateCombo.getItem(i).equals(templateName)) {
                        this.templateCombo.select(i);
                        this.infoButton.setEnabled(true);
                        break;
                    }
                }
                // A model template missing from the loader list is appended after "more" and
                // selected, and in that case the info button stays disabled.
                if (this.templateCombo.getSelectionIndex() == -1) {
                    this.templateCombo.add(templateName);
                    final int index = this.templateCombo.indexOf(templateName);
                    this.templateCombo.select(index);
                }
                languages.addAll(template.getSupportedLanguages());
            }
            // With a template that supports "en" and "fr", the input becomes ["en", "fr", ""].
            languages.add(EMPTY);
            this.languageCombo.setInput(languages);
            this.languageCombo.setSelection(new StructuredSelection(this.model.getLanguage()));
            updateTableDataFromModel();
        }
    }

    @Override
    public void handleEvent(Event event) {

        // Every branch below is picked by widget identity, and every event ends at
        // fireDocumentChanged, including hover events and cancelled dialogs.
        if (event.widget == this.targetDirectoryButton) {
            final DirectoryDialog dialog = new DirectoryDialog(getShell());
            // The directory dialog opens at whatever path is currently typed in the field.
            dialog.setFilterPath(this.targetDirectoryText.getText());
            final String result = dialog.open();
            // A null result means the dialog was cancelled, so both the field and the model are
            // left unchanged.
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
            // The template is closed after its description has been shown; a null template shows
            // nothing.
            try (final ITemplate tpt = this.model.getTemplate()) {
                if (tpt != null) {
                    MessageDialog.openInformation(getShell(),
                            I18nMessageService.getString("documentPublisher.gui.swt.generation.templateInfo"),
                            tpt.getTemplateDescription());
                }
            }
        } else if (event.widget == this.targetDirectoryText) {
            this.model.setTargetDir(this.targetDirectoryText.getText());
        } else if (event.widget == this.stylesheetText) {
            this.model.setStylesheet(this.stylesheetText.getText());
        } else if (event.widget == this.nameText) {
            this.model.setDocumentName(this.nameText.getText());
        } else if (event.widget == this.formatCombo.getCombo()) {
            final DocumentFormat newFormat = (DocumentFormat) ((IStructuredSelection) this.formatCombo.getSelection())
                    .getFirstElement();
            // Reloading the text field from the model after setTargetFormat shows whatever
            // stylesheet the model holds for the new format.
            if (newFormat != this.model.getTargetFormat()) {
                // only change stylesheet if we change format
                this.model.setTargetFormat(newFormat);
                this.stylesheetText.setText(this.model.getStylesheet());
            }
        } else if (event.widget == this.templateCombo) {
            String selectedTemplateName = this.templateCombo.getText();
            // Choosing "more" calls installTemplate. An InvalidTemplateException shows an error
            // box and leaves the name null, and a null name clears the selection and disables the
            // info button.
            if ((selectedTemplateName == null)
                    || selectedTemplateName.equals(I18nMessageService.getString("documentPublisher.gui.swt.generation.more"))) {
                try {
                    final TemplateLoader tl = new TemplateLoader();
                    selectedTemplateName = tl.installTemplate();
                } catch (final InvalidTemplateException e) {
                    showErrorBox(I18nMessageService.getString("documentPublisher.error.invalidTemplate"));
                    selectedTemplateName = null;
                }
                if (selectedTemplateName != null) {
                    // If the template is installed, add new item to templateCombo
                    this.templateCombo.add(selectedTemplateName);
                    final int index = this.templateCombo.indexOf(selectedTemplateName);
                    this.templateCombo.select(index);
                    this.infoButton.setEnabled(true);
                } else {
                    this.templateCombo.deselectAll();
                    this.infoButton.setEnabled(false);
                }
            } else {// classic case, user just select another entry
                this.infoButton.setEnabled(true);
            }
            // The model gets the chosen name on every path, including null after a failed or
            // cancelled installation.
            this.model.setTemplateName(selectedTemplateName);

            // After a template change, the stylesheet, parameter rows and language list are
            // refreshed from the model in the same way as getDataFromModel.
            this.stylesheetText.setText(this.model.getStylesheet());

            updateTableDataFromModel();
            final List<String> languages = new ArrayList<String>();
            try (final ITemplate template = this.model.getTemplate()) {
                if (template != null) {
                    languages.addAll(template.getSupportedLanguages());
                }
                languages.add(EMPTY);
                this.languageCombo.setInput(languages);
                this.languageCombo.setSelection(new StructuredSelection(this.model.getLanguage()));
            }
        } else if (event.widget == this.propertyTable) {
            switch (event.type) {
            case SWT.MouseExit:
                this.propertyTable.setToolTipText(EMPTY);
                break;
            case SWT.MouseHover:
                // The hovered row's position is found by scanning the table, and the description
                // of the parameter at that index becomes the tooltip. Hovering over empty space
                // clears both the tooltip and the cached row.
                final TableItem item = this.propertyTable.getItem(new Point(event.x, event.y));
                if (item != null) {
                    if (item != this.selectedTableItem) {
                        this.selectedTableItem = item;
                        for (int i = 0; i < this.propertyTable.getItemCount(); i++) {
                            if (this.propertyTable.getItem(i).equals(item)) {
                                final String desc = this.model.getParameter(i).getDescription();
                                this.propertyTable.setToolTipText(desc);
                            }
                        }
                    }
                } else {
                    this.propertyTable.setToolTipText(EMPTY);
                    this.selectedTableItem = null;
                }
                break;
            }
        } else if (event.widget == this.languageCombo.getCombo()) {
            // Yields EMPTY when the labelled default entry is chosen, and that empty string is
            // passed to the model as the language.
            final String string = (String) ((IStructuredSelection) this.languageCombo.getSelection()).getFirstElement();
            this.model.setLanguage(string);
        }
        this.model.fireDocumentChanged();
    }

    /**
     * Whitespace-only text counts as empty. A read-only combo with no selection returns "" from
     * getText, so a template deselected after a failed install makes the page incomplete.
     */
    private static boolean isComboNonEmpty(Combo t) {
        final String s = t.getText();
        if (s != null && s.trim().length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Used by wizard to know is current page is complete
     * 
     * @return true if target directory, name, stylesheet, template and format are set.
     */
    public boolean isPageComplete() {
        // Checks five fields and not the language. For example, a name of "   " makes the page
        // incomplete even if every other field is set.
        return isTextNonEmpty(this.targetDirectoryText) && isTextNonEmpty(this.nameText) && isTextNonEmpty(this.stylesheetText)
                && isComboNonEmpty(this.templateCombo) && isComboNonEmpty(this.formatCombo.getCombo());
    }

    private static boolean isTextNonEmpty(Text t) {
        final String s = t.getText();
        if (s != null && s.trim().length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * A null message leaves the box with only its title, which is always the install-error text.
     */
    private void showErrorBox(String message) {
        final MessageBox messageBox = new MessageBox(getShell(), SWT.ICON_ERROR);

        // set dialog message
        if (message != null) {
            messageBox.setMessage(message);
        }
        // set title
        messageBox.setText(I18nMessageService.getString("documentPublisher.error.install"));
        messageBox.open();
    }

    /**
     * Update table data from model parameters.
     */
    private void updateTableDataFromModel() {
        // Items are removed from last to first so that the indices not yet visited stay valid
        // while rows are removed.
        for (int i = this.propertyTable.getItemCount() - 1; i >= 0; i--) {
            this.propertyTable.remove(i);
        }

        // The counter starts at 1, so the first row gets TABLE_EVENROW_BG, the second
        // TABLE_ODDROW_BG, and so on alternately.
        int i = 1;
        for (final TemplateParameter param : this.model.getParameters()) {
            final TableItem newItem = new TableItem(this.propertyTable, SWT.NONE);
            if (i % 2 == 0) {
                newItem.setBackground(UIColor.TABLE_ODDROW_BG);
            } else {
                newItem.setBackground(UIColor.TABLE_EVENROW_BG);
            }
            // A null or empty effective value shows the default in the cell, but only in the
            // display; the parameter itself is not changed here.
            String value = param.getEffectiveValue();
            if (value == null || value.equals(EMPTY)) {
                value = param.getDefaultValue();
            }
            newItem.setText(new String[] { param.getLabel(), value });
            i++;
        }
        // The old TableItems have just been removed, so the hover cache must not keep pointing at
        // one of them.
        this.selectedTableItem = null;

        // Both columns are sized to their content first, and then the last column is stretched.
        this.propertyTable.getColumn(1).pack();
        this.propertyTable.getColumn(0).pack();

        // make the last column fill the remaining client area
        final Rectangle area = this.propertyTable.getClientArea();
        int newWidth = area.width;

        for (int j = 0; j < this.propertyTable.getColumnCount() - 1; j++) {
            newWidth -= this.propertyTable.getColumn(j).getWidth();
        }

        // setWidth is called only when the width actually differs from the computed one.
        if (this.propertyTable.getColumn(this.propertyTable.getColumnCount() - 1).getWidth() != newWidth) {
            this.propertyTable.getColumn(this.propertyTable.getColumnCount() - 1).setWidth(newWidth);
        }
    }

}
