// Stand-in for the host's form property pages: the (first) value of a tagged value of a module's tag type on
// an element, written in a transaction of the session.
package org.modelio.api.ui.form.models;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class StringTagFieldData implements IFormFieldData, IFormFieldType {
    private final IModelingSession session;

    private final ModelElement element;

    private final String moduleName;

    private final String tagTypeName;

    public StringTagFieldData(IModelingSession session, ModelElement element, String moduleName, String tagTypeName) {
        this.session = session;
        this.element = element;
        this.moduleName = moduleName;
        this.tagTypeName = tagTypeName;
    }

    @Override
    public String getName() {
        return this.tagTypeName;
    }

    @Override
    public Object getValue() {
        return this.element.getTagValue(this.moduleName, this.tagTypeName);
    }

    @Override
    public void setValue(Object value) {
        try (ITransaction t = this.session.createTransaction("Set tag " + this.tagTypeName)) {
            this.element.putTagValue(this.moduleName, this.tagTypeName, value == null ? null : value.toString());
            t.commit();
        }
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
