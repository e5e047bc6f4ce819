/*
 * Wraps a Modelio attribute as a table column that is part of its own table's key and also refers
 * to a primary key elsewhere. A new one is built in stages: the no-argument constructor sets its
 * stereotypes and a default name, the owner constructor attaches it to a table and renames it, and
 * the primary-key constructor then copies that key's name and type. Its outgoing links are read
 * from the model's dependencies, and its constraint settings are kept as tagged values on the
 * element.
 */
package com.garvato.modelio.sqldesigner.sqltable.model.MLD;

import com.garvato.modelio.sqldesigner.sqltable.utils.TMResourcesManager;
import com.garvato.modelio.sqldesigner.sqltable.visiteur.ITableModelVisitor;
import com.garvato.modelio.sqldesigner.utils.ModelUtils;

import java.util.List;
import java.util.Vector;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.statik.Attribute;

public class ForeignPrimaryKey extends SQLColumn {

    /**
     * Name of the stereotype.
     */
    public static final String stereotype = "ForeignPrimaryKey";

    /**
     * Constructor creating a new foreign primary key ex-nihilo.
     * 
     */
    protected ForeignPrimaryKey() {
        // The DataBaseAttribute stereotype is removed first because readers such as ReferenceLink
        // test DataBaseAttribute before ForeignPrimaryKey and would otherwise wrap this column as
        // a plain attribute.
        if (getElement().isStereotyped("SQLDesigner", "DataBaseAttribute")) {
            getElement().removeStereotypes("SQLDesigner", "DataBaseAttribute");
        }

        setStereotype("SQLDesigner", stereotype);
        setStereotype("SQLDesigner", "PropertyNotNull");
        setName(TMResourcesManager.instance().getName("ForeignPrimaryKey"));
    }

    /**
     * Constructor creating a new foreign primary key in the specified table
     * 
     * @param owner
     *            the specified table
     */
    protected ForeignPrimaryKey(Table owner) {
        this();
        // The table is set before the second naming call, which receives the element and replaces
        // the default name from the no-argument constructor.
        setTable(owner);
        setName(TMResourcesManager.instance().getName("ForeignPrimaryKey", _element));
    }

    /**
     * Constructor wraping an existing foreign primary key.
     * 
     * @param element
     *            the existing foreign primary key.
     */
    public ForeignPrimaryKey(Attribute element) {
        super(element);
    }

    public ForeignPrimaryKey(Table owner, PrimaryKey primary) {
        // Runs the owner constructor's steps first, so the copied name and type overwrite the
        // generated ones.
        this(owner);
        setName(primary.getName());
        setType(primary.getType());
    }

    /**
     * Return the list of ForeignKeyLink (to map the relation between a
     * PrimaryKey and a ForeignKey)
     * 
     * @return a list of ForeignKeyLink
     */
    public List<ForeignKeyLink> getForeignKeyLink() {
        List<ForeignKeyLink> res = new Vector<ForeignKeyLink>();
        // Only the side this column depends on is scanned, and cascade-stereotyped dependencies
        // are also wrapped as ForeignKeyLink, so both kinds come back in one list.
        for (Dependency dp : getElement().getDependsOnDependency()) {
            if (dp.isStereotyped("SQLDesigner", ForeignKeyLink.stereotype)
                    || dp.isStereotyped("SQLDesigner", ForeignKeyCascadeLink.stereotype)) {
                res.add(new ForeignKeyLink(dp));
            }
        }
        return res;
    }

    public ForeignKeyCascadeLink getForeignKeyCascadeLink() {
        return null;
    }

    @Override
    public Object accept(ITableModelVisitor navigation) {
        return navigation.visiteForeignPrimaryKey(this);
    }

    public boolean isNamedConstraint() {
        return ModelUtils.getTaggedValue("sql92.mld.namedconstraint", _element).equals("TRUE");

    }

    /**
     * The flag is stored as the text "TRUE" or "FALSE"; the getter reads true only for an exact
     * "TRUE".
     */
    public void isNamedConstraint(boolean value) {
        if (value) {
            ModelUtils.addValue("SQLDesigner", "sql92.mld.namedconstraint", "TRUE", getElement());
        } else {
            ModelUtils.addValue("SQLDesigner", "sql92.mld.namedconstraint", "FALSE", getElement());
        }
    }

    public String getFKConstaintName() {
        return ModelUtils.getTaggedValue("sql92.mld.fkconstraintname", _element);

    }

    public void setFKConstaintName(String value) {
        ModelUtils.addValue("SQLDesigner", "sql92.mld.fkconstraintname", value, getElement());
    }

    /**
     * The primary-key constraint name uses a tag separate from the foreign-key one, so both can be
     * set on one column.
     */
    public String getPKConstaintName() {
        return ModelUtils.getTaggedValue("sql92.mld.pkconstraintname", _element);

    }

    public void setPKConstaintName(String value) {
        ModelUtils.addValue("SQLDesigner", "sql92.mld.pkconstraintname", value, getElement());
    }
}
