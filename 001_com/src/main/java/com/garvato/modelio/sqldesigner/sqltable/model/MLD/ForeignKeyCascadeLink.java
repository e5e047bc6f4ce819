package com.garvato.modelio.sqldesigner.sqltable.model.MLD;

import com.garvato.modelio.sqldesigner.sqltable.model.uml.MDependency;
import com.garvato.modelio.sqldesigner.sqltable.utils.TMResourcesManager;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.statik.Attribute;

/**
 * Foreign key link whose MATCH, ON UPDATE and ON DELETE clauses are kept as tagged values. Its
 * source is a ForeignKey or ForeignPrimaryKey column and its target is a PrimaryKey.
 */
public class ForeignKeyCascadeLink extends MDependency {
    /** Name of the stereotype. */
    public static final String stereotype = "ForeignKeyCascadeLink";

    /**
     * Creates a new ForeignKeyCascadeLink between 2 elements
     * 
     * @param source
     *            the source element of the link
     * @param target
     *            the target element of the link
     */
    protected ForeignKeyCascadeLink(ForeignKey source, PrimaryKey target) {
        // Links from a plain ForeignKey are left unnamed, unlike links from a ForeignPrimaryKey.
        super(source.getElement(), target.getElement(), "SQLDesigner", stereotype);
        setName("");
    }

    /**
     * Creates a new ForeignKeyCascadeLink between 2 elements
     * 
     * @param source
     *            the source element of the link
     * @param target
     *            the target element of the link
     */
    protected ForeignKeyCascadeLink(ForeignPrimaryKey source, PrimaryKey target) {
        super(source.getElement(), target.getElement(), "SQLDesigner", stereotype);
        // The generated name is computed from _element, which exists only after the superclass
        // constructor has created the dependency.
        setName(TMResourcesManager.instance().getName("ForeignKeyCascadeLink", _element));
    }

    /**
     * Wraps an existing Modelio element. <br>
     * The type of the passed element is not checked.
     * 
     * @param element
     *            the existing Modelio element
     */

    protected ForeignKeyCascadeLink(Dependency element) {
        // Used by PrimaryKey when it reads back the cascade links that point to it.
        super(element);
    }

    /**
     * Returns the target element of the link
     * 
     * @return the PrimaryKey
     */
    public PrimaryKey getPrimaryKey() {
        // Returns null when the target is missing or is not stereotyped PrimaryKey, so a
        // ForeignPrimaryKey target is not returned here.
        if (getElement().getDependsOn() != null
                && getElement().getDependsOn().isStereotyped("SQLDesigner", PrimaryKey.stereotype)) {
            return new PrimaryKey((Attribute) getElement().getDependsOn());
        }
        return null;
    }

    /**
     * Returns the source element of the link
     * 
     * @return the ForeignKey
     */
    public ForeignKey getForeignKey() {
        // Returns null when the source is a ForeignPrimaryKey; getForeignPrimaryKey covers that
        // case.
        if (getElement().getImpacted() != null
                && getElement().getImpacted().isStereotyped("SQLDesigner", ForeignKey.stereotype)) {
            return new ForeignKey((Attribute) getElement().getImpacted());
        }
        return null;
    }

    /**
     * Returns the source element of the link
     * 
     * @return the ForeignPrimaryKey
     */
    public ForeignPrimaryKey getForeignPrimaryKey() {
        // Returns null for a plain ForeignKey source; only one of the two source getters returns a
        // value.
        if (getElement().getImpacted() != null
                && getElement().getImpacted().isStereotyped("SQLDesigner", ForeignPrimaryKey.stereotype)) {
            return new ForeignPrimaryKey((Attribute) getElement().getImpacted());
        }
        return null;
    }

    /**
     * Set the match clause
     * 
     * @param value
     *            the new value.
     */
    public void setMatch(String value) {
        // The clause text is stored as given, with no check against allowed values.
        setTaggedValue("SQLDesigner", "sql92.mld.matchclause", value);
    }

    /**
     * Get the match clause
     * 
     * @return the match clause of the link
     */
    public String getMatch() {
        return getTaggedValue("sql92.mld.matchclause");
    }

    /**
     * Set the onUpdate clause
     * 
     * @param value
     *            the new value.
     */
    public void setOnUpdate(String value) {
        setTaggedValue("SQLDesigner", "sql92.mld.onupdateclause", value);
    }

    /**
     * Get the onUpdate clause
     * 
     * @return the onUpdate clause of the link
     */
    public String getOnUpdate() {
        return getTaggedValue("sql92.mld.onupdateclause");
    }

    /**
     * Set the onDelete clause
     * 
     * @param value
     *            the new value.
     */
    public void setOnDelete(String value) {
        setTaggedValue("SQLDesigner", "sql92.mld.ondeleteclause", value);
    }

    /**
     * Get the onDelete clause
     * 
     * @return the onDelete clause of the link
     */
    public String getOnDelete() {
        return getTaggedValue("sql92.mld.ondeleteclause");
    }

}
