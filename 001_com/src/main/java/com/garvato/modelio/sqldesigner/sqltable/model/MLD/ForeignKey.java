package com.garvato.modelio.sqldesigner.sqltable.model.MLD;

import com.garvato.modelio.sqldesigner.sqltable.utils.TMResourcesManager;
import com.garvato.modelio.sqldesigner.sqltable.visiteur.ITableModelVisitor;
import com.garvato.modelio.sqldesigner.utils.ModelUtils;

import java.util.List;
import java.util.Vector;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.statik.Attribute;

/**
 * Element of an SQL table. <br>
 * This element can have links to or from another element of the same table or a
 * neighbour, see ForeignKeyLink
 */
public class ForeignKey extends SQLColumn {

    /** Name of the stereotype. */
    public static final String stereotype = "ForeignKey";

    /**
     * Creates a new foreign key ex-nihilo and returns it.
     */
    protected ForeignKey() {

        // getElement() is used before any setup here, so the implicit superclass constructor must
        // already have created the element. DataBaseAttribute is removed because ReferenceLink
        // tests that stereotype before ForeignKey and would otherwise wrap this column as a plain
        // attribute.
        if (getElement().isStereotyped("SQLDesigner", "DataBaseAttribute")) {
            getElement().removeStereotypes("SQLDesigner", "DataBaseAttribute");
        }

        // Foreign keys get PropertyDefault, whereas PrimaryKey and ForeignPrimaryKey get
        // PropertyNotNull.
        setStereotype("SQLDesigner", stereotype);
        setStereotype("SQLDesigner", "PropertyDefault");
        setName(TMResourcesManager.instance().getName("ForeignKey"));
    }

    /**
     * Creates a new foreign key in the specified table
     * 
     * @param owner
     *            the specified table
     */
    protected ForeignKey(Table owner) {
        // The name set by this() is replaced by one computed from _element after setTable, once
        // the column has its owner.
        this();
        setTable(owner);
        setName(TMResourcesManager.instance().getName("ForeignKey", _element));
    }

    /**
     * Wraps an existing Modelio element.<br>
     * The type of the passed element is not checked.
     * 
     * @param element
     *            the existing Modelio element
     */
    public ForeignKey(Attribute element) {
        super(element);
    }

    /**
     * Creates a new foreign key based on a primary key in the specified table
     * 
     * @param owner
     *            the specified table
     * @param primary_key
     *            the primary key
     */
    public ForeignKey(Table owner, PrimaryKey primary_key) {
        // The generated name is overwritten with the primary key's name and its type is copied, so
        // the new column mirrors the referenced key.
        this(owner);
        setName(primary_key.getName());
        setType(primary_key.getType());
    }

    /**
     * Get the links binded to the foreign key.
     * 
     * @return a list of ForeignKeyLink
     */
    public List<ForeignKeyLink> getForeignKeyLink() {
        List<ForeignKeyLink> res = new Vector<ForeignKeyLink>();
        // Only outgoing dependencies are read, because this column is the impacted side. Cascade
        // links are included but wrapped as ForeignKeyLink, so callers see a single type.
        for (Dependency dp : getElement().getDependsOnDependency()) {
            if (dp.isStereotyped("SQLDesigner", ForeignKeyLink.stereotype)
                    || dp.isStereotyped("SQLDesigner", ForeignKeyCascadeLink.stereotype)) {
                res.add(new ForeignKeyLink(dp));
            }
        }
        return res;
    }

    @Override
    public Object accept(ITableModelVisitor navigation) {
        return navigation.visiteForeignKey(this);
    }

    public boolean isNamedConstraint() {
        // True only when the tag holds exactly "TRUE"; the setter below writes "TRUE" or "FALSE".
        return ModelUtils.getTaggedValue("sql92.mld.namedconstraint", _element).equals("TRUE");

    }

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
}
