/*
 * Builds the property-form pages for elements carrying the BPMCore BpmElement stereotype, and adds
 * a participants field when the element is a BpmnCollaboration. createFieldPages declares three
 * pages by id, and createFields is handed one of those pages and dispatches on its id to the
 * matching private builder. Stereotype property tables are split between pages by walking each
 * BPMCore stereotype's parent chain. Tables of every ancestor except BpmElement go on the overview
 * page, and BpmElement's own table goes on the identification page. Relation fields each wrap a
 * field-data object bound to the input element.
 */
package com.ralvodex.module.togafarchitect.mda.businessarchitecture.properties;

import com.ralvodex.module.bpmarchitect.impl.properties.factories.properties.OutputElementsFieldData;
import com.ralvodex.module.bpmarchitect.impl.properties.factories.properties.TriggerElementsFieldData;
import com.ralvodex.module.bpmarchitect.impl.properties.factories.properties.ParticipantsElementsFieldData;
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
import org.modelio.api.ui.form.fields.IField;
import org.modelio.api.ui.form.fields.MultipleElementField;
import org.modelio.api.ui.form.fields.NoteField;
import org.modelio.api.ui.form.fields.TextField;
import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.api.ui.form.models.NoteFieldData;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnCollaboration;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;

public class BpmCollaborationFieldFactory extends AbstractFieldFactory {

    /**
     * Page ids: createFieldPages stamps them on the pages and createFields switches on them, so
     * the values must stay distinct and both methods must agree.
     */
    private static final int OVERVIEW_PAGE = 1;
    private static final int DESCRIPTION_PAGE = 2;
    private static final int IDENT_PAGE = 3;

    private Stereotype stereotype ;

    @Override
    public List<FormFieldPage> createFieldPages(ModelElement input) {
        // Elements without the BPMCore BpmElement stereotype get an empty page list.
        if ( input.isStereotyped("BPMCore", "BpmElement") ) {

            final PropertyFormFieldPage mainPage = new PropertyFormFieldPage( OVERVIEW_PAGE, Messages.getString("TogafProperties.page1.label"), null );
            final PropertyFormFieldPage descPage = new PropertyFormFieldPage( DESCRIPTION_PAGE, Messages.getString("TogafProperties.page2.label"), null );
            final PropertyFormFieldPage identPage = new PropertyFormFieldPage( IDENT_PAGE, Messages.getString("TogafProperties.page3.label"), null );
            // Page order in this list is overview, description, then identification.
            return Arrays.<FormFieldPage> asList(mainPage,descPage,identPage);

        }
        return Collections.<FormFieldPage> emptyList();
    }

    @Override
    public List<IField> createFields(final FormToolkit toolkit, final Composite parent, final ModelElement input, final FormFieldPage page) {
        // A null page maps to -1, which matches no case, so it yields an empty field list instead
        // of a NullPointerException.
        switch (page != null ? page.getId() : -1) {
        case OVERVIEW_PAGE:
            return createMainPage(toolkit,parent,input);
        case DESCRIPTION_PAGE:
            return createDescriptionPage(toolkit,parent,input);
        case IDENT_PAGE:
            return createIdentPage(toolkit,parent,input);
        default:
            return Collections.<IField> emptyList();
        }
    }

    /**
     * Builds a multi-element field bound to OwnerOfFieldData for the input, with its help text
     * taken from the message bundle.
     */
    private IField createOwnerOfField(FormToolkit toolkit, Composite parent, ModelElement input) {
        IFormFieldData model = new OwnerOfFieldData(input);

        // The field grows horizontally but stays top-aligned at its natural height. widthHint asks
        // for a preferred width of 600 pixels.
        GridData layoutData = new GridData(SWT.FILL, SWT.TOP, true, false);
        layoutData.widthHint = 600;
        IField field = new MultipleElementField(TogafArchitectModule.getInstance().getModuleContext(),toolkit, parent, model);
        field.getComposite().setLayoutData(layoutData);
        field.setHelpText(Messages.getString("TogafProperties.field.owner.description"));
        return field;
    }

    /**
     * The trigger, output and input builders share one shape: a bound data object, a
     * fill-horizontal, top-aligned layout with a 600-pixel width hint, and a help text key. Only
     * the data class and key differ, and they take a UmlModelElement because their data classes
     * do.
     */
    private IField createTriggerElementsField(FormToolkit toolkit, Composite parent, UmlModelElement input) {
        IFormFieldData model = new TriggerElementsFieldData(input);

        GridData layoutData = new GridData(SWT.FILL, SWT.TOP, true, false);
        layoutData.widthHint = 600;
        IField field = new MultipleElementField(TogafArchitectModule.getInstance().getModuleContext(),toolkit, parent, model);
        field.getComposite().setLayoutData(layoutData);
        field.setHelpText(Messages.getString("TogafProperties.field.triggerelements.description"));
        return field;
    }

    private IField createOutputElementsField(FormToolkit toolkit, Composite parent, UmlModelElement input) {
        IFormFieldData model = new OutputElementsFieldData(input);

        GridData layoutData = new GridData(SWT.FILL, SWT.TOP, true, false);
        layoutData.widthHint = 600;
        IField field = new MultipleElementField(TogafArchitectModule.getInstance().getModuleContext(),toolkit, parent, model);
        field.getComposite().setLayoutData(layoutData);
        field.setHelpText(Messages.getString("TogafProperties.field.outputelements.description"));
        return field;
    }

