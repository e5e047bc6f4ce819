/*
 * Wraps a UML Dependency. One constructor creates it in the modeling session, from the impacted
 * element to the one it depends on, carrying the given module's stereotype. The other adopts an
 * existing dependency. Name and tags are set on the wrapped dependency directly.
 */
package com.garvato.modelio.sqldesigner.sqltable.model.uml;

import com.garvato.modelio.sqldesigner.impl.SQLDesignerModule;
import com.garvato.modelio.sqldesigner.utils.ModelUtils;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Base of the link wrappers: a stereotyped UML Dependency from the impacted element to the one it depends on.
 */
public class MDependency {
    protected Dependency _element;

    public MDependency(ModelElement impacted, ModelElement dependsOn, String moduleName, String stereotype) {
        // Both ends and the stereotype are fixed at creation; this class offers no way to change
        // them afterwards.
        this._element = SQLDesignerModule.getInstance().getModuleContext().getModelingSession().getModel().createDependency(impacted, dependsOn, moduleName,
                stereotype);
    }

    /**
     * Adopts the dependency as given, without checking its stereotype.
     */
    public MDependency(Dependency element) {
        this._element = element;
    }

    public Dependency getElement() {
        return this._element;
    }

    public void setName(String name) {
        this._element.setName(name);
    }

    public String getTaggedValue(String tagName) {
        return ModelUtils.getTaggedValue(tagName, this._element);
    }

    public void setTaggedValue(String moduleName, String tagName, String value) {
        ModelUtils.addValue(moduleName, tagName, value, this._element);
    }
}
