/*
 * Builds the SWT property panel that edits one Java standard operation, made of preview,
 * declaration, visibility, modifiers, parameters, annotations, description and nocode sections.
 * The nested Builder creates each section and registers small widget controllers on the panel
 * controller; each one pairs a getter that reads the model with an apply callback that writes it,
 * plus optional enabled or visible predicates. The parameter table is the exception: Updater fills
 * it with ParameterDataModel rows (the return parameter first, then the IO parameters) and sets
 * the toolbar buttons' enabled state. The panel is built once in the constructor, and setInput and
 * setEditable then go through Updater. toggleParameterEditShell opens a borderless popup with a
 * nested parameter panel and runs a local event loop until the popup closes.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardoperation;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaGetter;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaSetter;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaStandardOperation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.StandardMethod;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.AbstractJavaUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.JavaIdentifierValidator;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.NameFieldValidator;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.ButtonWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.CompositeWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.TextWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardparameter.JavaStandardParameterPropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.SingleElementCellEditor;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.controllers.WidgetControllers;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.VisibilityMode;
import org.modelio.module.modelermodule.api.default_.standard.operation.Create;
import org.modelio.module.modelermodule.api.default_.standard.operation.Destroy;
import org.modelio.platform.ui.UIImages;

/**
 * Holds the Widgets produced by the Builder, the Updater that refreshes them, and the popup shell
 * used for advanced parameter editing; the shell is non-null only while that popup is open.
 */
