/*
 * Thin wrapper over a UML Class. It either creates the class in the current modeling session or
 * adopts an existing one. Name, stereotype and tag access are forwarded to that class, with tag
 * values going through ModelUtils.
 */
package com.garvato.modelio.sqldesigner.sqltable.model.uml;

import com.garvato.modelio.sqldesigner.impl.SQLDesignerModule;
import com.garvato.modelio.sqldesigner.utils.ModelUtils;

/**
 * Base of the table wrapper: a UML Class with its name, stereotypes and tagged values.
 */
public class MClass {
    /**
     * Protected, so the table subclass works on the class directly; every accessor here reads and
     * writes it in place.
     */
    protected org.modelio.metamodel.uml.statik.Class _element;

    /** Creates a new class, owned by nothing yet. */
    public MClass() {
        // The new class has no owner, so a caller must place it before naming rules that look at
        // siblings can apply.
        this._element = SQLDesignerModule.getInstance().getModuleContext().getModelingSession().getModel().createClass();
    }

    public MClass(org.modelio.metamodel.uml.statik.Class element) {
        this._element = element;
    }

    public org.modelio.metamodel.uml.statik.Class getElement() {
        return this._element;
    }

    public String getName() {
        return this._element.getName();
    }

    public void setName(String name) {
        this._element.setName(name);
    }

    public void setStereotype(String moduleName, String stereotype) {
        // Checked first, so calling again with the same stereotype does not add it a second time.
        if (!this._element.isStereotyped(moduleName, stereotype)) {
            this._element.addStereotype(moduleName, stereotype);
        }
    }

    public String getTaggedValue(String tagName) {
        // The read is keyed by the tag name alone, while the write below also takes the module
        // name.
        return ModelUtils.getTaggedValue(tagName, this._element);
    }

    public void setTaggedValue(String moduleName, String tagName, String value) {
        ModelUtils.addValue(moduleName, tagName, value, this._element);
    }
}