    private IField createInputElementsField(FormToolkit toolkit, Composite parent, UmlModelElement input) {
        IFormFieldData model = new InputElementsFieldData(input);

        GridData layoutData = new GridData(SWT.FILL, SWT.TOP, true, false);
        layoutData.widthHint = 600;
        IField field = new MultipleElementField(TogafArchitectModule.getInstance().getModuleContext(),toolkit, parent, model);
        field.getComposite().setLayoutData(layoutData);
        field.setHelpText(Messages.getString("TogafProperties.field.inputelements.description"));
        return field;
    }

    /**
     * Returns the stereotype followed by each ancestor reached through getParent, nearest first,
     * and stops at the first null. Example: a stereotype S whose parent is BpmElement, which has
     * no parent, gives [S, BpmElement]; a null argument gives an empty list.
     */
    private List<Stereotype> findStereotypeHierarchy(Stereotype stereo) {
        List<Stereotype> result = new ArrayList<Stereotype>();
        Stereotype current = stereo;
        while (current != null) {
            result.add(current);
            current = current.getParent();
        }
        return result;
    }

    /**
     * Fields come in this order: the Name attribute, the stereotype property fields, the input,
     * output and trigger relation fields (only for UML elements), the owner, and then the
     * participants (only for collaborations).
     */
    private List<IField> createMainPage(FormToolkit toolkit, Composite parent, ModelElement input) {
        List<IField> fields = new ArrayList<IField>();

        // Looks up the metaclass attribute called Name so that its value appears as the first
        // field.
        fields.add(this.createMAttributeField(toolkit, parent, input, input.getMClass().getAttribute("Name")));
        for (Stereotype stereo : input.getExtension()) {
            // Only stereotypes from the BPMCore module contribute; stereotypes of other modules
            // applied to the element add nothing here.
            if (stereo.getModule().getName().equals("BPMCore")) {
                for (Stereotype hStereotype : findStereotypeHierarchy(stereo)) {
                    // BpmElement's table is skipped here because the identification page shows it;
                    // with [S, BpmElement], only S's properties appear.
                    if (!"BpmElement".equals(hStereotype.getName())) {
                        fields.addAll(createFormFields(toolkit, parent, input, hStereotype));
                    }
                }
            }
        }
        if (input instanceof UmlModelElement) {
            fields.add(this.createInputElementsField(toolkit, parent, (UmlModelElement) input));
            fields.add(this.createOutputElementsField(toolkit, parent, (UmlModelElement) input));
            fields.add(this.createTriggerElementsField(toolkit, parent, (UmlModelElement) input));
        }
        fields.add(this.createOwnerOfField(toolkit, parent, input));
        if (input instanceof BpmnCollaboration) {
            // The participants field is added only when the input is a collaboration.
            fields.add(this.createParticipantsElementsField(toolkit, parent, input));
        }
        return fields;
    }

    private List<IField> createDescriptionPage(FormToolkit toolkit, Composite parent, ModelElement input) {
        List<IField> fields = new ArrayList<IField>();
        // Binds to the note of type description defined by the ModelerModule module, through the
        // current modeling session.
        NoteFieldData model = new NoteFieldData(TogafArchitectModule.getInstance().getModuleContext().getModelingSession() ,
                input,
                "ModelerModule" ,
                "description");
        IField field = new NoteField(toolkit,parent, model);
        // Unlike the other fields, this one fills and grows in both directions, so the note takes
        // the whole page.
        GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
        field.getComposite().setLayoutData(layoutData);
        fields.add(field);
        return fields;
    }

    private List<IField> createIdentPage(FormToolkit toolkit, Composite parent, ModelElement input) {
        List<IField> fields = new ArrayList<IField>();

        // Mirrors the overview filter: only the BpmElement entry of each BPMCore chain is kept. If
        // two BPMCore stereotypes both descend from BpmElement, its fields are added once per
        // stereotype.
        for (Stereotype stereo : input.getExtension()) {
            if (stereo.getModule().getName().equals("BPMCore")) {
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
     * Produces one field per property definition owned by the stereotype's table, in table order;
     * a stereotype with no table yields an empty list.
     */
    public List<IField> createFormFields(final FormToolkit toolkit, final Composite parent, final ModelElement input,
            final Stereotype stereo) {

        List<IField> fields = new ArrayList<IField>();

        PropertyTableDefinition ptype = stereo.getDefinedTable();
        if (ptype != null) {
            for (PropertyDefinition pdef : ptype.getOwned()) {
                fields.add(this.createFormField(toolkit, parent, input, pdef));
            }
        }
        return fields;
    }

    public BpmCollaborationFieldFactory(Stereotype stereotype) {
        // The base class is handed the TOGAF module's context.
        super(TogafArchitectModule.getInstance().getModuleContext());
        this.stereotype = stereotype;
    }

    /**
     * Shows the participants through ParticipantsElementsFieldData in a plain text field.
     */
    private IField createParticipantsElementsField(FormToolkit toolkit, Composite parent, ModelElement input) {
        IFormFieldData model = new ParticipantsElementsFieldData(input);
        GridData layoutData = new GridData(SWT.FILL, SWT.TOP, true, false);
        layoutData.widthHint = 600;
        final IField field = new TextField(toolkit,parent, model);
        field.getComposite().setLayoutData(layoutData);
        // Read-only, so the participants are displayed but cannot be edited here.
        field.setEditable(false);
        field.setHelpText(Messages.getString("TogafProperties.field.participant.description"));
        return field;
    }

}