final class JavaStandardOperationPropertyPanelUi
        extends AbstractJavaUI<JavaStandardOperation, JavaStandardOperationPropertyPanelController> {

    /*
     * Properties panel sections:
     * <ul>
     * <li>Preview</li>
     * <li>Declaration</li>
     * <li>Visibilities and Modifiers</li>
     * <li>Parameters</li>
     * <li>Annotations</li>
     * <li>Description</li>
     * <li>Nocode button</li>
     * </ul>
     */
    private Shell popupshell;

    /**
     * Creates every section in a fixed order. Each createXxxSection method returns its Composite
     * without layout data, because create() assigns layout data per section. The buttons and table
     * that Updater later needs are stored in the shared Widgets instance.
     */
    private static class Builder extends AbstractJavaUI.AbstractBuilder {
        /**
         * Filled in during create(); the same instance is returned to the panel and handed to
         * Updater, so Builder and Updater see the same widget references.
         */
        private final Widgets widgets;
        /**
         * Kept so the table selection listener can read the current input when it fires, long
         * after construction.
         */
        private JavaStandardOperationPropertyPanelController controller;

        /**
         * Builds a single full-width label whose text comes from the preview controller registered
         * at the end of this method.
         */
        private Composite createPreviewSection(Composite parent, JavaStandardOperationPropertyPanelController c) {
            Composite section = createSection(parent);

            // Preview label over the whole line

            // Create widgets
            Label preview = new Label(section, SWT.NONE);
            // Only the initial text; after this the label is managed by the controller created
            // through WidgetControllers.previewLabelController.
            preview.setText(Messages.getString("JavaPropertyPage.preview.default"));

            // Set layouts
            preview.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1)
                                                 .align(SWT.FILL,
                                                        SWT.CENTER)
                                                 .indent(0, 4)
                                                 .create());

            // Set fonts
            preview.setFont(getPreviewFont());

            // Add controller
            c.addController(WidgetControllers.previewLabelController(preview, c));
            // The caller, create(), sets the layout data on the returned section.
            return section;
        }

        /**
         * Builds the last row of the panel: one checkbox bound to the Java nocode flag of the
         * input proxy.
         */
        private Composite createStatusSection(Composite parent, JavaStandardOperationPropertyPanelController c) {
            Composite section = createSection(parent);

            // Nocode flag: last line
            final Button nocodeButton = new Button(section, SWT.CHECK);
            nocodeButton.setText(Messages.getString("JavaPropertyPage.nocode.button.label"));
            // The controller registered below shows the checkbox as checked when isJavaNoCode() is
            // true, and passes the checked state straight to setJavaNoCode.
            nocodeButton.setToolTipText(Messages.getString("JavaPropertyPage.nocode.button.tooltip"));

            // Set layouts
            nocodeButton.setLayoutData(GridDataFactory.fillDefaults().align(SWT.LEFT,
                                                                            SWT.CENTER)
                                                      .grab(false, false)
                                                      .indent(0, 0)
                                                      .create());

            // Add controller
            c.addController(new ButtonWidgetController(nocodeButton)
                    .withApply(val -> c.getInput().setJavaNoCode(val))
                    .withGetter(() -> c.getInput().isJavaNoCode()));
            // Layout data for this section is set by create(), which gives it horizontal grab
            // only.
            return section;
        }

        /**
         * Builds the parameter editor: a title label, a toolbar of six buttons, and a multi-select
         * table with icon, name, type and cardinality columns. Buttons and keyboard shortcuts read
         * the table's selection at the moment they act and pass it to the matching controller
         * handler.
         */
        private Composite createParametersSection(Composite parent, JavaStandardOperationPropertyPanelController c) {
            Composite section = createSection(parent);

            // Parameters section: label and table

            // Create widgets
            Label parametersPropertiesLabel = new Label(section, SWT.NO_REDRAW_RESIZE);
            parametersPropertiesLabel.setText(Messages.getString("JavaPropertyPage.params"));
            parametersPropertiesLabel.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                                                                   .align(SWT.LEFT, SWT.CENTER).create());

            Composite toolbar = new Composite(section, SWT.NONE);
            {
                // Six columns so that add, add return, remove, move up, move down and edit all sit
                // on a single toolbar row.
                GridLayout gl_labelArea = new GridLayout(6, false);
                gl_labelArea.marginHeight = 2;
                gl_labelArea.marginWidth = 2;
                gl_labelArea.horizontalSpacing = 2;
                toolbar.setLayout(gl_labelArea);
            }
            // The toolbar takes 10 cells and the label takes 2, so together they fill the 12-cell
            // width used by the full-width widgets in the other sections.
            toolbar.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(10, 1)
                                                 .align(SWT.RIGHT, SWT.CENTER).create());

            this.widgets.addParameterButton = new Button(toolbar, SWT.FLAT);
            this.widgets.addParameterButton.setImage(UIImages.ADD);
            this.widgets.addParameterButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
            this.widgets.addParameterButton.setToolTipText(Messages.getString("JavaPropertyPage.param.add.io.tooltip"));
            // Adding a plain parameter needs no selection, so this button's enablement depends
            // only on editability.
            installButtonCallback(this.widgets.addParameterButton, b -> c.onAddParameter());

            this.widgets.addReturnParameterButton = new Button(toolbar, SWT.FLAT);
            this.widgets.addReturnParameterButton.setImage(UIImages.SELECTINBROWSER);
            // Starts enabled. The selection listener and Updater.setEditable both turn it off once
            // the operation already has a return parameter.
            this.widgets.addReturnParameterButton.setEnabled(true);
            this.widgets.addReturnParameterButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
            this.widgets.addReturnParameterButton
                    .setToolTipText(Messages.getString("JavaPropertyPage.param.add.return.tooltip"));
            installButtonCallback(this.widgets.addReturnParameterButton, b -> c.onAddReturnParameter());

            this.widgets.removeButton = new Button(toolbar, SWT.FLAT);
            this.widgets.removeButton.setImage(UIImages.DELETE);
            // Remove, move and edit start disabled because they act on the selection, which is
            // empty when the table is first shown.
            this.widgets.removeButton.setEnabled(false);
            this.widgets.removeButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
            this.widgets.removeButton.setToolTipText(Messages.getString("JavaPropertyPage.param.delete.tooltip"));
            // The selection is read when the button is clicked, not when the callback is
            // installed, so the handler gets whatever rows are selected at that moment, possibly
            // several.
            installButtonCallback(this.widgets.removeButton,
                                  b -> c.onRemoveParameter(widgets.parametersTable.getSelection()));

            this.widgets.moveUpButton = new Button(toolbar, SWT.FLAT);
            this.widgets.moveUpButton.setImage(UIImages.UPARROW);
            this.widgets.moveUpButton.setEnabled(false);
            this.widgets.moveUpButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
            this.widgets.moveUpButton.setToolTipText(Messages.getString("JavaPropertyPage.param.moveup.tooltip"));
            installButtonCallback(this.widgets.moveUpButton,
                                  b -> c.onMoveParameterUp(widgets.parametersTable.getSelection()));

            this.widgets.moveDownButton = new Button(toolbar, SWT.FLAT);
            this.widgets.moveDownButton.setImage(UIImages.DOWNARROW);
            this.widgets.moveDownButton.setEnabled(false);
            this.widgets.moveDownButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
            this.widgets.moveDownButton.setToolTipText(Messages.getString("JavaPropertyPage.param.movedown.tooltip"));
            installButtonCallback(this.widgets.moveDownButton,
                                  b -> c.onMoveParameterDown(widgets.parametersTable.getSelection()));

            this.widgets.advancedEditButton = new Button(toolbar, SWT.FLAT);
            this.widgets.advancedEditButton.setImage(UIImages.EDIT);
            this.widgets.advancedEditButton.setEnabled(false);
            this.widgets.advancedEditButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
            this.widgets.advancedEditButton.setToolTipText(Messages.getString("JavaPropertyPage.param.edit.tooltip"));
            installButtonCallback(this.widgets.advancedEditButton,
                                  b -> c.onEditParameter(widgets.parametersTable.getSelection()));

            // SWT.MULTI allows several rows to be selected at once; remove and move accept any
            // non-empty selection, while advanced edit is limited to exactly one row by the
            // selection listener.
            widgets.parametersTable = new TableViewer(section, SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL
                    | SWT.H_SCROLL | SWT.MULTI);

            // Set layouts
            Table table = widgets.parametersTable.getTable();
            table.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(12, 1).align(SWT.FILL,
                                                                                                  SWT.FILL).create());
            // Each TableViewerColumn is appended to the table, so these calls fix the
            // left-to-right column order: icon, name, type, cardinality.
            createIconColumn(widgets.parametersTable);
            createNameColumn(widgets.parametersTable, c);
            createTypeColumn(widgets.parametersTable, c);
            createCardColumn(widgets.parametersTable, c);
            // The input is the List<ParameterDataModel> that Updater.updateParameters sets, so
            // every row element the label and editing providers cast is a ParameterDataModel.
            widgets.parametersTable.setContentProvider(ArrayContentProvider.getInstance());
            // Keyboard shortcuts that mirror the toolbar: Delete removes the selected rows, Ctrl+U
            // moves them up and Ctrl+D moves them down.
            this.widgets.parametersTable.getTable().addKeyListener(new KeyListener() {

                @Override
                public void keyReleased(KeyEvent e) {
                    // Nothing to do here
                }

                @Override
                public void keyPressed(KeyEvent e) {
                    // SWT reports letter keys as their lowercase character codes, so 'u' and 'd'
                    // match whether or not Shift is held; the stateMask test only requires Ctrl to
                    // be among the pressed modifiers.
                    if (e.keyCode == SWT.DEL) {
                        c.onRemoveParameter(widgets.parametersTable.getSelection());
                    } else if (e.keyCode == 'u' && (e.stateMask & SWT.CTRL) == SWT.CTRL) {
                        c.onMoveParameterUp(widgets.parametersTable.getSelection());
                    } else if (e.keyCode == 'd' && (e.stateMask & SWT.CTRL) == SWT.CTRL) {
                        c.onMoveParameterDown(widgets.parametersTable.getSelection());
                    }
                }
            });

            // Column headers are shown only when the os.name system property starts with "win",
            // ignoring case; on other platforms the table has no header row.
            if (System.getProperty("os.name").toLowerCase().startsWith("win")) {
                table.setHeaderVisible(true);
            }
            table.setLinesVisible(true);

            widgets.parametersTable.addSelectionChangedListener(new ISelectionChangedListener() {

                @Override
                @SuppressWarnings("synthetic-access")
                public void selectionChanged(SelectionChangedEvent ev) {
                    // Move and remove need at least one selected row. Edit needs exactly one,
                    // because the popup editor shows a single parameter.
                    boolean selectionNotEmpty = !ev.getStructuredSelection().isEmpty();
                    widgets.moveUpButton.setEnabled(selectionNotEmpty);
                    widgets.moveDownButton.setEnabled(selectionNotEmpty);
                    widgets.removeButton.setEnabled(selectionNotEmpty);
                    widgets.advancedEditButton.setEnabled(ev.getStructuredSelection().size() == 1);
                    // Operation can have only one return parameter
                    boolean noReturnParameter = controller.getInput().getElement().getReturn() == null;
                    widgets.addReturnParameterButton.setEnabled(noReturnParameter);
                }
            });

            return section;
        }

        /**
         * Builds the name field, the Java alias checkbox and text, and the three method-kind
         * radios. The name and alias widgets share one enabled predicate built from the
         * controller's cached flags, while the radios re-check the live model through
         * Updater.isAutomaticMethod.
         */
        private Composite createDeclarationSection(Composite parent, JavaStandardOperationPropertyPanelController c) {
            Composite section = createSection(parent);

            // Declare name, Java alias and method kind

            BooleanSupplier isEnabled = () -> !c.cachedData.isAutomaticMethod && !c.cachedData.isConstructor
                    && !c.cachedData.isDestructor;

            // The isEnabled supplier above locks name and alias for automatic methods,
            // constructors and destructors, using the cachedData flags on the controller rather
            // than re-reading stereotypes.
            Label nameLabel = new Label(section, SWT.NONE);
            nameLabel.setText(Messages.getString("JavaPropertyPage.name.text.label"));
            nameLabel.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));

            nameLabel.setLayoutData(GridDataFactory.fillDefaults()
                                                   .grab(true, false)
                                                   .span(2, 1)
                                                   .align(SWT.LEFT, SWT.CENTER)
                                                   .create());
            // The cells on this row add up to 12: the label takes 2, this field 5, the alias
            // checkbox 1 and the alias text 4.
            Text nameText = new Text(section, SWT.BORDER);
            nameText.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));

            nameText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(5, 1).create());

            // Writes the model element's name directly and is configured not to turn empty text
            // into null. The validator receives a supplier of the current Java alias, so it sees
            // the alias in effect when it runs, not the alias at construction time.
            c.addController(new TextWidgetController(nameText).withConvertEmptyToNull(false)
                                                              .withApply(val -> c.getInput().getElement()
                                                                                 .setName(val))
                                                              .withGetter(() -> c.getInput().getElement().getName())
                                                              .withValidator(new NameFieldValidator(
                                                                      () -> c.getInput().getJavaName()))
                                                              .withEnabledWhen(isEnabled));

            // Java alias check box and text field: first line

            Button javaAliasCheckBox = new Button(section, SWT.CHECK);
            javaAliasCheckBox.setText(Messages.getString("JavaPropertyPage.javaalias.check.label"));
            javaAliasCheckBox.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.check.tooltip"));

            javaAliasCheckBox.setLayoutData(GridDataFactory.fillDefaults()
                                                           .grab(true, false)
                                                           .span(1, 1)
                                                           .align(SWT.RIGHT, SWT.CENTER)
                                                           .create());

            // Checking the box copies the current model name into the Java alias; unchecking sets
            // the alias to null. For an operation named run, checking sets the alias to "run", and
            // the getter then reports checked because the alias is non-null.
            c.addController(new ButtonWidgetController(javaAliasCheckBox)
                    .withApply(val -> c.getInput().setJavaName(val.booleanValue() ? c.getInput().getElement().getName()
                            : null))
                    .withGetter(() -> c.getInput().getJavaName() != null).withEnabledWhen(isEnabled));

            // The alias text sits in the last 4 cells of the row and stays hidden while the alias
            // is null.
            Text javaAliasText = new Text(section, SWT.BORDER);
            javaAliasText.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.text.tooltip"));

            javaAliasText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(4, 1).create());

            // Visibility follows the alias, so the text appears and disappears with the checkbox
            // above. Edits are checked by JAVAALIAS_VALIDATOR and written straight back as the new
            // alias.
            c.addController(new TextWidgetController(javaAliasText).withConvertEmptyToNull(false)
                                                                   .withApply(val -> c.getInput().setJavaName(val))
                                                                   .withGetter(() -> c.getInput().getJavaName())
                                                                   .withValidator(
                                                                           JavaIdentifierValidator.JAVAALIAS_VALIDATOR)
                                                                   .withVisibleWhen(() -> c.getInput()
                                                                                           .getJavaName() != null)
                                                                   .withEnabledWhen(isEnabled));

            // Radio buttons: Operation, Constructor, and Destructor (on last line)

            this.createRowFiller(section, 2);

            // The row filler above takes the first 2 cells so the three radios line up under the
            // name field rather than under its label.
            final Button methodButton = new Button(section, SWT.RADIO);
            methodButton.setText(Messages.getString("JavaPropertyPage.methodkind.operation.label"));
            methodButton.setLayoutData(GridDataFactory.fillDefaults()
                                                      .grab(true, false)
                                                      .span(2, 1)
                                                      .align(SWT.LEFT,
                                                             SWT.CENTER)
                                                      .create());

            // Method is shown as selected when the element carries neither the Create nor the
            // Destroy stereotype. Unlike the name field, it is disabled only for automatic
            // methods, so constructors and destructors can be switched back to a plain method
            // here.
            c.addController(new ButtonWidgetController(methodButton)
                    .withApply(val -> c.onSetMethod(val))
                    .withGetter(() -> !c.getInput().getElement().isStereotyped(Create.MdaTypes.STEREOTYPE_ELT)
                            && !c.getInput().getElement().isStereotyped(Destroy.MdaTypes.STEREOTYPE_ELT))
                    .withEnabledWhen(() -> !Updater.isAutomaticMethod(c.getInput())));

            final Button ctorButton = new Button(section, SWT.RADIO);
            ctorButton.setText(Messages.getString("JavaPropertyPage.methodkind.constructor.label"));
            ctorButton.setLayoutData(GridDataFactory.fillDefaults()
                                                    .grab(true, false)
                                                    .span(2, 1)
                                                    .align(SWT.LEFT, SWT.CENTER)
                                                    .create());

            // Shown as selected when the Create stereotype is present. Switching to constructor is
            // possible only when there is no return parameter and none of native, strictfp,
            // synchronized, abstract, final or static is set. The modifiers section, in turn, is
            // disabled for constructors, so a constructor cannot gain those modifiers later.
            c.addController(new ButtonWidgetController(ctorButton)
                    .withApply(val -> c.onSetConstructor(val))
                    .withGetter(() -> c.getInput().getElement().isStereotyped(Create.MdaTypes.STEREOTYPE_ELT))
                    .withEnabledWhen(() -> !Updater.isAutomaticMethod(c.getInput())
                            && c.getInput().getElement().getReturn() == null
                            && !c.getInput().isJavaNative()
                            && !c.getInput().isJavaStrict()
                            && !c.getInput().isJavaSynchronized()
                            && !c.getInput().getElement().isIsAbstract()
                            && !c.getInput().getElement().isFinal()
                            && !c.getInput().getElement().isIsClass()));

            final Button dtorButton = new Button(section, SWT.RADIO);
            dtorButton.setText(Messages.getString("JavaPropertyPage.methodkind.destructor.label"));
            dtorButton.setLayoutData(GridDataFactory.fillDefaults()
                                                    .grab(true, false)
                                                    .span(2, 1)
                                                    .align(SWT.LEFT, SWT.CENTER)
                                                    .create());

            // Shown as selected when the Destroy stereotype is present. It is enabled only for an
            // operation with no return parameter and no IO parameters at all, so any parameter in
            // the table keeps this radio disabled.
            c.addController(new ButtonWidgetController(dtorButton)
                    .withApply(val -> c.onSetDestructor(val))
                    .withGetter(() -> c.getInput().getElement().isStereotyped(Destroy.MdaTypes.STEREOTYPE_ELT))
                    .withEnabledWhen(() -> !Updater.isAutomaticMethod(c.getInput())
                            && c.getInput().getElement().getReturn() == null
                            && c.getInput().getElement().getIO().isEmpty()));
            return section;
        }

        /**
         * Builds one radio per visibility mode under a composite controller. The whole group is
         * disabled for automatic methods except accessors, so a getter or setter can still change
         * its visibility.
         */
        private Composite createVisibilitySection(Composite parent, JavaStandardOperationPropertyPanelController c) {
            Composite section = createSection(parent);

            // Declare visibility for the operation

            // Visibility section: radio buttons (on two lines)
            CompositeWidgetController sectionController = new CompositeWidgetController(section)
                    .withEnabledWhen(() -> !c.cachedData.isAutomaticMethod || c.cachedData.isAccessor);
            c.addController(sectionController);

            // Every cell spans 2 columns; the label, four radios and a trailing empty label make
            // up the six cells of the section.
            GridDataFactory gridDataFact = GridDataFactory.fillDefaults()
                                                          .grab(true, false)
                                                          .span(2, 1)
                                                          .align(SWT.LEFT, SWT.CENTER);
            {
                Label visLabel = new Label(section, SWT.NONE);
                visLabel.setText(Messages.getString("JavaPropertyPage.visibility.label"));
                visLabel.setLayoutData(gridDataFact.create());

                final Button publicButton = new Button(section, SWT.RADIO);
                publicButton.setText(Messages.getString("JavaPropertyPage.visibility.public.label"));
                publicButton.setLayoutData(gridDataFact.create());
                // Each radio is selected when the element's visibility equals its mode. Its apply
                // ignores the boolean and always writes that mode.
                BooleanSupplier isPublic = () -> c.getInput().getElement().getVisibility() == VisibilityMode.PUBLIC;
                sectionController.addController(new ButtonWidgetController(publicButton)
                        .withGetter(isPublic)
                        .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PUBLIC)));

                final Button protectedButton = new Button(section, SWT.RADIO);
                protectedButton.setText(Messages.getString("JavaPropertyPage.visibility.protected.label"));
                protectedButton.setLayoutData(gridDataFact.create());
                BooleanSupplier isProtected = () -> c.getInput().getElement().getVisibility() == VisibilityMode.PROTECTED;
                sectionController.addController(new ButtonWidgetController(protectedButton)
                        .withGetter(isProtected)
                        .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PROTECTED)));
            }

            {
                final Button packageButton = new Button(section, SWT.RADIO);
                packageButton.setText(Messages.getString("JavaPropertyPage.visibility.package.label"));
                packageButton.setLayoutData(gridDataFact.create());
                BooleanSupplier isPackage = () -> c.getInput().getElement().getVisibility() == VisibilityMode.PACKAGEVISIBILITY;
                sectionController.addController(new ButtonWidgetController(packageButton)
                        .withGetter(isPackage)
                        .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PACKAGEVISIBILITY))
                        .withEnabledWhen(() -> isPackage.getAsBoolean() || !c.cachedData.isDestructor));

                final Button privateButton = new Button(section, SWT.RADIO);
                privateButton.setText(Messages.getString("JavaPropertyPage.visibility.private.label"));
                privateButton.setLayoutData(gridDataFact.create());
                BooleanSupplier isPrivate = () -> c.getInput().getElement().getVisibility() == VisibilityMode.PRIVATE;
                sectionController.addController(new ButtonWidgetController(privateButton)
                        .withGetter(isPrivate)
                        .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PRIVATE))
                        .withEnabledWhen(() -> isPrivate.getAsBoolean() || !c.cachedData.isDestructor));

                // An empty label fills the last 2-column slot of the row.
                new Label(section, SWT.NONE).setLayoutData(gridDataFact.create());
            }
            return section;
        }

        /**
         * Builds the static, final, abstract, synchronized, strictfp and native checkboxes. The
         * section is disabled for automatic methods and constructors. Each box stays enabled while
         * it is checked, so it can always be cleared, and otherwise is enabled only when no
         * conflicting modifier is set.
         */
        private Composite createModifiersSection(Composite parent, JavaStandardOperationPropertyPanelController c) {
            JavaStandardOperationPropertyPanelController.CachedData cachedData = c.cachedData;
            Composite section = createSection(parent);

            // Declare modifiers of a Java Operation, e.g. Synchronized, Final, Abstract

            // Modifier section: label and checkboxes (on 3 lines)
            CompositeWidgetController sectionController = new CompositeWidgetController(section)
                    .withEnabledWhen(() -> !cachedData.isAutomaticMethod && !cachedData.isConstructor);
            c.addController(sectionController);

            // Create widgets
            GridDataFactory cellLayoutData = GridDataFactory.fillDefaults()
                                                            .grab(true, false)
                                                            .span(2, 1)
                                                            .align(SWT.LEFT, SWT.CENTER);
            {
                Label modLabel = new Label(section, SWT.NONE);
                modLabel.setText(Messages.getString("JavaPropertyPage.modifiers.label"));

                // copy() leaves the shared factory at span(2, 1); the label alone spans 2 columns
                // by 2 rows and is top-aligned beside the first two checkbox lines.
                modLabel.setLayoutData(cellLayoutData.copy().span(2, 2).align(SWT.LEFT, SWT.BEGINNING).create());

                // line 1
                final Button staticButton = new Button(section, SWT.CHECK);
                staticButton.setText(Messages.getString("JavaPropertyPage.modifier.static.label"));

                staticButton.setLayoutData(cellLayoutData.create());

                // Because && binds tighter than ||, this reads: static is set, or the operation is
                // neither a destructor nor abstract. For an abstract, non-static method the box is
                // disabled.
                sectionController.addController(new ButtonWidgetController(staticButton)
                        .withGetter(() -> c.getInput().getElement().isIsClass())
                        .withApply(val -> c.getInput().getElement().setIsClass(val)).withEnabledWhen(
                                () -> c.getInput().getElement().isIsClass() || !cachedData.isDestructor
                                        && !c.getInput().getElement().isIsAbstract()));

                final Button finalButton = new Button(section, SWT.CHECK);
                finalButton.setText(Messages.getString("JavaPropertyPage.modifier.final.label"));

                finalButton.setLayoutData(cellLayoutData.create());

                // Final and abstract exclude each other here: final can be newly set only when
                // abstract is not.
                sectionController.addController(new ButtonWidgetController(finalButton)
                        .withGetter(() -> c.getInput().getElement().isFinal())
                        .withApply(val -> c.getInput().getElement().setFinal(val)).withEnabledWhen(
                                () -> c.getInput().getElement().isFinal() || !c.getInput().getElement().isIsAbstract()));

                final Button abstractButton = new Button(section, SWT.CHECK);
                abstractButton.setText(Messages.getString("JavaPropertyPage.modifier.abstract.label"));

                abstractButton.setLayoutData(cellLayoutData.create());
                // Abstract can be newly set only when final, static, synchronized, strictfp and
                // native are all off. For example, a synchronized method keeps this box disabled
                // until synchronized is cleared.
                sectionController.addController(new ButtonWidgetController(abstractButton)
                        .withGetter(() -> c.getInput().getElement().isIsAbstract())
                        .withApply(val -> c.getInput().getElement().setIsAbstract(val))
                        .withEnabledWhen(
                                () -> c.getInput().getElement().isIsAbstract()
                                        || !c.getInput().getElement().isFinal() && !c.getInput().getElement().isIsClass()
                                                && !c.getInput().isJavaSynchronized() && !c.getInput().isJavaStrict()
                                                && !c.getInput().isJavaNative()));
            }

            // line 2
            {
                final Button synchButton = new Button(section, SWT.CHECK);
                synchButton.setText(Messages.getString("JavaPropertyPage.modifier.synchronized.label"));

                // Widened to 4 columns on a copy, so the later strictfp and native cells still use
                // the 2-column factory.
                synchButton.setLayoutData(cellLayoutData.copy().span(4, 1).create());

                // Synchronized is stored on the Java proxy rather than on the UML element, and can
                // be newly set only on a non-abstract operation.
                sectionController.addController(new ButtonWidgetController(synchButton)
                        .withGetter(() -> c.getInput().isJavaSynchronized())
                        .withApply(val -> c.getInput().setJavaSynchronized(val))
                        .withEnabledWhen(() -> c.getInput().isJavaSynchronized() || !c.getInput().getElement().isIsAbstract()));
            }

            // line 3
            {
                final Button strictfpButton = new Button(section, SWT.CHECK);
                strictfpButton.setText(Messages.getString("JavaPropertyPage.modifier.strictfp.label"));

                strictfpButton.setLayoutData(cellLayoutData.create());

                // Strictfp and native exclude each other, and both are blocked by abstract. For
                // example, with native set, strictfp stays disabled unless it is already checked.
                sectionController.addController(new ButtonWidgetController(strictfpButton)
                        .withGetter(() -> c.getInput().isJavaStrict())
                        .withApply(val -> c.getInput().setJavaStrict(val))
                        .withEnabledWhen(() -> c.getInput().isJavaStrict()
                                || !c.getInput().isJavaNative() && !c.getInput().getElement().isIsAbstract()));

                final Button nativeButton = new Button(section, SWT.CHECK);
                nativeButton.setText(Messages.getString("JavaPropertyPage.modifier.native.label"));

                nativeButton.setLayoutData(cellLayoutData.create());

                // Mirror of the strictfp rule: native can be newly set only when strictfp and
                // abstract are both off.
                sectionController.addController(new ButtonWidgetController(nativeButton)
                        .withGetter(() -> c.getInput().isJavaNative())
                        .withApply(val -> c.getInput().setJavaNative(val))
                        .withEnabledWhen(() -> c.getInput().isJavaNative()
                                || !c.getInput().isJavaStrict() && !c.getInput().getElement().isIsAbstract()));
            }
            return section;
        }

        /**
         * Builds a title label and a multi-line wrapping text field bound to the proxy's
         * description note; both span the full 12 columns.
         */
        private Composite createDescriptionSection(Composite parent, JavaStandardOperationPropertyPanelController c) {
            Composite section = createSection(parent);
            {
                Label title = new Label(section, SWT.NONE);
                title.setText(Messages.getString("JavaPropertyPage.javadoc.label"));
                title.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL,
                                                                                                       SWT.FILL)
                                                   .indent(0, 10)
                                                   .create());

                // SWT.MULTI with WRAP and V_SCROLL lets long Javadoc text wrap and scroll inside
                // the field instead of widening the panel.
                final Text javadocText = new Text(section, SWT.BORDER | SWT.WRAP | SWT.V_SCROLL | SWT.MULTI);

                javadocText.setLayoutData(GridDataFactory.fillDefaults()
                                                         .grab(true, true)
                                                         .span(12, 1)
                                                         .align(SWT.FILL, SWT.FILL)
                                                         .create());

                // Reads and writes the description note through the proxy, not through the UML
                // element directly.
                c.addController(new TextWidgetController(javadocText)
                        .withApply(val -> c.getInput().setDescriptionNote(val))
                        .withGetter(() -> c.getInput().getDescriptionNote()));
            }
            return section;
        }

        /**
         * Builds a full-width label and a multi-line text field for the Java annotations, bound to
         * the proxy's annotation note.
         */
        private Composite createAnnotationSection(Composite parent, JavaStandardOperationPropertyPanelController c) {
            Composite section = createSection(parent);

            // Java Annotations section: label and text field

            // Create widgets
            {
                Label annotationsLabel = new Label(section, SWT.NONE);
                annotationsLabel.setText(Messages.getString("JavaPropertyPage.annotations.label"));
                annotationsLabel.setToolTipText(Messages.getString("JavaPropertyPage.annotations.tooltip"));

                annotationsLabel.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(
                        SWT.FILL, SWT.FILL).indent(0, 10).create());

                // Same styles as the description field, so both stretch vertically and share the
                // extra height given to their sections by create().
                final Text javaAnnotText = new Text(section, SWT.BORDER | SWT.WRAP | SWT.V_SCROLL | SWT.MULTI);

                javaAnnotText.setLayoutData(GridDataFactory.fillDefaults()
                                                           .grab(true, true)
                                                           .span(12, 1)
                                                           .align(SWT.FILL, SWT.FILL)
                                                           .create());

                // The whole annotation text is stored as one note value through
                // setJavaAnnotationNote.
                c.addController(new TextWidgetController(javaAnnotText)
                        .withApply(val -> c.getInput().setJavaAnnotationNote(val))
                        .withGetter(() -> c.getInput().getJavaAnnotationNote()));
            }
            return section;
        }

        /**
         * The column is only as wide as the placeholder image plus 6 pixels of padding, and it
         * shows only the parameter's icon with empty text.
         */
        private void createIconColumn(TableViewer viewer) {
            TableViewerColumn iconColumn = new TableViewerColumn(viewer, SWT.NONE);
            iconColumn.getColumn().setWidth(UIImages.PLACEHOLDER.getImageData().width + 6);
            iconColumn.getColumn().setText("");
            iconColumn.setLabelProvider(new ColumnLabelProvider() {
                @Override
                public Image getImage(Object element) {
                    ParameterDataModel m = (ParameterDataModel) element;
                    return m.getIcon();
                }

                @Override
                public String getText(Object element) {
                    return "";
                }
            });
        }

        /**
         * Shows the row name and lets the user rename parameters in place. Edits are validated as
         * Java names and passed, together with the row's underlying Parameter, to the controller's
         * setParameterName.
         */
        private void createNameColumn(TableViewer viewer, JavaStandardOperationPropertyPanelController c) {
            TableViewerColumn nameColumn = new TableViewerColumn(viewer, SWT.NONE);
            nameColumn.getColumn().setWidth(180);
            nameColumn.getColumn().setText(Messages.getString("JavaPropertyPage.name.text.label"));
            nameColumn.setLabelProvider(new ColumnLabelProvider() {
                @Override
                public String getText(Object element) {
                    ParameterDataModel m = (ParameterDataModel) element;
                    return m.getName();
                }
            });
            nameColumn.setEditingSupport(new EditingSupport(viewer) {
                private final CellEditor editor = new TextCellEditor(viewer.getTable());
                {
                    // Runs after the field initializer, so the editor already exists. The
                    // validator's result is used as the cell editor's error message, with null
                    // meaning the value is accepted.
                    editor.setValidator(value -> JavaIdentifierValidator.JAVANAME_VALIDATOR.apply((String) value));
                }

                @Override
                protected CellEditor getCellEditor(Object element) {
                    return editor;
                }

                @Override
                protected boolean canEdit(Object element) {
                    ParameterDataModel m = (ParameterDataModel) element;
                    // The return row displays a localized label instead of a parameter name, so
                    // in-place renaming is disabled for it.
                    return !m.isReturn();
                }

                @Override
                protected Object getValue(Object element) {
                    ParameterDataModel m = (ParameterDataModel) element;
                    return m.getName();
                }

                @Override
                protected void setValue(Object element, Object value) {
                    ParameterDataModel m = (ParameterDataModel) element;
                    // The new name goes to the controller with the underlying Parameter, not to
                    // the row wrapper, which holds no state of its own.
                    c.setParameterName(m.getParameter(), (String) value);
                }
            });
        }

        /**
         * Shows the type name, or the literal text "null" when no type is set. Editing uses a
         * single-element picker, and every row is editable, including the return row.
         */
        private void createTypeColumn(TableViewer viewer, JavaStandardOperationPropertyPanelController c) {
            TableViewerColumn typeColumn = new TableViewerColumn(viewer, SWT.NONE);
            typeColumn.getColumn().setWidth(180);
            typeColumn.getColumn().setText(Messages.getString("JavaPropertyPage.type.text.label"));
            typeColumn.setLabelProvider(new ColumnLabelProvider() {
                @Override
                public String getText(Object element) {
                    ParameterDataModel m = (ParameterDataModel) element;
                    return m.getType() != null ? m.getType().getName() : "null";
                }
            });
            typeColumn.setEditingSupport(new EditingSupport(viewer) {

                private final SingleElementCellEditor editor = new SingleElementCellEditor(viewer.getTable());

                @Override
                protected CellEditor getCellEditor(Object element) {
                    // One editor is shared by all rows, so its allowed metaclasses are reset on
                    // each edit; clearing first keeps GeneralClass from being added again on every
                    // edit. A null type is accepted, which lets the user remove a parameter's
                    // type.
                    editor.getTextElement().getAllowedMetaclasses().clear();
                    editor.getTextElement().getAllowedMetaclasses().add(GeneralClass.class);
                    editor.getTextElement().setAcceptNullValue(true);
                    return editor;
                }

                @Override
                protected boolean canEdit(Object element) {
                    return true;
                }

                @Override
                protected Object getValue(Object element) {
                    ParameterDataModel m = (ParameterDataModel) element;
                    return m.getType();
                }

                @Override
                protected void setValue(Object element, Object value) {
                    ParameterDataModel m = (ParameterDataModel) element;
                    // The picked value is passed to the controller as an untyped Object, possibly
                    // null.
                    c.setParameterType(m.getParameter(), value);
                }
            });
        }

        /**
         * Edits the cardinality string through an editable combo that offers "0..1", "1" and
         * "0..*" and also accepts typed text.
         */
        private void createCardColumn(TableViewer viewer, JavaStandardOperationPropertyPanelController c) {
            TableViewerColumn cardColumn = new TableViewerColumn(viewer, SWT.NONE);
            cardColumn.getColumn().setWidth(80);
            cardColumn.getColumn().setText(Messages.getString("JavaPropertyPage.card.label"));
            cardColumn.setLabelProvider(new ColumnLabelProvider() {
                @Override
                public String getText(Object element) {
                    ParameterDataModel m = (ParameterDataModel) element;
                    return m.getCard();
                }
            });
            cardColumn.setEditingSupport(new EditingSupport(viewer) {

                private final ComboBoxCellEditor editor = new ComboBoxCellEditor(viewer.getTable(),
                                                                                 ParameterDataModel.CARD_VALUES,
                                                                                 SWT.DROP_DOWN | SWT.H_SCROLL | SWT.V_SCROLL);

                @Override
                protected CellEditor getCellEditor(Object element) {
                    ParameterDataModel m = (ParameterDataModel) element;
                    // A cardinality outside the presets is appended so the combo can show it as
                    // the current value. For "2..5" the items become 0..1, 1, 0..*, 2..5, and
                    // getValue then returns index 3.
                    List<String> items = new ArrayList<>(Arrays.asList(ParameterDataModel.CARD_VALUES));
                    if (!items.contains(m.getCard())) {
                        items.add(m.getCard());
                    }
                    editor.setItems(items.toArray(new String[0]));
                    return editor;
                }

                @Override
                protected boolean canEdit(Object element) {
                    return true;
                }

                @Override
                protected Object getValue(Object element) {
                    ParameterDataModel m = (ParameterDataModel) element;
                    // JFace calls getCellEditor before getValue, so the row's own cardinality is
                    // already in the item list and indexOf finds it rather than returning -1.
                    List<String> items = Arrays.asList(editor.getItems());
                    return Integer.valueOf(items.indexOf(m.getCard()));
                }

                @Override
                protected void setValue(Object element, Object value) {
                    ParameterDataModel m = (ParameterDataModel) element;

                    // ComboBoxCellEditor reports the selected index, or -1 for typed text that
                    // matches no item. Index 0 and -1 take the else branch, which reads the
                    // combo's current text; when index 0 is picked, that text is the item "0..1"
                    // itself.
                    int index = ((Integer) value).intValue();
                    if (index > 0 && index < editor.getItems().length) {
                        c.setParameterCard(m.getParameter(), editor.getItems()[index]);
                    } else {
                        String s = ((CCombo) editor.getControl()).getText();
                        c.setParameterCard(m.getParameter(), s);
                    }
                }
            });
        }

        /**
         * Receives the container that becomes the parent of the top composite and the controller
         * that every section registers its widget controllers with.
         */
        public Builder(Composite container, JavaStandardOperationPropertyPanelController c) {
            super(container);
            this.controller = c;
            this.widgets = new Widgets();
        }

        /**
         * Builds the panel top to bottom. Sections laid out with gdFactory1 grab only horizontal
         * space, while parameters, annotations and description use gdFactory2 and share any extra
         * height. Visibility and modifiers follow each other with no separator between them.
         */
        public Widgets create() {
            widgets.top = new Composite(this.getContainer(), SWT.NONE);
            GridLayout gridLayout = new GridLayout(1, false);
            gridLayout.verticalSpacing = 2;
            widgets.top.setLayout(gridLayout);

            final GridDataFactory gdFactory1 = GridDataFactory.fillDefaults().grab(true, false);
            final GridDataFactory gdFactory2 = GridDataFactory.fillDefaults().grab(true, true);

            createPreviewSection(widgets.top, controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(widgets.top);
            createDeclarationSection(widgets.top, controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(widgets.top);
            Composite visibilitySection = createVisibilitySection(widgets.top, controller);
            visibilitySection.setLayoutData(gdFactory1.create());

            Composite modifiersSection = createModifiersSection(widgets.top, controller);
            modifiersSection.setLayoutData(gdFactory1.create());
            createSectionSeparator(widgets.top);
            createParametersSection(widgets.top, controller).setLayoutData(gdFactory2.create());
            createSectionSeparator(widgets.top);
            createAnnotationSection(widgets.top, controller).setLayoutData(gdFactory2.create());
            createDescriptionSection(widgets.top, controller).setLayoutData(gdFactory2.create());
            createStatusSection(widgets.top, controller).setLayoutData(gdFactory1.create());
            return widgets;
        }
    }

    /**
     * Table row wrapper for one Parameter. It stores only the parameter and whether it is the
     * return, and derives icon, name, type and cardinality from the parameter on each call, so a
     * viewer refresh shows the current model values.
     */
    public static final class ParameterDataModel {
        /**
         * Preset cardinalities offered by the card column combo, in display order.
         */
        private static final String[] CARD_VALUES = { "0..1", "1", "0..*" };

        final Parameter parameter;

        final boolean isReturn;

        /**
         * If min equals max, that single value is returned, e.g. 1 and 1 give "1". A max of "*"
         * always gives "0..*" whatever the min, so 1 and * also show "0..*". Otherwise the result
         * is min..max, e.g. 2 and 5 give "2..5".
         */
        private String getParameterCardinality(Parameter p) {
            String multiplicityMin = p.getMultiplicityMin();
            String multiplicityMax = p.getMultiplicityMax();
            if (multiplicityMin.equals(multiplicityMax)) {
                return multiplicityMax;
            }
            if (multiplicityMax.equals("*")) {
                return "0..*";
            }
            return multiplicityMin + ".." + multiplicityMax;
        }

        public ParameterDataModel(Parameter parameter, boolean isReturn) {
            this.parameter = parameter;
            this.isReturn = isReturn;
        }

        /**
         * The icon is looked up through the module's image service for the parameter element each
         * time the column is painted.
         */
        public Image getIcon() {
            return JavaArchitectModule.getInstance()
                                      .getModuleContext()
                                      .getModelioServices()
                                      .getImageService()
                                      .getIcon(this.parameter);
        }

        public String getCard() {
            return getParameterCardinality(parameter);
        }

        public GeneralClass getType() {
            return parameter.getType();
        }

        /**
         * The return row shows a localized label instead of the parameter's own name; canEdit in
         * the name column relies on the same flag.
         */
        public String getName() {
            return isReturn ? Messages.getString("JavaPropertyPage.param.return.name") : parameter.getName();
        }

        public boolean isReturn() {
            return isReturn;
        }

        public Parameter getParameter() {
            return parameter;
        }
    }

    /**
     * Applies input and editability to the parameter table and toolbar; the other widgets are
     * handled by the controllers registered in the Builder.
     */
    static class Updater {
        private final Widgets widgets;

        public Updater(Widgets widgets) {
            this.widgets = widgets;
        }

        /**
         * Fills the table before setting editability, so the add-return check reads the same
         * operation that was just listed.
         */
        public void update(final JavaStandardOperation proxy) {
            updateParameters(proxy);
            setEditable(true, proxy);
        }

        void setEditable(boolean onOff, JavaStandardOperation proxy) {
            // Editing needs three things: it was requested, the element is modifiable, and the
            // operation is not automatic. Remove, move and edit are set here without regard to the
            // current selection; the selection listener narrows them again on the next selection
            // change.
            boolean isEditable = onOff && proxy.getElement().isModifiable() && !isAutomaticMethod(proxy);

            this.widgets.addParameterButton.setEnabled(isEditable);
            // Adding a return parameter also requires that none exists, because an operation has
            // at most one return parameter.
            this.widgets.addReturnParameterButton.setEnabled(isEditable && proxy.getElement().getReturn() == null);
            this.widgets.removeButton.setEnabled(isEditable);
            this.widgets.moveUpButton.setEnabled(isEditable);
            this.widgets.moveDownButton.setEnabled(isEditable);
            this.widgets.parametersTable.getTable().setEnabled(isEditable);
            this.widgets.advancedEditButton.setEnabled(isEditable);
        }

        private void updateParameters(final JavaStandardOperation proxy) {
            List<ParameterDataModel> results = new ArrayList<>();

            // The return parameter, when present, is added first, so it always appears as the
            // first row, followed by the IO parameters in the order getIO() returns them.
            final Parameter returnParameter = proxy.getElement().getReturn();
            if (returnParameter != null) {
                results.add(new ParameterDataModel(returnParameter, true));
            }
            for (Parameter p : proxy.getElement().getIO()) {
                results.add(new ParameterDataModel(p, false));
            }
            // Replaces the whole input, so rows are rebuilt from the model rather than patched in
            // place.
            this.widgets.parametersTable.setInput(results);
        }

        /**
         * An operation counts as automatic when it can be instantiated as a StandardMethod, a
         * JavaGetter or a JavaSetter. The method is static so the Builder's enabled predicates can
         * call it with the live input.
         */
        private static boolean isAutomaticMethod(final JavaStandardOperation proxy) {
            Operation operation = proxy.getElement();
            return StandardMethod.canInstantiate(operation) || JavaGetter.canInstantiate(operation)
                    || JavaSetter.canInstantiate(operation);
        }
    }

    /**
     * Mutable holder for the widgets that outlive construction. The Builder fills it, and Updater
     * and the table listeners read it.
     */
    static class Widgets {
        Composite top;

        public Button addParameterButton;

        public Button addReturnParameterButton;

        public Button removeButton;

        public Button moveUpButton;

        public Button moveDownButton;

        public TableViewer parametersTable;

        public Button advancedEditButton;

    }

    /**
     * Replaced in the constructor by the instance the Builder fills, so the initial empty Widgets
     * is never shown.
     */
    private Widgets widgets = new Widgets();

    private Updater updater;

    /**
     * Constructor.
     */
    JavaStandardOperationPropertyPanelUi(Composite parent, JavaStandardOperationPropertyPanelController controller) {
        // super(controller) runs first so the inherited controller reference is in place before
        // the Builder registers widget controllers on the same object.
        super(controller);
        Builder builder = new Builder(parent, controller);
        this.widgets = builder.create();
        this.updater = new Updater(this.widgets);
    }

    @Override
    public void dispose() {
        // Disposing the top composite also disposes every section and widget created under it.
        widgets.top.dispose();
    }

    @Override
    public Composite getTop() {
        return widgets.top;
    }

    @Override
    public void setEditable(boolean onOff) {
        // Uses the controller's current input, so setEditable must not be called before an input
        // has been set.
        updater.setEditable(onOff, this.controller.getInput());

    }

    @Override
    public void setInput(final JavaStandardOperation proxy) {
        // Only the parameter table and toolbar are refreshed here, through Updater.
        updater.update(proxy);
    }

    /**
     * Toggles a popup for advanced editing of one parameter. A call while the popup is open closes
     * it and returns, so pressing edit again hides it. Otherwise it builds a borderless child
     * shell holding a parameter property panel and a close button, then blocks in a local event
     * loop until the popup goes away.
     */
    public void toggleParameterEditShell(ParameterDataModel pm) {
        if (this.popupshell != null) {
            this.popupshell.close();
            this.popupshell = null;
            return;
        }

        this.popupshell = new Shell(getTop().getShell(), SWT.NO_TRIM);
        this.popupshell.setSize(new Point(400, 480));
        this.popupshell.setLayout(new GridLayout(1, false));
        // Clears the field on disposal by any route, so the next toggle opens a fresh popup
        // instead of trying to close a disposed one.
        this.popupshell.addDisposeListener(__ -> {
            this.popupshell = null;
        });

        // The nested panel is created by the parameter property panel provider for the module
        // instance and placed in the popup's single-column grid.
        JavaStandardParameterPropertyPanelProvider pp = new JavaStandardParameterPropertyPanelProvider(JavaArchitectModule.getInstance());
        Control c = pp.createPanel(this.popupshell);
        c.setLayoutData(GridDataFactory.fillDefaults()
                                       .grab(true,
                                             false)
                                       .align(SWT.LEFT,
                                              SWT.CENTER)
                                       .create());

        Button close = new Button(this.popupshell, SWT.PUSH);
        close.setText("Close");
        close.setLayoutData(GridDataFactory.fillDefaults()
                                           .grab(true,
                                                 false)
                                           .align(SWT.RIGHT,
                                                  SWT.CENTER)
                                           .create());
        // Closing also clears the field, which ends the loop below on its next check.
        close.addListener(SWT.Selection, ev -> {
            this.popupshell.close();
            this.popupshell = null;
        });

        this.popupshell.pack();

        this.popupshell.open();
        // The input is set after open(), so the nested panel is already visible when it receives
        // the parameter.
        pp.setInput(pm.parameter);

        // Run a local event loop until the popup is closed
        while (this.popupshell != null && !this.popupshell.isDisposed()) {
            // The usual SWT loop: dispatch pending events, and sleep when there are none. Events
            // handled here can call toggleParameterEditShell again, which then closes this popup
            // because the field is still set.
            if (!this.popupshell.getDisplay().readAndDispatch()) {
                this.popupshell.getDisplay().sleep();
            }

        }

    }
}
