/*
 * Supplies fixed ArchiMate metaclass name lists and maps metaclass names to per-layer color byte
 * arrays, relying on ArchimateLayerExpert to report which layer folder a metaclass belongs to.
 * getArchiMateElements joins two fixed names with each listed layer's metaclasses, and
 * getColorLayer asks for a layer first, then uses the relationships list to tell links from other
 * unlayered concepts. getModel climbs folder ownership up to the owning Model.
 */
package com.ralvodex.module.excel.utils;

import com.ralvodex.module.excel.impl.ExcelExchangeModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.core.structure.Model;
import org.modelio.archimate.metamodel.mmextensions.archimate.ArchimateLayerExpert;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Helper class, it contains constants, layers, relationships, colors.
 */
public class ArchiMateHelper {

    /** String representing palettes prefix. */
    public static final String ARCHIMATE_PREFIX = "Archimate.";

    /** List of relationships. */
    private static List<String> relationships = Arrays.asList("Archimate.Access",
            "Archimate.Aggregation",
            "Archimate.AndJunction",
            "Archimate.Assignment",
            "Archimate.Association",
            "Archimate.Composition",
            "Archimate.Flow",
            "Archimate.Influence",
            "Archimate.OrJunction",
            "Archimate.Realization",
            "Archimate.Serving",
            "Archimate.Specialization",
            "Archimate.Triggering");

    /** List of archimate layers. */
    private static List<String> layers = Arrays.asList("Archimate.StrategyFolder",
            "Archimate.MotivationFolder", "Archimate.BusinessFolder",
            "Archimate.ApplicationFolder", "Archimate.TechnologyFolder",
            "Archimate.PhysicalFolder", "Archimate.ImplementationFolder");

    /** Color. */
    private static byte[] BUSINESS_LAYER_COLOR = { -7, -10, -78 };

    /** Color. */
    private static byte[] APPLICATION_LAYER_COLOR = { -68, -27, -16 };

    /** Color. */
    private static byte[] TECHNOLOGY_COLOR = { -73, -37, -92 };

    /** Color. */
    private static byte[] PHYSICAL_COLOR = { -73, -37, -92 };

    /** Color. */
    private static byte[] MOTIVATION_LAYER_COLOR = { -51, -53, -26 };

    /** Color. */
    private static byte[] STRATEGY_LAYER_COLOR = { -10, -33, -86 };

    /** Color. */
    private static byte[] IMPLEMENTATION_LAYER_COLOR = { -4, -32, -31 };

    /** Color. */
    private static byte[] COMPOSITE_LAYER_COLOR = { -1, -54, -28 };

    /** Color. */
    private static byte[] LINK_LAYER_COLOR = { -128, -128, -128 };

    /**
     * @return relationships
     */
    public static List<String> getRelationships() {
        // Returns the shared fixed-size list built by Arrays.asList, so adding or removing entries
        // throws UnsupportedOperationException; getColorLayer checks membership in this same list.
        return relationships;
    }

    /**
     * @return layers
     */
    public static List<String> getLayers() {
        return layers;
    }

    /**
     * Return a list of archimate metaclasses without relationships.
     * 
     * @return a list of metaclass
     */
    public static List<String> getArchiMateElements() {
        // Grouping and Location go in first, ahead of the per-layer results, and a plain list
        // keeps any name that two layers both return.
        List<String> metaclasses = new ArrayList<>();
        metaclasses.add("Archimate.Grouping");
        metaclasses.add("Archimate.Location");
        for (String layer : getLayers()) {
            metaclasses.addAll(ArchimateLayerExpert.getMetaclassByLayer(layer));
        }
        return metaclasses;
    }

    /**
     * Return the corresponding color byte tab.
     * 
     * @param metaClassName the metaclass
     * @return a byte tab
     */
    public static byte[] getColorLayer(String metaClassName) {
        String layer = ArchimateLayerExpert.getMetaclassLayer(metaClassName);
        // Kept only when a layer is found but matches none of the seven cases below; it has the
        // values of LINK_LAYER_COLOR but is a fresh array.
        byte[] color = new byte[] { -128, -128, -128 };
        // With no layer, a listed relationship such as "Archimate.Flow" gets LINK_LAYER_COLOR and
        // any other name gets COMPOSITE_LAYER_COLOR.
        if (layer == null) {
            if (ArchiMateHelper.getRelationships().contains(metaClassName)) {
                color = LINK_LAYER_COLOR;
            } else {
                color = COMPOSITE_LAYER_COLOR;
            }
        } else {
            // Matched layers return the static arrays themselves, not copies, so writing into the
            // result alters later calls; TECHNOLOGY_COLOR and PHYSICAL_COLOR hold equal values.
            switch (layer) {
            case "Archimate.MotivationFolder":
                color = MOTIVATION_LAYER_COLOR;
                break;
            case "Archimate.BusinessFolder":
                color = BUSINESS_LAYER_COLOR;
                break;
            case "Archimate.ApplicationFolder":
                color = APPLICATION_LAYER_COLOR;
                break;
            case "Archimate.TechnologyFolder":
                color = TECHNOLOGY_COLOR;
                break;
            case "Archimate.PhysicalFolder":
                color = PHYSICAL_COLOR;
                break;
            case "Archimate.StrategyFolder":
                color = STRATEGY_LAYER_COLOR;
                break;
            case "Archimate.ImplementationFolder":
                color = IMPLEMENTATION_LAYER_COLOR;
                break;
            default:
                break;
            }
        }
        return color;
    }

    /**
     * Return the corresponding entity using modelio metamodel.
     * 
     * @param metaclass represent the metaclass
     * @return entity using modelio metamodel
     */
    public static MClass getMClass(String metaclass) {
        // Each call reads the metamodel through the ExcelExchangeModule singleton's context, so
        // that module must already be set up.
        return ExcelExchangeModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
                .getMetamodel().getMClass(metaclass);
    }

    /**
     * Return the Model containing a given element.
     * 
     * @param element An element.
     * @return The Model instance, or <code>null</code> if the element belongs to no Model.
     */
    public static Model getModel(MObject element) {
        // Checks the element as a Model, then a folder's direct Model owner, then repeats on the
        // owning folder. A folder with neither ends in getModel(null), which fails both instanceof
        // tests and returns null.
        if (element instanceof Model) {
            return (Model) element;
        }
        if (element instanceof Folder) {
            Folder folder = (Folder) element;
            Model owner = folder.getOwner();
            if (owner != null) {
                return owner;
            }
            return getModel(folder.getOwnerFolder());
        }
        return null;
    }
}
