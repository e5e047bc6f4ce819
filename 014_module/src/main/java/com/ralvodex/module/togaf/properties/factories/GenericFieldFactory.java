/*
 * Builds a generic property form for a stereotyped element. It has an overview page with the name
 * and stereotype properties, a description page with a note editor, and, for elements carrying a
 * BpmElement stereotype, an identification page. createFieldPages decides which pages exist, and
 * createFields dispatches on the page id to the matching builder. Properties are split by walking
 * each stereotype's parent chain: definitions from stereotypes named BpmElement go to the
 * identification page, and all others from TogafArchitect stereotypes go to the overview.
 */
package com.ralvodex.module.togaf.properties.factories;

import com.ralvodex.module.togafarchitect.i18n.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.ui.form.AbstractFieldFactory;
import org.modelio.api.ui.form.FormFieldPage;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.api.ui.form.fields.NoteField;
import org.modelio.api.ui.form.models.NoteFieldData;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;

class GenericFieldFactory extends AbstractFieldFactory {
    /**
     * Page ids shared by createFieldPages and the switch in createGenericFormFields, so they must
     * stay distinct.
     */
    private final static int OVERVIEW_PAGE = 1;
    private final static int DESCRIPTION_PAGE = 2;
    private final static int IDENT_PAGE = 3;
    private Stereotype stereotype;

    /**
     * 
     * Field factory class to built form fields.
     * 
     *
     */
    GenericFieldFactory(Stereotype stereotype) {
        this.stereotype = stereotype;
    }

    @Override
    public List<FormFieldPage> createFieldPages(ModelElement input) {
        final PropertyFormFieldPage mainPage = new PropertyFormFieldPage(OVERVIEW_PAGE,
                Messages.getString("TogafProperties.page1.label"), null); //$NON-NLS-1$
        final PropertyFormFieldPage descPage = new PropertyFormFieldPage(DESCRIPTION_PAGE,
                Messages.getString("TogafProperties.page2.label"), null); //$NON-NLS-1$

        // The identification page is offered only when the element carries a BpmElement stereotype
        // from the BPMCore or TogafArchitect module.
        if (input.isStereotyped("BPMCore", "BpmElement") || input.isStereotyped("TogafArchitect", "BpmElement")) {
            final PropertyFormFieldPage identPage = new PropertyFormFieldPage(IDENT_PAGE,
                    Messages.getString("TogafProperties.page3.label"), null); //$NON-NLS-1$
            return Arrays.asList(mainPage, descPage, identPage);
        }
        return Arrays.asList(mainPage, descPage);
    }

    @Override
    public List<IField> createFields(FormToolkit toolkit, Composite parent, ModelElement input, FormFieldPage page) {
        // The cast assumes the page was created by createFieldPages here, and a page of another
        // type throws ClassCastException.
        final PropertyFormFieldPage newPage = (PropertyFormFieldPage) page;
        return createGenericFormFields(toolkit, parent, input, newPage);
    }

    private List<IField> createGenericFormFields(FormToolkit toolkit, Composite parent, ModelElement input,
            PropertyFormFieldPage page) {
        // A null page maps to -1, which matches no case and gives an empty list.
        switch (page != null ? page.getId() : -1) {
        case OVERVIEW_PAGE:
            return createMainPage(toolkit, parent, input);
        case DESCRIPTION_PAGE:
            return createDescriptionPage(toolkit, parent, input);
        case IDENT_PAGE:
            return createIdentPage(toolkit, parent, input);
        default:
            // does nothing
        }
        return Collections.emptyList();
    }

    /**
     * Returns the stereotype followed by its ancestors, child first: for C whose parent is B whose
     * parent is A, the result is [C, B, A].
     */
    private List<Stereotype> findStereotypeHierarchy(Stereotype stereo) {
        List<Stereotype> result = new ArrayList<>();
        Stereotype current = stereo;
        while (current != null) {
            result.add(current);
            current = current.getParent();
        }
        return result;
    }

    private List<IField> createMainPage(FormToolkit toolkit, Composite parent, ModelElement input) {
        final List<IField> fields = new ArrayList<>();
        
        // The Name attribute field always comes first on the overview page.
        fields.add(createMAttributeField(toolkit, parent, input, input.getMClass().getAttribute("Name"))); //$NON-NLS-1$

        for (final Stereotype stereo : input.getExtension()) {

            // Stereotypes from other modules add nothing here.
            if (stereo.getModule().getName().equals("TogafArchitect")) {
                List<Stereotype> stereotypeHierarchyList = findStereotypeHierarchy(stereo); 
                for (Stereotype hStereotype : stereotypeHierarchyList) {
                    // Inherited property definitions are included, except those of BpmElement,
                    // which belong to the identification page.
                    if (!"BpmElement".equals(hStereotype.getName())) {
                        fields.addAll(createFormFields(toolkit, parent, input, hStereotype));
                    }
                }
            }
        }
        return fields;
    }

    private List<IField> createDescriptionPage(FormToolkit toolkit, Composite parent, ModelElement input) {
        final List<IField> fields = new ArrayList<>();
        // Binds the field to the element's ModelerModule description note in plain format.
        final NoteFieldData model = new NoteFieldData(input, "ModelerModule", "description", "plain");
        final NoteField field = new NoteField(toolkit, parent, model);
        // Fills and grabs space in both directions so the note editor expands into the page's free
        // area.
        final GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
        field.getComposite().setLayoutData(layoutData);
        fields.add(field);
        return fields;
    }

    private List<IField> createIdentPage(FormToolkit toolkit, Composite parent, ModelElement input) {
        final List<IField> fields = new ArrayList<>();
        for (final Stereotype stereo : input.getExtension()) {

            // Unlike on the overview, BPMCore stereotypes count here too, and only the BpmElement
            // levels of each hierarchy contribute fields.
            if (stereo.getModule().getName().equals("TogafArchitect") || stereo.getModule().getName().equals("BPMCore")) {
                List<Stereotype> stereotypeHierarchyList = findStereotypeHierarchy(stereo);
                for (Stereotype hStereotype : stereotypeHierarchyList) {
                    if ("BpmElement".equals(hStereotype.getName())) {
                        fields.addAll(createFormFields(toolkit, parent, input, hStereotype));
                    }
                }
            }
        }
        return fields;
    }

    /**
     * Creates a form field for each property defined by the stereotype's property table.
     *
     * @param toolkit the form toolkit
     * @param parent the parent composite
     * @param input the edited element
     * @param stereo the stereotype defining the properties
     * @return the created fields
     */
    public List<IField> createFormFields(FormToolkit toolkit, Composite parent, ModelElement input, Stereotype stereo) {
        final List<IField> fields = new ArrayList<>();
        final PropertyTableDefinition ptype = stereo.getDefinedTable();
        if (ptype != null) {
            // One field per property definition, in table order; a stereotype without a defined
            // table yields no fields.
            for (final PropertyDefinition pdef : ptype.getOwned()) {
                fields.add(createFormField(toolkit, parent, input, pdef));
            }
        }
        return fields;
    }
}
