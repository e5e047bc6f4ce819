package com.ralvodex.module.togafarchitect.matrix.generator;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Connector;

/**
 * Model Matrix generated using the matrix generator
 */
public class MatrixModel {

    private String name;

    /**
     * Presence of a key means "linked". Each link is stored in both directions, so hasLink does
     * not depend on argument order.
     */
    private Map<String, Boolean> links = new HashMap<>();

    /**
     * Rows and columns are identified by name, not by element. Two elements with the same name
     * share cells and links, and can appear twice.
     */
    private List<String> xElements = new ArrayList<>();

    private List<String> yElements = new ArrayList<>();

    private List<String> linkElements = new ArrayList<>();

    /**
     * Model Matrix constructor
     * @param xTypes Columns
     * @param yTypes Rows
     * @param linkTypes Relation type
     * @param keepConnectedElements True if only the connected elements are displayed (false if all elements are displayed)
     * @param name Matrix name
     */
    public MatrixModel(List<Stereotype> xTypes, List<Stereotype> yTypes, List<Stereotype> linkTypes, String name,
            boolean keepConnectedElements) {
        this.name = name;

        // Columns follow the stereotype order, then each stereotype's extended elements.
        for (Stereotype stereotype : xTypes) {
            for (ModelElement element : stereotype.getExtendedElement())
                this.xElements.add(element.getName());
        }
        for (Stereotype stereotype : yTypes) {
            for (ModelElement element : stereotype.getExtendedElement())
                this.yElements.add(element.getName());
        }
        for (Stereotype stereotype : linkTypes) {
            // Use the stereotype label, or its name when there is no label
            String value = TogafArchitectModule.getInstance().getModuleContext().getModelingSession()
                    .getMetamodelExtensions().getLabel(stereotype);
            // The label, or the name as fallback, is what appears in the cells and is part of
            // every key, so it must match what callers pass to hasLink.
            if (value.equals(""))
                value = stereotype.getName();
            this.linkElements.add(value);
            for (ModelElement element : stereotype.getExtendedElement()) {
                // A dependency counts only when both of its ends carry one of the x or y
                // stereotypes.
                if (element instanceof Dependency) {
                    Dependency dp = (Dependency) element;
                    if (isValideDependency(dp, xTypes, yTypes)) {
                        // E.g. a "Uses" dependency between A and B stores "1_B_1_A_Uses" and
                        // "1_A_1_B_Uses".
                        this.links.put(key(dp.getDependsOn().getName(), dp.getImpacted().getName(), value), true);

                        this.links.put(key(dp.getImpacted().getName(), dp.getDependsOn().getName(), value), true);
                    }
                } else if (element instanceof Connector) {
                    Connector co = (Connector) element;

                    // Check if connector is binary
                    if (co.getRepresentingEnd().size() == 2) {
                        ModelElement source = (ModelElement) co.getRepresentingEnd().get(0).getCompositionOwner()
                                .getCompositionOwner();
                        ModelElement target = (ModelElement) co.getRepresentingEnd().get(1).getCompositionOwner()
                                .getCompositionOwner();
                        this.links.put(key(source.getName(), target.getName(), value), true);
                        this.links.put(key(target.getName(), source.getName(), value), true);
                    }
                }
            }
        }
        // Pruning runs only after all links are known.
        if (keepConnectedElements)
            this.keepConnectedElements();
    }

    /**
     * Remove all the unconnected elements in the matrix
     */
    private void keepConnectedElements() {
        List<String> toremoved = new ArrayList<>();
        for (String x : this.xElements) {
            boolean findLink = false;
            for (String y : this.yElements) {
                for (String l : this.linkElements) {
                    if (this.links.get(key(x, y, l)) != null)
                        findLink = true;
                }
            }
            if (!findLink)
                toremoved.add(x);
        }
        xElements.removeAll(toremoved);
        toremoved = new ArrayList<>();

        for (String y : this.yElements) {
            boolean findLink = false;
            for (String x : this.xElements) {
                for (String l : this.linkElements) {
                    if (this.links.get(key(x, y, l)) != null)
                        findLink = true;
                }
            }
            if (!findLink)
                toremoved.add(y);
        }
        yElements.removeAll(toremoved);

    }

    /**
     * Get the x elements
     * @return the list of element names
     */
    public List<String> getxElements() {
        return this.xElements;
    }

    /**
     * Get the y elements
     * @return the list of element names
     */
    public List<String> getyElements() {
        return this.yElements;
    }

    /**
     * Get the list of link elements
     * @return the list of element names
     */
    public List<String> getLinkElements() {
        return this.linkElements;
    }

    /**
     * Get the name of the matrix
     */
    public String getName() {
        return this.name;
    }

    /**
     * Check if there is a link between xElement and yElement named ressource
     * @param xElement x element in the matrix
     * @param yElement y element in the matrix
     * @param value name of the link ressource
     * @returns true if there is a link
     */
    public boolean hasLink(String xElement, String yElement, String value) {
        // Links are stored both ways, so swapping xElement and yElement gives the same answer.
        return this.links.get(key(xElement, yElement, value)) != null;
    }

    // --------------------------- private methods ------------------------------------- //

    /**
     * Check if the dependency relationship exist between selected element
     * @param element dependency element in the modelio model
     * @param xTypes all the possible x element in the matrix
     * @param yTypes all the possible y element in the matrix
     */
    private boolean isValideDependency(Dependency element, List<Stereotype> xTypes, List<Stereotype> yTypes) {
        ModelElement target = element.getDependsOn();
        ModelElement source = element.getImpacted();

        boolean sresult = false;
        boolean tresult = false;
        // Check whether the target carries one of the matrix stereotypes
        for (Stereotype stereotype : target.getExtension()) {
            if (xTypes.contains(stereotype) || yTypes.contains(stereotype)) {
                tresult = true;
            }
        }
        // Check whether the source carries one of the matrix stereotypes
        for (Stereotype stereotype : source.getExtension()) {
            if (xTypes.contains(stereotype) || yTypes.contains(stereotype)) {
                sresult = true;
            }
        }

        return sresult && tresult;
    }

    /**
     * Construct a key string for the link information
     * @param xElement the x element
     * @param yElement the y element
     * @param type the type of the link
     * @return the string key
     */
    private String key(String xElement, String yElement, String type) {
        // E.g. ("A", "B", "Uses") gives "1_A_1_B_Uses".
        return String.valueOf(xElement).length() + "_" + xElement + "_" + String.valueOf(yElement).length() + "_"
                + yElement + "_" + type;//$NON-NLS-1$
    }

}
