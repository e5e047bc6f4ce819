package com.garvato.modelio.sqldesigner.sqltable.model.MLD;

import com.garvato.modelio.sqldesigner.sqltable.model.uml.MDependency;
import com.garvato.modelio.sqldesigner.sqltable.utils.TMResourcesManager;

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
 * General dependency between two columns of any kind. It carries the same clause tags as the
 * foreign key links.
 */
public class ReferenceLink extends MDependency {
    /** Name of the stereotype. */
    public static final String stereotype = "Reference";

    /**
     * Creates a new ReferenceLink between 2 elements
     * 
     * @param source
     *            the source element of the link
     * @param target
     *            the target element of the link
     */
    protected ReferenceLink(SQLColumn source, SQLColumn target) {
        // Unlike foreign key links, a reference gets a generated name, which is computed from
        // _element once the dependency exists.
        super(source.getElement(), target.getElement(), "SQLDesigner", stereotype);
        setName(TMResourcesManager.instance().getName("Reference", _element));
    }

    /**
     * Wraps an existing Modelio element.<br>
     * The type of the passed element is not checked.
     * 
     * @param element
     *            the existing Modelio element
     */
    public ReferenceLink(Dependency element) {
        super(element);
    }

    /**
     * Returns the target element of the link
     * 
     * @return the target column
     */
    public SQLColumn getTarget() {
        // Stereotypes are tested in the order PrimaryKey, DataBaseAttribute, ForeignPrimaryKey,
        // ForeignKey, so an element carrying several is wrapped as the first match. Key
        // constructors remove DataBaseAttribute, which keeps keys out of that branch. Any other
        // stereotype gives null.
        if (getElement().getDependsOn() != null) {
            ModelElement target = getElement().getDependsOn();
            if (target.isStereotyped("SQLDesigner", PrimaryKey.stereotype)) {
                return new PrimaryKey((Attribute) target);
            }
            if (target.isStereotyped("SQLDesigner", "DataBaseAttribute")) {
                return new DataBaseAttribute((Attribute) target);
            }
            if (target.isStereotyped("SQLDesigner", ForeignPrimaryKey.stereotype)) {
                return new ForeignPrimaryKey((Attribute) target);
            }
            if (target.isStereotyped("SQLDesigner", ForeignKey.stereotype)) {
                return new ForeignKey((Attribute) target);
            }
        }
        return null;
    }

    /**
     * Returns the source element of the link
     * 
     * @return the source column
     */
    public SQLColumn getSource() {
        // Same order as getTarget, but read from the impacted side.
        if (getElement().getImpacted() != null) {
            ModelElement source = getElement().getImpacted();
            if (source.isStereotyped("SQLDesigner", PrimaryKey.stereotype)) {
                return new PrimaryKey((Attribute) source);
            }
            if (source.isStereotyped("SQLDesigner", "DataBaseAttribute")) {
                return new DataBaseAttribute((Attribute) source);
            }
            if (source.isStereotyped("SQLDesigner", ForeignPrimaryKey.stereotype)) {
                return new ForeignPrimaryKey((Attribute) source);
            }
            if (source.isStereotyped("SQLDesigner", ForeignKey.stereotype)) {
                return new ForeignKey((Attribute) source);
            }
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
    public void unmaskReferenceLink(IDiagramHandle rep, HashMap<String, IDiagramNode> unmasked_map) {
        // The link is unmasked at (0, 0), then its path is read into an array so both ends can be
        // moved.
        IDiagramLink dlink = (IDiagramLink) rep.unmask(getElement(), 0, 0).get(0);
        ILinkPath lk = dlink.getPath();
        Point[] points = new Point[lk.getPoints().size()];
        points = lk.getPoints().toArray(points);
        // Shift both link ends horizontally away from the table borders
        lk.movePoint(0, new Point(points[0].x + 50, points[0].y));
        // Example: a first point at x 100 moves to 150, and a last point at x 400 moves to 350.
        // The y values are kept.
        lk.movePoint(lk.getPoints().size() - 1, new Point(points[lk.getPoints().size() - 1].x - 50,
                points[lk.getPoints().size() - 1].y));
        try {
            // Path exceptions are printed and swallowed, so the link stays unmasked even if the
            // moved path is rejected.
            dlink.setPath(lk);
        } catch (InvalidPointsPathException e) {
            e.printStackTrace();
        } catch (InvalidSourcePointException e) {
            e.printStackTrace();
        } catch (InvalidDestinationPointException e) {
            e.printStackTrace();
        }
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
