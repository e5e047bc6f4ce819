/*
 * Creates a StaticDiagram for a database, named after it, with the database package as its origin.
 * TableDiagramCommande follows that origin to find where to add tables.
 */
package com.garvato.modelio.sqldesigner.sqltable.model.MLD;

import com.garvato.modelio.sqldesigner.impl.SQLDesignerModule;

import org.modelio.metamodel.diagrams.StaticDiagram;

/**
 * A class diagram of a database, stereotyped DataBaseDiagram and owned by the database package.
 */
public class DataBaseDiagram {
    public static final String stereotype = "DataBaseDiagram";

    private final StaticDiagram _element;

    protected DataBaseDiagram(DataBase owner) {
        this._element = (StaticDiagram) SQLDesignerModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        // The name is copied once, so renaming the database later leaves the diagram's name as it
        // was.
        this._element.setName(owner.getName());
        this._element.setOrigin(owner.getElement());
        this._element.addStereotype("SQLDesigner", stereotype);
    }

    public StaticDiagram getElement() {
        return this._element;
    }
}
