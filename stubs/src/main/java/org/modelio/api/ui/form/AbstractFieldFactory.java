// Stand-in for the host's form property pages: base of the field factories, with the fields the host makes
// for a metaclass attribute and for a stereotype property.
package org.modelio.api.ui.form;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.api.ui.form.fields.TextField;
import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.api.ui.form.models.IFormFieldType;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MAttribute;

public abstract class AbstractFieldFactory implements IFieldFactory {
    protected final IModuleContext moduleContext;

    public AbstractFieldFactory(IModuleContext moduleContext) {
        this.moduleContext = moduleContext;
    }

    /** A factory of no module context: changes go to the session that holds the element. */
    public AbstractFieldFactory() {
        this(null);
    }

    public IModuleContext getModuleContext() {
        return this.moduleContext;
    }

    /** A text field on an attribute of the element's metaclass (its getter and setter). */
    protected IField createMAttributeField(FormToolkit toolkit, Composite parent, ModelElement input, MAttribute att) {
        return new org.modelio.api.ui.form.fields.StringField(toolkit, parent, new Data(att.getName(), input) {
            @Override
            public Object getValue() {
                return att.getValue(input);
            }

            @Override
            void write(Object value) {
                att.setValue(input, value);
            }
        });
    }

    /** A text field on a stereotype property of the element, stored as text and converted to its type. */
    protected IField createFormField(FormToolkit toolkit, Composite parent, ModelElement input, PropertyDefinition pdef) {
        Stereotype owner = pdef.getOwner().getOwnerStereotype();
        return new TextField(toolkit, parent, new Data(pdef.getName(), input) {
            @Override
            public Object getValue() {
                String v = input.getProperty(owner, pdef.getName());
                return PropertyConverter.convertToObject(pdef, v != null ? v : pdef.getDefaultValue(), input);
            }

            @Override
            void write(Object value) {
                input.setProperty(owner, pdef.getName(), PropertyConverter.convertToString(pdef, value));
            }
        });
    }

    /** The fields of the properties of a stereotype's property table, in their order. */
    public java.util.List<IField> createFormFields(FormToolkit toolkit, Composite parent, ModelElement input, Stereotype stereotype) {
        java.util.List<IField> res = new java.util.ArrayList<>();
        if (stereotype.getDefinedTable() != null) {
            for (PropertyDefinition pdef : stereotype.getDefinedTable().getOwned()) {
                res.add(createFormField(toolkit, parent, input, pdef));
            }
        }
        return res;
    }

    /** The data of a field: its name, and a change written in a transaction. */
    private abstract class Data implements IFormFieldData, IFormFieldType {
        private final String name;

        private final ModelElement input;

        Data(String name, ModelElement input) {
            this.name = name;
            this.input = input;
        }

        abstract void write(Object value);

        @Override
        public void setValue(Object value) {
            org.modelio.api.modelio.model.IModelingSession session = AbstractFieldFactory.this.moduleContext != null
                    ? AbstractFieldFactory.this.moduleContext.getModelingSession() : org.modelio.host.ModelObject.of(this.input).getSession();
            try (ITransaction t = session.createTransaction("Set " + this.name)) {
                write(value);
                t.commit();
            }
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public IFormFieldType getType() {
            return this;
        }

        @Override
        public boolean isValidValue(String value) {
            return true;
        }

        @Override
        public Object[] getEnumeratedValues() {
            return null;
        }
    }
}
