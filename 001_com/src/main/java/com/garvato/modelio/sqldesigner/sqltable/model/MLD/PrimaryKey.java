package com.garvato.modelio.sqldesigner.sqltable.model.MLD;

import com.garvato.modelio.sqldesigner.sqltable.type.SQLTypeManager;
import com.garvato.modelio.sqldesigner.sqltable.utils.TMResourcesManager;
import com.garvato.modelio.sqldesigner.sqltable.visiteur.ITableModelVisitor;
import com.garvato.modelio.sqldesigner.utils.ModelUtils;

import java.util.List;
import java.util.Vector;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.statik.Attribute;

/**
 * element of an SQL table with an Identity role
 * 
 */
public class PrimaryKey extends SQLColumn {

    /**
     * Name of the stereotype.
     */
    public static final String stereotype = "PrimaryKey";

    /**
     * Constructor creating a new primary key ex-nihilo and returns it.
     * 
     */
    protected PrimaryKey() {
        // DataBaseAttribute is removed because a column carrying both stereotypes would still
        // match PrimaryKey first in ReferenceLink, but would also be reported as a plain attribute
        // elsewhere.
        if (getElement().isStereotyped("SQLDesigner", "DataBaseAttribute")) {
            getElement().removeStereotypes("SQLDesigner", "DataBaseAttribute");
        }

        setStereotype("SQLDesigner", stereotype);
        setStereotype("SQLDesigner", "PropertyNotNull");
        setName(TMResourcesManager.instance().getName("PrimaryKey"));
    }

    /**
     * Constructor creating a new primary key in the specified table
     * 
     * @param owner
     *            the specified table
     */
    protected PrimaryKey(Table owner) {
        // The name is computed only after setTable. A default type is set only when the table
        // belongs to a database, because the type comes from that database's SQL type. Without a
        // database, no type is set here and fixModel is not called.
        this();
        setTable(owner);
        setName(TMResourcesManager.instance().getName("PrimaryKey", _element));
        if (owner.getDataBase() != null) {
            setType(SQLTypeManager.getDefaultType(owner.getDataBase().getSQLType()));
            // The table is fixed only after the new key has its type.
            owner.fixModel();
        }
    }

    /**
     * Constructor wraping an existing primary key.
     * 
     * @param element
     *            the existing primary key.
     */
    public PrimaryKey(Attribute element) {
        super(element);
    }

    /**
     * Return the list of ForeignKeyLink (to map the relation between a
     * PrimaryKey and a ForeignKey)
     * 
     * @return a list of ForeignKeyLink
     */
    public List<ForeignKeyLink> getForeignKeyLink() {
        List<ForeignKeyLink> res = new Vector<ForeignKeyLink>();
        // Incoming dependencies are read, because this key is the target. Only plain
        // ForeignKeyLink stereotypes are kept; cascade links come from getForeignKeyCascadeLink.
        for (Dependency dp : getElement().getImpactedDependency()) {
            if (dp.isStereotyped("SQLDesigner", ForeignKeyLink.stereotype)) {
                res.add(new ForeignKeyLink(dp));
            }
        }
        return res;
    }

    /**
     * Return the list of ForeignKeyCascadeLink (to map the relation between a
     * PrimaryKey and a ForeignKey)
     * 
     * @return a list of ForeignKeyCascadeLink
     */
    public List<ForeignKeyCascadeLink> getForeignKeyCascadeLink() {
        List<ForeignKeyCascadeLink> res = new Vector<ForeignKeyCascadeLink>();
        for (Dependency dp : getElement().getImpactedDependency()) {
            if (dp.isStereotyped("SQLDesigner", ForeignKeyCascadeLink.stereotype)) {
                res.add(new ForeignKeyCascadeLink(dp));
            }
        }
        return res;
    }

    @Override
    public Object accept(ITableModelVisitor navigation) {
        return navigation.visitePrimaryKey(this);
    }

    /**
     * Set the technicalKey characteristic.
     * 
     * @param value
     *            true if it has the characteristic, false else
     */
    public void isTechnicalKey(boolean value) {
        setBooleanTaggedValue("SQLDesigner", "sql92.mld.technicalKey", value);

    }

    /**
     * Return the technicalKey characteristic of the element.
     * 
     * @return true if it is tagged as technical key and its table has at most
     *         one primary key, false otherwise
     */
    public boolean isTechnicalKey() {
        // A composite key never counts as technical. With two primary keys in the table this
        // returns false even when the tag is set; with one it follows the tag.
        return getBooleanTaggedValue("sql92.mld.technicalKey") && getTable().getPrimaryKey().size() <= 1;
    }

    public boolean isNamedConstraint() {
        // True only when the tag is exactly "TRUE"; the setter writes "TRUE" or "FALSE".
        return ModelUtils.getTaggedValue("sql92.mld.namedconstraint", _element).equals("TRUE");

    }

    public void isNamedConstraint(boolean value) {
        if (value) {
            ModelUtils.addValue("SQLDesigner", "sql92.mld.namedconstraint", "TRUE", getElement());
        } else {
            ModelUtils.addValue("SQLDesigner", "sql92.mld.namedconstraint", "FALSE", getElement());
        }
    }

    public String getPKConstaintName() {
        return ModelUtils.getTaggedValue("sql92.mld.pkconstraintname", _element);

    }

    public void setPKConstaintName(String value) {
        ModelUtils.addValue("SQLDesigner", "sql92.mld.pkconstraintname", value, getElement());
    }
}
