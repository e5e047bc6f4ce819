package com.garvato.modelio.sqldesigner.sqltable.model.MLD;

import com.garvato.modelio.sqldesigner.sqltable.model.uml.MDependency;
import com.garvato.modelio.sqldesigner.sqltable.visiteur.ITableModelVisitor;

import java.util.HashMap;

import org.eclipse.draw2d.geometry.Point;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramLink;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.diagram.ILinkPath;
import org.modelio.api.modelio.diagram.InvalidDestinationPointException;
import org.modelio.api.modelio.diagram.InvalidPointsPathException;
import org.modelio.api.modelio.diagram.InvalidSourcePointException;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Attribute;

/**
 * Plain foreign key link: a dependency from a foreign column (impacted) to the key it references
 * (dependsOn). Column getters also wrap cascade links in this class, so the clause accessors may
 * be reading a cascade link's tags.
 */
public class ForeignKeyLink extends MDependency {
    /** Name of the stereotype. */
    public static final String stereotype = "ForeignKeyLink";

    /**
     * Creates a new ForeignKeyLink between 2 elements
     * 
     * @param source
     *            the source element of the link
     * @param target
     *            the target element of the link
     */
    protected ForeignKeyLink(ForeignKey source, PrimaryKey target) {
        // The link is created unnamed.
        super(source.getElement(), target.getElement(), "SQLDesigner", stereotype);
        setName("");
    }

    /**
     * Creates a new ForeignKeyLink between 2 elements
     * 
     * @param source
     *            the source element of the link
     * @param target
     *            the target element of the link
     */
    protected ForeignKeyLink(ForeignPrimaryKey source, PrimaryKey target) {
        super(source.getElement(), target.getElement(), "SQLDesigner", stereotype);
        setName("");
        // Only the ForeignPrimaryKey variant asks the source table to fix its model after the link
        // exists; the ForeignKey variant does not.
        source.getTable().fixModel();
    }

    /**
     * Wraps an existing Modelio element.<br>
     * The type of the passed element is not checked.
     * 
     * @param element
     *            the existing Modelio element
     */

    public ForeignKeyLink(Dependency element) {
        // Public so that column classes can wrap any dependency, including those stereotyped
        // ForeignKeyCascadeLink.
        super(element);
    }

    /**
     * Returns the target element of the link
     * 
     * @return the PrimaryKey
     */
    public PrimaryKey getPrimaryKey() {
        // A PrimaryKey target and a ForeignPrimaryKey target are both returned wrapped as
        // PrimaryKey. Any other target, or a missing one, gives null.
        if (getElement().getDependsOn() != null
                && getElement().getDependsOn().isStereotyped("SQLDesigner", PrimaryKey.stereotype)) {
            return new PrimaryKey((Attribute) getElement().getDependsOn());
        }

        if (getElement().getDependsOn() != null
                && getElement().getDependsOn().isStereotyped("SQLDesigner", ForeignPrimaryKey.stereotype)) {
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
        // A ForeignPrimaryKey source is also wrapped as ForeignKey, so the returned object may
        // stand for either kind of column.
        ModelElement impacted = getElement().getImpacted();

        if (null != impacted && (impacted.isStereotyped("SQLDesigner", ForeignKey.stereotype)
                || impacted.isStereotyped("SQLDesigner", ForeignPrimaryKey.stereotype))) {
            return new ForeignKey((Attribute) getElement().getImpacted());
        }
        return null;
    }

    /**
     * Show the link on the specified DB diagram.
     * 
     * @param rep
     *            the specified diagram representation
     * @param unmasked_map
     *            the map of unmasked diagram nodes
     */
    public void unmaskForeignKeyLink(IDiagramHandle rep, HashMap<String, IDiagramNode> unmasked_map) {
        // The link is unmasked at (0, 0) and its own path is set back on it. Path exceptions are
        // printed and swallowed, so this method never throws them.
        IDiagramLink dlink = (IDiagramLink) rep.unmask(getElement(), 0, 0).get(0);
        ILinkPath lk = dlink.getPath();
        Point[] points = new Point[lk.getPoints().size()];
        points = lk.getPoints().toArray(points);
        try {
            dlink.setPath(lk);
        }

        catch (InvalidPointsPathException e) {
            e.printStackTrace();
        } catch (InvalidSourcePointException e) {
            e.printStackTrace();
        } catch (InvalidDestinationPointException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches to the visitor method for foreign key links.
     */
    public Object accept(ITableModelVisitor navigation) {
        return navigation.visiteForeignKeyLink(this);
    }

    /**
     * Set the match clause
     * 
     * @param value
     *            the new value.
     */
    public void setMatch(String value) {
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
