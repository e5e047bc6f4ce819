/*
 * Hands form page and field creation for a model element to a factory chosen by the element's
 * stereotypes. Subclasses fill a map from stereotype to factory. Both creation methods scan the
 * element's stereotypes in order and delegate to the first one that has an entry.
 */
package com.ralvodex.module.togaf.properties.factories;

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

    private Map<Stereotype, IFieldFactory> stereotypeFactories = new HashMap<>();

    /**
     * Register a stereotype/factory.
     * 
     * @param s
     *            the stereotype to handle
     * @param f
     *            the factory for the stereotype
     */
    public void registedFactory(Stereotype s, IFieldFactory f) {
        // A stereotype registered again replaces its previous factory, which subclasses rely on to
        // override generic entries.
        this.stereotypeFactories.put(s, f);
    }

    /**
     * Unregister the factory of a stereotype.
     * 
     * @param s
     *            the stereotype no longer to handle
     */
    public void unregistedFactory(Stereotype s) {
        this.stereotypeFactories.remove(s);
    }

    @Override
    public final List<FormFieldPage> createFieldPages(ModelElement input) {
        // Only the first stereotype with a registered factory is used. For an element with
        // stereotypes X then Y, both registered, Y's factory is never consulted. When nothing
        // matches, the result is an empty list.
        for (Stereotype stereo : input.getExtension()) {
            IFieldFactory fieldFactory = stereotypeFactories.get(stereo);
            if (fieldFactory != null) {
                return fieldFactory.createFieldPages(input);
            }
        }
        return Collections.emptyList();
    }

    @Override
    public final List<IField> createFields(FormToolkit toolkit, Composite parent, ModelElement input,
            FormFieldPage page) {
        // Uses the same first-match lookup as createFieldPages, so the fields come from the
        // factory that produced the pages while the map is unchanged between the calls.
        for (Stereotype stereo : input.getExtension()) {
            IFieldFactory fieldFactory = stereotypeFactories.get(stereo);
            if (fieldFactory != null) {
                return fieldFactory.createFields(toolkit, parent, input, page);
            }
        }
        return Collections.emptyList();
    }
}
