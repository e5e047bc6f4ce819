/*
 * Builds one section of type widgets and registers a widget controller for each of them on a
 * CompositeWidgetController of its own, which the panel adds to its controller tree. All data goes
 * through the two accessors. The type accessor covers the type, the full-name flag, the binding,
 * the bounds and the type expression. The collection accessor covers the collection choice and the
 * map key. The collection rows sit in a nested composite whose controller hides them unless the
 * upper bound counts as multiple. Writes from the element fields and from the collection table run
 * through the root controller's executeInTransaction.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.shared.sections.type;

import com.ralvodex.module.javaarchitect.custom.JavaCollection;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.UiBuilder;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.ButtonWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.CompositeWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.IWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.TextWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.JavaTypeFilter;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.controllers.TemplateBindingTagController;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.util.Collections;
import java.util.Objects;
import java.util.function.Consumer;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.ui.text.TextWrapperForIElement;
import org.modelio.metamodel.uml.statik.GeneralClass;

/**
 * Type section shared by the typed element panels (attributes, association ends, parameters,
 * record components): the type with its full-name flag and template binding, the multiplicity and
 * the Java type expression, and for a multiple element the Java collection and its map key. The
 * section reads and writes the element through the two accessors; its controller refreshes it with
 * the other widgets of the panel.
 */
public class TypeSectionUi {
    /**
     * Every widget of the type and multiplicity rows is a direct child of this composite, and so
     * is the nested collection composite.
     */
    private final Composite top;

    /**
     * Holds the controllers of this section; the collection rows' controller is nested inside it
     * rather than added to the panel.
     */
    private final CompositeWidgetController controller;

    public TypeSectionUi(Composite parent, IElementTypeAccessor typeAccessor, ICollectionAccessor collAccessor) {
        this.top = UiBuilder.createSection(parent);
        this.controller = new CompositeWidgetController(this.top);
        // The grid places widgets in creation order, so these three calls must keep this order for
        // the rows to appear as laid out.
        createTypeRow(typeAccessor);
        createCardRow(typeAccessor);
        createCollectionRows(typeAccessor, collAccessor);
    }

    public Composite getTop() {
        return this.top;
    }

    /**
     * The controller of the whole section, to add to the panel's controller.
     */
    public IWidgetController getController() {
        return this.controller;
    }

