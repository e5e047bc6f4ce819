/*
 * Builds a property form for a stereotyped element from its stereotype property tables. It always
 * offers an overview page and a description page, and adds an identification page when the element
 * carries the BPMCore BpmElement stereotype. createFields switches on the page id that
 * createFieldPages assigned, so both depend on the same three page constants. Property tables are
 * split by stereotype name: every BPMCore stereotype in an applied hierarchy feeds the overview
 * page except BpmElement, whose table alone feeds the identification page.
 */
package com.ralvodex.module.bpmarchitect.impl.properties.factories;

import com.ralvodex.module.bpmarchitect.i18n.Messages;
import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;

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
import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.api.ui.form.models.NoteFieldData;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;

class GenericFieldFactory extends AbstractFieldFactory {

	/**
	 * Page ids compared in createGenericFormFields; each must stay distinct for the switch to
	 * route correctly.
	 */
	private static final int OVERVIEW_PAGE = 1;
	private static final int DESCRIPTION_PAGE = 2;
	private static final int IDENT_PAGE = 3;

	private Stereotype stereotype;

	GenericFieldFactory(Stereotype stereotype) {
		super(BPMArchitectModule.getInstance().getModuleContext());
		this.stereotype = stereotype;
	}

	@Override
	public List<FormFieldPage> createFieldPages(ModelElement input) {
		PropertyFormFieldPage mainPage = new PropertyFormFieldPage(OVERVIEW_PAGE,
				Messages.getString("BpmProperties.page1.label"), null);
		PropertyFormFieldPage descPage = new PropertyFormFieldPage(DESCRIPTION_PAGE,
				Messages.getString("BpmProperties.page2.label"), null);

		// Only elements with BpmElement get the third page; all others see two pages, so
		// createIdentPage is never reached for them.
		if (input.isStereotyped("BPMCore", "BpmElement")) {
			PropertyFormFieldPage identPage = new PropertyFormFieldPage(IDENT_PAGE,
					Messages.getString("BpmProperties.page3.label"), null);
			return Arrays.asList(mainPage, descPage, identPage);
		}

		return Arrays.asList(mainPage, descPage);

	}

	@Override
	public List<IField> createFields(FormToolkit toolkit, Composite parent, ModelElement input, FormFieldPage page) {
		// Any page type other than PropertyFormFieldPage fails this cast; a null page passes it
		// and ends in the default branch.
		PropertyFormFieldPage newPage = (PropertyFormFieldPage) page;
		return createGenericFormFields(toolkit, parent, input, newPage);
	}

	private List<IField> createGenericFormFields(FormToolkit toolkit, Composite parent, ModelElement input,
			PropertyFormFieldPage page) {
		// A null page maps to -1, which matches no case and yields no fields.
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
	 * Lists the stereotype first, then its parent chain up to the root: for C extending B
	 * extending A the result is [C, B, A]. A null argument gives an empty list.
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

		// The element's Name attribute always heads the page, before any stereotype properties.
		fields.add(createMAttributeField(toolkit, parent, input, input.getMClass().getAttribute("Name")));

		for (Stereotype stereo : input.getExtension()) {
			// Stereotypes from other modules add nothing. A parent shared by two applied BPMCore
			// stereotypes is visited once per hierarchy, so its fields appear once for each.
			if (stereo.getModule().getName().equals("BPMCore"))
				for (Stereotype s : findStereotypeHierarchy(stereo)) {
					if (!"BpmElement".equals(s.getName())) {
						fields.addAll(createFormFields(toolkit, parent, input, s));
					}
				}
		}
		return fields;
	}

	private List<IField> createDescriptionPage(FormToolkit toolkit, Composite parent, ModelElement input) {
		List<IField> fields = new ArrayList<IField>();

		// Edits the element's ModelerModule description note as text/plain; the grid data lets the
		// note fill the page both ways.
		IFormFieldData model = new NoteFieldData(BPMArchitectModule.getInstance().getModuleContext().getModelingSession(),
				input, "ModelerModule", "description", "text/plain");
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
						fields.addAll(createFormFields(toolkit, parent, input, s));
					}
				}
		}

		return fields;
	}

	public List<IField> createFormFields(FormToolkit toolkit, Composite parent, ModelElement input, Stereotype stereo) {
		List<IField> fields = new ArrayList<IField>();
		// A stereotype without a property table contributes no fields; otherwise each owned
		// property definition becomes one field, in table order.
		PropertyTableDefinition ptype = stereo.getDefinedTable();
		if (ptype != null)
			for (PropertyDefinition pdef : ptype.getOwned()) {
				fields.add(this.createFormField(toolkit, parent, input, pdef));
			}
		return fields;
	}
}
