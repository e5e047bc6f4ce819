package com.garvato.modelio.sqldesigner.sqltable.model.uml;

import com.garvato.modelio.sqldesigner.impl.SQLDesignerModule;
import com.garvato.modelio.sqldesigner.utils.ModelUtils;

import org.modelio.metamodel.uml.statik.Attribute;

/**
 * Base of the column wrappers: a UML Attribute with its name, stereotypes and tagged values.
 */
public class MAttribute {
    protected Attribute _element;

    /** Creates a new attribute, owned by nothing yet. */
    public MAttribute() {
        this._element = (Attribute) SQLDesignerModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Attribute");
    }

    public MAttribute(Attribute element) {
        this._element = element;
    }

    public Attribute getElement() {
        return this._element;
    }

    public String getName() {
        return this._element.getName();
    }

    public void setName(String name) {
        this._element.setName(name);
    }

    public void setStereotype(String moduleName, String stereotype) {
        if (!this._element.isStereotyped(moduleName, stereotype)) {
            this._element.addStereotype(moduleName, stereotype);
        }
    }

    /** The value of the tag of that name; "" when unset. */
    public String getTaggedValue(String tagName) {
        return ModelUtils.getTaggedValue(tagName, this._element);
    }

    public void setTaggedValue(String moduleName, String tagName, String value) {
        ModelUtils.addValue(moduleName, tagName, value, this._element);
    }

    public boolean getBooleanTaggedValue(String tagName) {
        return ModelUtils.hasTaggedValue(tagName, this._element);
    }

    /** A true boolean tag is present; a false one is removed. */
    public void setBooleanTaggedValue(String moduleName, String tagName, boolean value) {
        if (value) {
            setTaggedValue(moduleName, tagName, "true");
        } else {
            this._element.removeTags(moduleName, tagName);
        }
    }

    /** Replaces the stereotype oldStereotype by newStereotype on the element. */
    public void updateStereotype(Class<?> metaclass, String moduleName, String newStereotype, String oldStereotype) {
        this._element.removeStereotypes(moduleName, oldStereotype);
        setStereotype(moduleName, newStereotype);
    }
}
