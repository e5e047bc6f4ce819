/*
 * Routes property-form requests for a model element to a per-stereotype field factory. Subclasses
 * fill the map through registedFactory. Page creation and field creation both pick the factory of
 * the first applied stereotype that has one, and return empty lists when none does. Both lookups
 * walk the same extension list in the same order, so the pages and their fields come from one
 * factory as long as the registrations don't change between the two calls.
 */
package com.ralvodex.module.bpmarchitect.impl.properties.factories;

import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.ui.form.AbstractFieldFactory;
import org.modelio.api.ui.form.FormFieldPage;
import org.modelio.api.ui.form.IFieldFactory;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

public abstract class DelegatingFieldFactory extends AbstractFieldFactory {
	/**
	 * Keyed by stereotype; registering a second factory for the same stereotype replaces the
	 * first.
	 */
	private Map<Stereotype, IFieldFactory> stereotypeFactories;
	
	public DelegatingFieldFactory() {
		// The module singleton must already exist when any subclass is constructed.
		super(BPMArchitectModule.getInstance().getModuleContext());
		this.stereotypeFactories =new HashMap<Stereotype, IFieldFactory>();
	}
	
	public void registedFactory(Stereotype s, IFieldFactory f) {
		this.stereotypeFactories.put(s, f);
	}
	
	public void unregistedFactory(Stereotype s) {
		this.stereotypeFactories.remove(s);
	}
	
	@Override
	public final List<FormFieldPage> createFieldPages(ModelElement input) {
		
		for (Stereotype stereo : input.getExtension()) {
			IFieldFactory fieldFactory = stereotypeFactories.get(stereo);
			if (fieldFactory != null)
				return fieldFactory.createFieldPages(input);
		}
		return Collections.emptyList();
	}
	
	@Override
	public final List<IField> createFields(FormToolkit toolkit, Composite parent, ModelElement input,
			FormFieldPage page) {
		
		for (Stereotype stereo : input.getExtension()) {
			IFieldFactory fieldFactory = stereotypeFactories.get(stereo);
			if (fieldFactory != null)
				return fieldFactory.createFields(toolkit, parent, input, page);
		}
		return Collections.emptyList();
		
	}
}
