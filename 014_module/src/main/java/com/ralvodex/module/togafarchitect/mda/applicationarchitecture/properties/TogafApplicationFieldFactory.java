package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.properties;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togaf.properties.factories.PropertyFormFieldPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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

/**
 * Creates the Modelio properties pages for the TOGAF TogafApplication stereotype.
 * 
 */
public class TogafApplicationFieldFactory extends AbstractFieldFactory {

    /**
     * the stereotype properties to be put in the overview page
     */
    public static final List<String> OVERVIEW_PAGE_PROPERTIES = Arrays.asList("purpose", "id", "estimatedLifespan",
            "retirementDate", "applicationStatus", "applicationType", "lastArchiveUpgrade", "decisionsHistory",
            "releaseNotes");

    /**
     * the stereotype properties to be put in the Ownership page
     */
    public static final List<String> OWNERSHIP_PAGE_PROPERTIES = Arrays.asList("reponsible", "vendor", "licenseType",
            "usersCount", "supportLevel", "email/phone", "licencesCount", "transactionMode", "deploymentMode");

    /**
     * the stereotype properties to be put in the Transformation page
     */
    public static final List<String> TRANSFORMATION_PAGE_PROPERTIES = Arrays.asList("businessValue",
            "architectureFitScore", "applicationRiskScore", "performanceScore");

    /**
     * Page ids matched in createFields. Tab order comes from the list in createFieldPages, not
     * from these numbers.
     */
    private static final int OVERVIEW_PAGE = 1;
    private static final int DESCRIPTION_PAGE = 2;
    private static final int OWNERSHIP_PAGE = 3;
    private static final int TRANSFORMATION_PAGE = 4;
    private static final int IDENT_PAGE = 5;

    private Stereotype stereotype;

    /**
     * This stereotype's property table is split by property name across the overview, ownership
     * and transformation pages.
     */
    public TogafApplicationFieldFactory(final Stereotype stereotype) {
        super(TogafArchitectModule.getInstance().getModuleContext());
        this.stereotype = stereotype;
    }

    /**
     * All five pages are returned for any input, whatever stereotypes it carries. Description
     * comes second even though its label key is page4.
     */
    @Override
    public List<FormFieldPage> createFieldPages(final ModelElement input) {
        FormFieldPage overviewPage = new PropertyFormFieldPage(OVERVIEW_PAGE,
                Messages.getString("TogafApplication.page1.label"), null);
        FormFieldPage descriptionPage = new PropertyFormFieldPage(DESCRIPTION_PAGE,
                Messages.getString("TogafApplication.page4.label"), null);
        FormFieldPage ownershipPage = new PropertyFormFieldPage(OWNERSHIP_PAGE,
                Messages.getString("TogafApplication.page2.label"), null);
        FormFieldPage transformationPage = new PropertyFormFieldPage(TRANSFORMATION_PAGE,
                Messages.getString("TogafApplication.page3.label"), null);
        FormFieldPage identPage = new PropertyFormFieldPage(IDENT_PAGE,
                Messages.getString("TogafApplication.page5.label"), null);
        return Arrays.asList(overviewPage, descriptionPage, ownershipPage, transformationPage, identPage);
    }

    @Override
    public List<IField> createFields(final FormToolkit toolkit, final Composite parent, final ModelElement element,
            final FormFieldPage page) {

        // A null page maps to -1 and yields no fields.
        switch (page != null ? page.getId() : -1) {
        case OVERVIEW_PAGE:
            return createOverviewPage(toolkit, parent, element);
        case OWNERSHIP_PAGE:
            return createOwnershipPage(toolkit, parent, element);
        case TRANSFORMATION_PAGE:
            return createTransformationPage(toolkit, parent, element);
        case DESCRIPTION_PAGE:
            return createDescriptionPage(toolkit, parent, element);
        case IDENT_PAGE:
            return createIdentPage(toolkit, parent, element);
        default:
            return Collections.emptyList();
        }
    }

    /**
     * Creates fields for a Overview page in a properties dialog.
     * 
     * @param toolkit
     * @param parent
     * @param input the model element to show.
     * 
     * @return the list of created fields.
     */
    private List<IField> createOverviewPage(final FormToolkit toolkit, final Composite parent,
            final ModelElement input) {

        List<IField> fields = new ArrayList<>();

        // Fields for Title
        fields.add(createMAttributeField(toolkit, parent, input, input.getMClass().getAttribute("Name")));

        // Fields for the stereotype PropertyTableDefitions
        PropertyTableDefinition ptype = stereotype.getDefinedTable();
        // The stereotype is expected to define a table; its result is used without a null check.
        // Only definitions named in OVERVIEW_PAGE_PROPERTIES are kept, in the table's order rather
        // than the list's. Example: with "purpose" and "vendor" defined, purpose lands here and
        // vendor on the ownership page.
        for (PropertyDefinition pdef : ptype.getOwned()) {
            if (OVERVIEW_PAGE_PROPERTIES.contains(pdef.getName())) {
                fields.add(createFormField(toolkit, parent, input, pdef));
            }
        }

        return fields;
    }