    /**
     * Type row: title 2 + type 4 + full name 2 + bind title 1 + bind 3 = 12 columns.
     */
    private void createTypeRow(IElementTypeAccessor typeAccessor) {
        createRowTitle(Messages.getString("JavaPropertyPage.type.text.label"));
        // The field allows only GeneralClass, further narrowed by JavaTypeFilter, and the cast in
        // the setter relies on that.
        TextWrapperForIElement typeText = createElementField(4, typeAccessor::getType,
                value -> typeAccessor.setType((GeneralClass) value));
        typeText.setElementFilter(new JavaTypeFilter());

        Button fullNameButton = new Button(this.top, SWT.CHECK);
        fullNameButton.setText(Messages.getString("JavaPropertyPage.fullname.label"));
        fullNameButton.setToolTipText(Messages.getString("JavaPropertyPage.fullname.tooltip"));
        fullNameButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
        // Method references on the accessor, so each refresh reads the element the accessor
        // currently points at.
        this.controller.addController(new ButtonWidgetController(fullNameButton)
                .withApply(typeAccessor::setJavaFullName)
                .withGetter(typeAccessor::isJavaFullName));

        Label bindLabel = new Label(this.top, SWT.NONE);
        bindLabel.setText(Messages.getString("JavaPropertyPage.bind.label"));
        bindLabel.setToolTipText(Messages.getString("JavaPropertyPage.bind.tooltip"));
        bindLabel.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(1, 1).align(SWT.END, SWT.CENTER).create());
        Text bindText = new Text(this.top, SWT.BORDER);
        bindText.setToolTipText(Messages.getString("JavaPropertyPage.bind.tooltip"));
        bindText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(3, 1).create());
        // The binding text is handled by a template binding tag controller that reads and writes
        // its parameters through the accessor.
        this.controller.addController(new TemplateBindingTagController(bindText)
                .withTagParamsGetter(typeAccessor::getJavaBind)
                .withTagParamsSetter(typeAccessor::setJavaBind));
    }

    /**
     * Multiplicity row: title 2 + min 2 + ".." 1 + max 2 + expression title 2 + expression 3 = 12
     * columns. The bounds stay strings ("0", "1", "*").
     */
    private void createCardRow(IElementTypeAccessor typeAccessor) {
        createRowTitle(Messages.getString("JavaPropertyPage.card.label"));
        Text minText = createText(2);
        // With empty-to-null conversion off, an emptied bound is applied as an empty string rather
        // than null.
        this.controller.addController(new TextWidgetController(minText).withConvertEmptyToNull(false)
                .withApply(typeAccessor::setCardMin)
                .withGetter(typeAccessor::getCardMin));
        Label dots = new Label(this.top, SWT.NONE);
        dots.setText("..");
        dots.setLayoutData(GridDataFactory.fillDefaults().span(1, 1).align(SWT.CENTER, SWT.CENTER).create());
        Text maxText = createText(2);
        this.controller.addController(new TextWidgetController(maxText).withConvertEmptyToNull(false)
                .withApply(typeAccessor::setCardMax)
                .withGetter(typeAccessor::getCardMax));

        createRowTitle(Messages.getString("JavaPropertyPage.typeexpr.label"));
        Text exprText = createText(3);
        exprText.setToolTipText(Messages.getString("JavaPropertyPage.typeexpr.tooltip"));
        // The type expression keeps the controller's default empty handling, unlike the two
        // bounds.
        this.controller.addController(new TextWidgetController(exprText)
                .withApply(typeAccessor::setJavaTypeExpr)
                .withGetter(typeAccessor::getJavaTypeExpr));
    }

    /**
     * Collection rows, shown for a multiple element only: the collections of the type model, the
     * one in use selected, and the map key.
     */
    private void createCollectionRows(IElementTypeAccessor typeAccessor, ICollectionAccessor collAccessor) {
        // The same 12-column grid as the section itself.
        Composite rows = new Composite(this.top, SWT.NONE);
        // Equal-width columns and zero margins, so the nested rows keep the 12-column spans of the
        // rows above them.
        GridLayout rowsLayout = new GridLayout(12, true);
        rowsLayout.marginHeight = 0;
        rowsLayout.marginWidth = 0;
        rowsLayout.verticalSpacing = 2;
        rows.setLayout(rowsLayout);
        rows.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).create());
        // Visibility follows isMultiple on the current upper bound: a max of "1" hides the rows,
        // while "5" or "*" shows them.
        CompositeWidgetController rowsController = new CompositeWidgetController(rows)
                .withVisibleWhen(() -> isMultiple(typeAccessor.getCardMax()));
        this.controller.addController(rowsController);

        Label title = new Label(rows, SWT.NONE);
        title.setText(Messages.getString("JavaPropertyPage.collection.label"));
        title.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).create());
        // Single selection, because a multiple element uses one collection at a time.
        TableViewer viewer = new TableViewer(rows, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL);
        viewer.getTable().setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).hint(-1, 90).create());
        viewer.getTable().setHeaderVisible(true);
        // Seven columns, each with a header from its numbered message key; the first two are 160
        // pixels wide and the other five are 70.
        for (int i = 0; i < 7; i++) {
            TableViewerColumn column = new TableViewerColumn(viewer, SWT.NONE);
            column.getColumn().setText(Messages.getString("JavaPropertyPage.collection.column." + i));
            column.getColumn().setWidth(i < 2 ? 160 : 70);
        }
        viewer.setLabelProvider(new CollectionLabelProvider());
        viewer.setContentProvider(ArrayContentProvider.getInstance());
        rowsController.addController(new IWidgetController() {
            // Set by install; the selection listener needs it for the transaction and refresh
            // needs it for the generator.
            private AbstractJavaCompositeController<?> root;

            @Override
            public void install(AbstractJavaCompositeController<?> javaCompositeController) {
                this.root = javaCompositeController;
                // A chosen collection sets its interface, its implementation and the properties
                // it guarantees.
                viewer.addPostSelectionChangedListener(ev -> {
                    JavaCollection jc = (JavaCollection) viewer.getStructuredSelection().getFirstElement();
                    // A write happens only when the chosen pair of interface and implementation
                    // differs from the stored one, so the selection that refresh sets never writes
                    // the model back.
                    if (jc != null && !(jc.getInterfaceName().equals(collAccessor.getJavaCollectionInterface())
                            && jc.getTypeName().equals(collAccessor.getJavaCollectionImpl()))) {
                        // All six properties change in one transaction, so the interface, the
                        // implementation and the four flags are always written together.
                        this.root.executeInTransaction(() -> {
                            collAccessor.setJavaCollectionInterface(jc.getInterfaceName());
                            collAccessor.setJavaCollectionImpl(jc.getTypeName());
                            collAccessor.setIsOrdered(jc.isOrdered());
                            collAccessor.setIsUnique(jc.isUnique());
                            collAccessor.setJavaThreadSafe(jc.isThreadSafe());
                            collAccessor.setJavaNullSupport(jc.isNullSupport());
                        });
                    }
                });
            }

            @Override
            public void refresh() {
                // The collection list comes from the generator's type expert on the first refresh
                // and is then kept for every later refresh.
                if (viewer.getInput() == null) {
                    viewer.setInput(this.root.getGenerator().getTypeExpert().getCollections());
                }
                // Selects the first collection whose interface name and implementation name both
                // match the stored ones, and returns at once.
                for (Object o : (Iterable<?>) viewer.getInput()) {
                    JavaCollection jc = (JavaCollection) o;
                    if (jc.getInterfaceName().equals(collAccessor.getJavaCollectionInterface())
                            && jc.getTypeName().equals(collAccessor.getJavaCollectionImpl())) {
                        viewer.setSelection(new StructuredSelection(jc));
                        return;
                    }
                }
                // No collection matches the stored pair, so the selection is cleared.
                viewer.setSelection(StructuredSelection.EMPTY);
            }

            @Override
            public void setEditable(boolean editable) {
                // Only the table is disabled, leaving the title and the rest of the rows as they
                // are.
                viewer.getTable().setEnabled(editable);
            }
        });

        Label mapKeyLabel = new Label(rows, SWT.NONE);
        mapKeyLabel.setText(Messages.getString("JavaPropertyPage.mapkey.label"));
        mapKeyLabel.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
        // Built on the nested composite instead of through createElementField, which would place
        // it in the section and register it on the section controller; here it must hide along
        // with the collection rows.
        TextWrapperForIElement keyText = new TextWrapperForIElement(rows, null, true, Collections.singletonList(GeneralClass.class));
        keyText.setElementFilter(new JavaTypeFilter());
        keyText.getTextField().setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(4, 1).create());
        // Registered on the rows' controller, so it is refreshed together with the collection
        // table.
        rowsController.addController(elementFieldController(keyText, collAccessor::getMapKey,
                value -> collAccessor.setMapKey((GeneralClass) value)));
    }

    /**
     * A multiplicity above one, or not a number ("*"), is multiple.
     */
    private static boolean isMultiple(String cardMax) {
        try {
            // For example, "1" gives false and "3" gives true, while "0" and negative numbers also
            // give false.
            return Integer.parseInt(cardMax) > 1;
        } catch (NumberFormatException e) {
            // "*", an empty string and null all throw NumberFormatException here, so they count as
            // multiple.
            return true;
        }
    }

    private void createRowTitle(String text) {
        Label title = new Label(this.top, SWT.NONE);
        title.setText(text);
        title.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
    }

    private Text createText(int span) {
        Text text = new Text(this.top, SWT.BORDER);
        text.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(span, 1).create());
        return text;
    }

    private TextWrapperForIElement createElementField(int span, java.util.function.Supplier<GeneralClass> getter, Consumer<Object> setter) {
        // Its metaclass list allows only GeneralClass, which the setter casts rely on.
        TextWrapperForIElement field = new TextWrapperForIElement(this.top, null, true, Collections.singletonList(GeneralClass.class));
        field.getTextField().setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(span, 1).create());
        this.controller.addController(elementFieldController(field, getter, setter));
        return field;
    }

    /**
     * An element field: a chosen element is written in a transaction; a refresh shows the model's.
     */
    private static IWidgetController elementFieldController(TextWrapperForIElement field, java.util.function.Supplier<GeneralClass> getter,
            Consumer<Object> setter) {
        return new IWidgetController() {
            @Override
            public void install(AbstractJavaCompositeController<?> root) {
                field.addListener((oldElement, newElement) -> {
                    // Nothing is written when the field already holds the model's element, so
                    // setting the field from refresh, if that notifies, opens no transaction.
                    if (!Objects.equals(getter.get(), newElement)) {
                        root.executeInTransaction(() -> setter.accept(newElement));
                    }
                });
            }

            @Override
            public void refresh() {
                // Shows the model's current element, null included.
                field.setValue(getter.get());
            }

            @Override
            public void setEditable(boolean editable) {
                // Only the text field is disabled, so a read-only panel cannot change the element.
                field.getTextField().setEnabled(editable);
            }
        };
    }
}
