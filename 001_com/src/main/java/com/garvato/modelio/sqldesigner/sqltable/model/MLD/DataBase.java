package com.garvato.modelio.sqldesigner.sqltable.model.MLD;

import com.garvato.modelio.sqldesigner.impl.SQLDesignerModule;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;
import com.garvato.modelio.sqldesigner.sqltable.utils.TMResourcesManager;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Wraps a UML Package stereotyped with the database stereotype of its kind (DataBaseMySQL,
 * DataBaseOracle...), each a kind of DataBase. Its tables are its owned classes stereotyped Table.
 */
public class DataBase {
    public static final String stereotype = "DataBase";

    protected Package _element;

    /** A database of the first kind the module offers. */
    protected DataBase() {
        this(SQLTYPE.getTypes().get(0));
    }

    protected DataBase(SQLTYPE type) {
        this._element = SQLDesignerModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage();
        this._element.addStereotype("SQLDesigner", type.getStereotype());
        setName(TMResourcesManager.instance().getName(stereotype));
    }

    protected DataBase(ModelTree owner) {
        this();
        this._element.setOwner(owner);
        setName(TMResourcesManager.instance().getName(stereotype, this._element));
    }

    protected DataBase(Object owner, SQLTYPE type) {
        this(type);
        this._element.setOwner((ModelTree) owner);
        setName(TMResourcesManager.instance().getName(stereotype, this._element));
    }

    public DataBase(Package element) {
        this._element = element;
    }

    public Package getElement() {
        return this._element;
    }

    public String getName() {
        return this._element.getName();
    }

    public void setName(String name) {
        this._element.setName(name);
    }

    /** The kind of the database, from its stereotype; null for a database of no known kind. */
    public SQLTYPE getSQLType() {
        for (SQLTYPE type : SQLTYPE.getTypes()) {
            if (this._element.isStereotyped("SQLDesigner", type.getStereotype())) {
                return type;
            }
        }
        return null;
    }

    public List<Table> getTables() {
        List<Table> res = new ArrayList<>();
        for (ModelTree e : this._element.getOwnedElement()) {
            if (e instanceof org.modelio.metamodel.uml.statik.Class && e.isStereotyped("SQLDesigner", Table.stereotype)) {
                res.add(new Table((org.modelio.metamodel.uml.statik.Class) e));
            }
        }
        return res;
    }
}
