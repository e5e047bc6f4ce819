/*
 * Creates Domaine packages. The no-argument constructor makes the stereotyped package with the
 * kind's base name. The owned constructor then places it and renames it with the first free number
 * among its siblings.
 */
package com.garvato.modelio.sqldesigner.sqltable.model.MLD;

import com.garvato.modelio.sqldesigner.impl.SQLDesignerModule;
import com.garvato.modelio.sqldesigner.sqltable.utils.TMResourcesManager;

import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Package;

/**
 * A domain of types: a Package stereotyped Domaine.
 */
public class Domaine {
    public static final String stereotype = "Domaine";

    private final Package _element;

    protected Domaine() {
        this._element = SQLDesignerModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage();
        this._element.addStereotype("SQLDesigner", stereotype);
        this._element.setName(TMResourcesManager.instance().getName(stereotype));
    }

    protected Domaine(ModelTree owner) {
        this();
        this._element.setOwner(owner);
        // Renamed only after setOwner, because the numbered name is chosen against the owner's
        // other children.
        this._element.setName(TMResourcesManager.instance().getName(stereotype, this._element));
    }

    public Package getElement() {
        return this._element;
    }
}
