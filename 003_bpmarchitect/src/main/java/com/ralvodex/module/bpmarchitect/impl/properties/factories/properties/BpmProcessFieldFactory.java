/*
 * Builds the property form for BPM process elements. Elements carrying the BPMCore BpmElement
 * stereotype get overview, description and identification pages, and any other element gets none.
 * createFields routes each page by the id that createFieldPages gave it. The overview holds the
 * Name attribute, the properties of every non-BpmElement stereotype in each applied BPMCore
 * hierarchy, and an editable trigger-elements list. The identification page holds only
 * BpmElement's properties, and the description page edits the description note.
 */
package com.ralvodex.module.bpmarchitect.impl.properties.factories.properties;

import com.ralvodex.module.bpmarchitect.i18n.Messages;
import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.ralvodex.module.bpmarchitect.impl.properties.factories.PropertyFormFieldPage;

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
import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.api.ui.form.models.NoteFieldData;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;

public class BpmProcessFieldFactory extends AbstractFieldFactory {

	private static final int OVERVIEW_PAGE = 1;
	private static final int DESCRIPTION_PAGE = 2;
	private static final int IDENT_PAGE = 3;

	private Stereotype stereotype;

	public BpmProcessFieldFactory(Stereotype stereotype) {
		super(BPMArchitectModule.getInstance().getModuleContext());
		this.stereotype = stereotype;
	}

	@Override
	public List<FormFieldPage> createFieldPages(ModelElement input) {
		// Only BpmElement-stereotyped elements get pages. For any other element the empty list
		// means no form pages, so createFields is not reached through them.
		if (input.isStereotyped("BPMCore", "BpmElement")) {

			PropertyFormFieldPage mainPage = new PropertyFormFieldPage(OVERVIEW_PAGE,
					Messages.getString("propertypage.BpmPropertyPage.page1.label"), null);
			PropertyFormFieldPage descPage = new PropertyFormFieldPage(DESCRIPTION_PAGE,
					Messages.getString("propertypage.BpmPropertyPage.page2.label"), null);
			PropertyFormFieldPage identPage = new PropertyFormFieldPage(IDENT_PAGE,
					Messages.getString("propertypage.BpmPropertyPage.page3.label"), null);
			return Arrays.asList(mainPage, descPage, identPage);
		}
		return Collections.emptyList();

	}

	@Override
	public List<IField> createFields(FormToolkit toolkit, Composite parent, ModelElement input, FormFieldPage page) {
		// A null page becomes -1 and yields no fields, as does any id other than the three page
		// constants.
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
	 * An editable multiple-element list built on TriggerElementsFieldData. It fills the width at
	 * the top of its cell with a 600-pixel width hint and takes the module context as well as the
	 * toolkit.
	 */
	private IField createTriggerElementsField(FormToolkit toolkit, Composite parent, UmlModelElement input) {
		IFormFieldData model = new TriggerElementsFieldData(input);
		GridData layoutData = new GridData(SWT.FILL, SWT.TOP, true, false);
		layoutData.widthHint = 600;
		IField field = new MultipleElementField(BPMArchitectModule.getInstance().getModuleContext(), toolkit, parent,
				model);
		Composite cText = field.getComposite();
		cText.setLayoutData(layoutData);
		field.setHelpText(Messages.getString("propertypage.BpmPropertyPage.field.triggerelements.description"));

		return field;
	}

	/**
	 * Returns the stereotype followed by each ancestor via getParent, for example [C, B, A] when C
	 * extends B extends A; a null argument yields an empty list.
	 */
	private List<Stereotype> findStereotypeHierarchy(Stereotype stereo) {
		List<Stereotype> result = new ArrayList<Stereotype>();
		while (stereo != null) {
			result.add(stereo);
			stereo = stereo.getParent();
		}
		return result;
	}

	private List<IField> createMainPage(FormToolkit toolkit, Composite parent, ModelElement input) {
		List<IField> fields = new ArrayList<IField>();

		// Name comes first, then stereotype properties, then the trigger list, so the Name field
		// always heads the page.
		fields.add(createMAttributeField(toolkit, parent, input, input.getMClass().getAttribute("Name")));

		for (Stereotype stereo : input.getExtension()) {
			// Only stereotypes owned by the BPMCore module add properties here. BpmElement is
			// skipped because its table belongs on the identification page.
			if (stereo.getModule().getName().equals("BPMCore"))
				for (Stereotype s : findStereotypeHierarchy(stereo)) {
					if (!"BpmElement".equals(s.getName())) {
						fields.addAll(createFormFields(toolkit, parent, input, s));
					}
				}
		}

		
		// Only UmlModelElement inputs get a trigger field; this page has no participants field.
		if (input instanceof UmlModelElement)
			fields.add(createTriggerElementsField(toolkit, parent, (UmlModelElement) input));


		return fields;
	}

	private List<IField> createDescriptionPage(FormToolkit toolkit, Composite parent, ModelElement input) {
		List<IField> fields = new ArrayList<IField>();

		// Edits the ModelerModule description note with no content-type argument; the field
		// stretches both ways to fill the page.
		IFormFieldData model = new NoteFieldData(BPMArchitectModule.getInstance().getModuleContext().getModelingSession(),
				input, "ModelerModule", "description");
		IField field = new NoteField(toolkit, parent, model);
		GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
		Composite cField = field.getComposite();
		cField.setLayoutData(layoutData);
		fields.add(field);

		return fields;

	}

	private List<IField> createIdentPage(FormToolkit toolkit, Composite parent, ModelElement input) {
		List<IField> fields = new ArrayList<IField>();

		for (Stereotype stereo : input.getExtension()) {
			if (stereo.getModule().getName().equals("BPMCore"))
				for (Stereotype s : findStereotypeHierarchy(stereo)) {
					if ("BpmElement".equals(s.getName())) {
						// The inverse of the overview filter: only a stereotype named BpmElement
						// in a BPMCore hierarchy contributes fields here.
						fields.addAll(createFormFields(toolkit, parent, input, s));
					}
				}
		}

		return fields;
	}

	public List<IField> createFormFields(FormToolkit toolkit, Composite parent, ModelElement input, Stereotype stereo) {
		List<IField> fields = new ArrayList<IField>();
		// Stereotypes without a property table give no fields; each owned property definition
		// becomes one field through the inherited createFormField.
		PropertyTableDefinition ptype = stereo.getDefinedTable();
		if (ptype != null)
			for (PropertyDefinition pdef : ptype.getOwned()) {
				fields.add(this.createFormField(toolkit, parent, input, pdef));
			}
		return fields;
	}
}
