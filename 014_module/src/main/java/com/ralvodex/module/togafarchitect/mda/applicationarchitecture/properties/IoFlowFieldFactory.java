package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.properties;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togaf.properties.factories.PropertyFormFieldPage;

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
import org.modelio.api.ui.form.fields.ElementField;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.api.ui.form.fields.MultipleElementField;
import org.modelio.api.ui.form.fields.NoteField;
import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.api.ui.form.models.NoteFieldData;
import org.modelio.metamodel.uml.informationFlow.InformationFlow;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;

/**
 * Creates the Modelio properties pages for the TOGAF InformationFlow Element stereotype.
 * 
 */
public class IoFlowFieldFactory extends AbstractFieldFactory {

    /**
     * Page ids. createFields dispatches on these, so each one must equal the id given to its page
     * in createFieldPages.
     */
    private static final int OVERVIEW_PAGE = 1;
    private static final int DESCRIPTION_PAGE = 2;
    private static final int IDENT_PAGE = 3;

    private Stereotype stereotype;

    /**
     * This stereotype decides which elements get pages and supplies the property table shown on
     * the main page.
     */
    public IoFlowFieldFactory(final Stereotype stereotype) {
        super(TogafArchitectModule.getInstance().getModuleContext());
        this.stereotype = stereotype;
    }

    /**
     * Pages are given only to an element carrying this factory's stereotype, matched by owning
     * module name and stereotype name. Any other element gets an empty list, and so no pages. The
     * two pages are returned in tab order, overview then description.
     */
    @Override
    public List<FormFieldPage> createFieldPages(final ModelElement input) {

        // Check the current element has the stereotype, else return no page
        if (input.isStereotyped(stereotype.getModule().getName(), stereotype.getName())) {
            PropertyFormFieldPage mainPage = new PropertyFormFieldPage(OVERVIEW_PAGE,
                    Messages.getString("TogafProperties.page1.label"), null);
            PropertyFormFieldPage descPage = new PropertyFormFieldPage(DESCRIPTION_PAGE,
                    Messages.getString("TogafProperties.page2.label"), null);

            return java.util.Arrays.asList(mainPage, descPage);

        }
        return Collections.emptyList();
    }

    @Override
    public List<IField> createFields(final FormToolkit toolkit, final Composite parent, final ModelElement input,
            final FormFieldPage page) {

        // A null page maps to -1, which falls to the default branch and yields no fields instead
        // of throwing.
        switch (page != null ? page.getId() : -1) {
        case OVERVIEW_PAGE:
            return createMainPage(toolkit, parent, input);
        case DESCRIPTION_PAGE:
            return createDescriptionPage(toolkit, parent, input);
        case IDENT_PAGE:
            return createIdentPage(toolkit, parent, input);

        default:
            return Collections.emptyList();
        }
    }

    /**
     * Creates a read-only field listing the elements carried by the flow.
     * 
     * @param toolkit
     * @param parent
     * @param input the model element to show.
     * @return the carried elements field.
     */
    private IField createCarriedDataElementsField(final FormToolkit toolkit, final Composite parent,
            final ModelElement input) {

        // The input must be an InformationFlow; any other element fails this cast with a
        // ClassCastException.
        IFormFieldData model = new CarriedElementsFieldData((InformationFlow) input);
        // Fills horizontally, is top aligned, and grows in width but not height. 600 is the
        // preferred width in pixels.
        GridData layoutData = new GridData(GridData.FILL, SWT.TOP, true, false);
        layoutData.widthHint = 600;
        IField field = new MultipleElementField(TogafArchitectModule.getInstance().getModuleContext(), toolkit, parent,
                model);
        field.getComposite().setLayoutData(layoutData);
        // Read-only, to match CarriedElementsFieldData, whose setValue only logs an error.
        field.setEditable(false);
        field.setHelpText(Messages.getString("TogafProperties.field.carriedelement.description"));
        return field;
    }

    /**
     * Creates a field to display and edit the receiver of the flow.
     * 
     * @param toolkit
     * @param parent
     * @param input the model element to show.
     * @return the receiver field.
     */
    private IField createReceiverElementField(final FormToolkit toolkit, final Composite parent,
            final ModelElement input) {

        // Same InformationFlow precondition as the carried field. This field stays editable and
        // writes through ReceiverElementFieldData.setValue.
        IFormFieldData model = new ReceiverElementFieldData((InformationFlow) input);
        GridData layoutData = new GridData(GridData.FILL, SWT.TOP, true, false);
        layoutData.widthHint = 600;
        IField field = new ElementField(toolkit, parent, model);
        field.getComposite().setLayoutData(layoutData);
        field.setHelpText(Messages.getString("TogafProperties.field.receiverelement.description"));
        return field;
    }

    /**
     * Creates a field to display and edit the sender of the flow.
     * 
     * @param toolkit
     * @param parent
     * @param input the model element to show.
     * @return the sender field.
     */
    private IField createSenderElementField(final FormToolkit toolkit, final Composite parent,
            final ModelElement input) {

        // Same InformationFlow precondition; edits go through SenderElementFieldData.setValue.
        IFormFieldData model = new SenderElementFieldData((InformationFlow) input);
        GridData layoutData = new GridData(GridData.FILL, SWT.TOP, true, false);
        layoutData.widthHint = 600;
        IField field = new ElementField(toolkit, parent, model);
        field.getComposite().setLayoutData(layoutData);
        field.setHelpText(Messages.getString("TogafProperties.field.senderelement.description"));
        return field;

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
        // Follows parent links until null, so the given stereotype comes first and its ancestors
        // follow. This relies on the parent chain ending.
        while (current != null) {
            result.add(current);
            current = current.getParent();
        }
        return result;
    }

    /**
     * Creates fields for a first page in a properties dialog.
     * 
     * @param toolkit
     * @param parent
     * @param input the model element to show.
     * 
     * @return the list of created fields.
     */
    private List<IField> createMainPage(final FormToolkit toolkit, final Composite parent, final ModelElement input) {
        // Fields appear in the order added: name, the stereotype's own properties, sender,
        // receiver, carried elements.
        List<IField> fields = new ArrayList<>();

        // Fields for Title
        fields.add(createMAttributeField(toolkit, parent, input, input.getMClass().getAttribute("Name")));

        // Fields for the stereotype PropertyTableDefitions
        fields.addAll(createFormFields(toolkit, parent, input, stereotype));

        // Fields for sender element
        fields.add(createSenderElementField(toolkit, parent, input));

        // Fields for receiver element
        fields.add(createReceiverElementField(toolkit, parent, input));

        // Fields for carried element
        fields.add(createCarriedDataElementsField(toolkit, parent, input));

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

        // The note fills the page in both directions and takes up its spare space.
        IField field = new NoteField(toolkit, parent, model);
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
        // "BpmElement" adds its properties, so two such stereotypes sharing that ancestor add its
        // fields twice.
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