    /**
     * Creates fields for a Ownership page in a properties dialog.
     * 
     * @param toolkit
     * @param parent
     * @param input the model element to show.
     * 
     * @return the list of created fields.
     */
    private List<IField> createOwnershipPage(final FormToolkit toolkit, final Composite parent,
            final ModelElement input) {

        List<IField> fields = new ArrayList<>();

        // Fields for the stereotype PropertyTableDefitions
        PropertyTableDefinition ptype = stereotype.getDefinedTable();
        // Names must match exactly as written in OWNERSHIP_PAGE_PROPERTIES, including "reponsible"
        // and "email/phone". A property named in no list appears on none of the three pages.
        for (PropertyDefinition pdef : ptype.getOwned()) {
            if (OWNERSHIP_PAGE_PROPERTIES.contains(pdef.getName())) {
                fields.add(createFormField(toolkit, parent, input, pdef));
            }
        }

        return fields;
    }

    /**
     * Creates fields for a Transformation page in a properties dialog.
     * 
     * @param toolkit
     * @param parent
     * @param input the model element to show.
     * 
     * @return the list of created fields.
     */
    private List<IField> createTransformationPage(final FormToolkit toolkit, final Composite parent,
            final ModelElement input) {
        List<IField> fields = new ArrayList<>();

        // Fields for the stereotype PropertyTableDefitions

        PropertyTableDefinition ptype = stereotype.getDefinedTable();
        // Same filtering against TRANSFORMATION_PAGE_PROPERTIES. A listed name with no matching
        // definition simply adds nothing.
        for (PropertyDefinition pdef : ptype.getOwned()) {
            if (TRANSFORMATION_PAGE_PROPERTIES.contains(pdef.getName())) {
                fields.add(createFormField(toolkit, parent, input, pdef));
            }
        }
        return fields;
    }

    /**
     * Creates fields for a Description page in a properties dialog.
     * 
     * @param toolkit
     * @param parent
     * @param input the model element to show.
     * 
     * @return the list of created fields.
     */
    private List<IField> createDescriptionPage(final FormToolkit toolkit, final Composite parent,
            final ModelElement input) {
        List<IField> fields = new ArrayList<>();
        // Add description attribute
        NoteFieldData model = new NoteFieldData(TogafArchitectModule.getInstance().getModuleContext().getModelingSession(), input, "ModelerModule", "description");
        IField field = new NoteField(toolkit, parent, model);
        // The note fills the page in both directions and takes up its spare space.
        GridData layoutData = new GridData(GridData.FILL, GridData.FILL, true, true);
        field.getComposite().setLayoutData(layoutData);
        fields.add(field);

        return fields;
    }

    /**
     * Creates fields for a Ident page in a properties dialog.
     * 
     * @param toolkit
     * @param parent
     * @param input the model element to show.
     * 
     * @return the list of created fields.
     */
    private List<IField> createIdentPage(final FormToolkit toolkit, final Composite parent, final ModelElement input) {
        List<IField> fields = new ArrayList<>();

        // Only stereotypes from the module named "TogafArchitect" count. Each ancestor named
        // "BpmElement" adds its properties, once per stereotype that reaches it.
        for (Stereotype stereo : input.getExtension()) {
            if (stereo.getModule().getName().equals("TogafArchitect")) {
                for (Stereotype hStereotype : findStereotypeHierarchy(stereo)) {
                    if ("BpmElement".equals(hStereotype.getName())) {
                        fields.addAll(createFormFields(toolkit, parent, input, hStereotype));
                    }
                }

            }
        }
        return fields;
    }

    /**
     * Find the hierarchy of stereotypes starting from the given one.
     * 
     * @param stereo : current stereotype of the element
     * @return : the given stereotype followed by all its parents
     */
    private List<Stereotype> findStereotypeHierarchy(final Stereotype stereo) {
        List<Stereotype> result = new ArrayList<>();
        Stereotype current = stereo;
        // Follows parent links until null, so the given stereotype comes first. This relies on the
        // parent chain ending.
        while (current != null) {
            result.add(current);
            current = current.getParent();
        }
        return result;
    }
    
    /**
     * Creates fields based on the given stereotype properties.
     * 
     * @param toolkit
     * @param parent
     * @param input the model element to show.
     * @param stereo
     * 
     * @return the list of created fields.
     */
    public List<IField> createFormFields(final FormToolkit toolkit, final Composite parent, final ModelElement input,
            final Stereotype stereo) {
        // One field per owned property definition, in the table's order.
        List<IField> fields = new ArrayList<>();

        // Create fields for each type in the stereotype
        PropertyTableDefinition ptype = stereo.getDefinedTable();
        // A stereotype without a defined table adds no fields instead of failing.
        if (ptype != null) {
            for (PropertyDefinition pdef : ptype.getOwned()) {
                fields.add(createFormField(toolkit, parent, input, pdef));
            }
        }

        return fields;
    }
}
