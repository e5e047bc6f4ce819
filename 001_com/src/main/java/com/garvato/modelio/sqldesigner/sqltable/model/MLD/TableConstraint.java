/*
 * Reads and edits a table constraint stored as a stereotyped UML Constraint. The creating
 * constructor stores the constraint's kind as a tag and adds its columns as constrained elements.
 * Boolean rules are tags present only when true, and the check text is a plain tag value.
 * getColumns turns the constrained attributes back into the matching column wrappers, and
 * addSQLColumn keeps each column listed once.
 */
package com.garvato.modelio.sqldesigner.sqltable.model.MLD;

import com.garvato.modelio.sqldesigner.impl.SQLDesignerModule;
import com.garvato.modelio.sqldesigner.sqltable.type.TableConstraintType;
import com.garvato.modelio.sqldesigner.utils.ModelUtils;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.Constraint;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Attribute;

/**
 * Wraps a UML Constraint stereotyped TableConstraint over one column (FIELD) or several (TABLE). Its
 * kind and its rules (not null, unique, primary key, foreign key, check) are tags of the constraint; a
 * named constraint is one that has a name.
 */
public class TableConstraint {
    public static final String stereotype = "TableConstraint";

    private final Constraint _element;

    /**
     * The constraint starts unowned; columns are added in list order, and a column repeated in the
     * list is kept once.
     */
    protected TableConstraint(List<SQLColumn> columns, TableConstraintType type) {
        this._element = (Constraint) SQLDesignerModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Constraint");
        this._element.addStereotype("SQLDesigner", stereotype);
        // Stored as the enum constant's name, so getType can read it back with valueOf.
        this._element.putTagValue("SQLDesigner", "sql92.mld.constrainttype", type.name());
        for (SQLColumn column : columns) {
            addSQLColumn(column);
        }
    }

    public TableConstraint(Constraint element) {
        this._element = element;
    }

    public Constraint getElement() {
        return this._element;
    }

    public TableConstraintType getType() {
        // valueOf throws when the tag holds anything other than FIELD or TABLE, for example on a
        // wrapped constraint whose kind tag was never set.
        return TableConstraintType.valueOf(ModelUtils.getTaggedValue("sql92.mld.constrainttype", this._element));
    }

    public String getCheck() {
        return ModelUtils.getTaggedValue("sql92.mld.check", this._element);
    }

    public void setCheck(String value) {
        this._element.putTagValue("SQLDesigner", "sql92.mld.check", value);
    }

    public boolean isNotNull() {
        // Presence alone makes the rule true, because setFlag never stores false and removes the
        // tag instead.
        return ModelUtils.hasTaggedValue("sql92.mld.notnull", this._element);
    }

    public void setNotNull(boolean value) {
        setFlag("sql92.mld.notnull", value);
    }

    public boolean isUnique() {
        return ModelUtils.hasTaggedValue("sql92.mld.unique", this._element);
    }

    public void setUnique(boolean value) {
        setFlag("sql92.mld.unique", value);
    }

    public boolean isPrimaryKey() {
        return ModelUtils.hasTaggedValue("sql92.mld.primarykey", this._element);
    }

    public void setPrimaryKey(boolean value) {
        setFlag("sql92.mld.primarykey", value);
    }

    public boolean isForeignKey() {
        // Read only; this class has no setter for this flag.
        return ModelUtils.hasTaggedValue("sql92.mld.foreignkey", this._element);
    }

    public boolean isNamedConstraint() {
        // Null and empty names both count as unnamed.
        return this._element.getName() != null && !this._element.getName().isEmpty();
    }

    /**
     * Keeps each flag's tag present only when true: true writes "true", and false removes the tag,
     * so the has checks reflect the flag exactly.
     */
    private void setFlag(String tagName, boolean value) {
        if (value) {
            this._element.putTagValue("SQLDesigner", tagName, "true");
        } else {
            this._element.removeTags("SQLDesigner", tagName);
        }
    }

    /** The constrained columns, wrapped by their stereotype, in order. */
    public List<SQLColumn> getColumns() {
        List<SQLColumn> res = new ArrayList<>();
        for (ModelElement e : this._element.getConstrainedElement()) {
            // The first matching stereotype picks the wrapper, so a column stereotyped both
            // ForeignPrimaryKey and PrimaryKey becomes a ForeignPrimaryKey.
            if (e.isStereotyped("SQLDesigner", ForeignPrimaryKey.stereotype)) {
                res.add(new ForeignPrimaryKey((Attribute) e));
            } else if (e.isStereotyped("SQLDesigner", PrimaryKey.stereotype)) {
                res.add(new PrimaryKey((Attribute) e));
            } else if (e.isStereotyped("SQLDesigner", ForeignKey.stereotype)) {
                res.add(new ForeignKey((Attribute) e));
            } else if (e instanceof Attribute) {
                res.add(new DataBaseAttribute((Attribute) e));
            }
        }
        return res;
    }

    public void addSQLColumn(SQLColumn column) {
        // Adding a column that is already constrained does nothing, which keeps each column in the
        // list once.
        if (!this._element.getConstrainedElement().contains(column.getElement())) {
            this._element.getConstrainedElement().add(column.getElement());
        }
    }

    public void removeSQLColumns(SQLColumn column) {
        // Removing a column that is not constrained leaves the list unchanged.
        this._element.getConstrainedElement().remove(column.getElement());
    }

    /** True when the list holds a wrapper of the same constraint. */
    public boolean contains(List<TableConstraint> constraints) {
        for (TableConstraint c : constraints) {
            // Compares the wrapped Constraint elements rather than the wrappers, since two
            // wrappers of one constraint are distinct objects.
            if (c.getElement().equals(this._element)) {
                return true;
            }
        }
        // An empty list gives false.
        return false;
    }
}
