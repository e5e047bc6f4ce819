// Stand-in for the host's ArchiMate layer expert: which layer folder holds which element metaclasses (for
// the metaclasses that the stand-in declares), and the folder of a layer within a model.
package org.modelio.archimate.metamodel.mmextensions.archimate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.core.structure.Model;
import org.modelio.vcore.smkernel.mapi.MClass;

public final class ArchimateLayerExpert {
    private static final String PREFIX = "Archimate.";

    /** Layer folder metaclass name to the element metaclasses it holds. */
    private static final Map<String, List<String>> LAYERS = new LinkedHashMap<>();
    static {
        LAYERS.put("StrategyFolder", List.of());
        LAYERS.put("MotivationFolder", List.of("Goal", "Meaning"));
        LAYERS.put("BusinessFolder", List.of("BusinessActor", "BusinessRole", "BusinessProcess", "BusinessService"));
        LAYERS.put("ApplicationFolder", List.of("ApplicationComponent", "ApplicationProcess", "ApplicationService"));
        LAYERS.put("TechnologyFolder", List.of("Path", "TechnologyProcess", "TechnologyService"));
        LAYERS.put("PhysicalFolder", List.of());
        LAYERS.put("ImplementationFolder", List.of());
    }

    private ArchimateLayerExpert() {
    }

    private static String simpleName(String name) {
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** The qualified metaclass names ("Archimate.BusinessActor") of a layer folder metaclass; empty for another metaclass. */
    public static List<String> getMetaclassByLayer(String layerMetaclass) {
        List<String> res = new ArrayList<>();
        LAYERS.getOrDefault(simpleName(layerMetaclass), List.of()).forEach(m -> res.add(PREFIX + m));
        return res;
    }

    /** The qualified name of the layer folder metaclass that holds a metaclass, or null when no layer holds it. */
    public static String getMetaclassLayer(String metaclass) {
        for (Map.Entry<String, List<String>> e : LAYERS.entrySet()) {
            if (e.getValue().contains(simpleName(metaclass))) {
                return PREFIX + e.getKey();
            }
        }
        return null;
    }

    /** The folder of the model where elements of that metaclass go: its layer folder, else the model itself. */
    public static Folder getLayerContainer(Model model, MClass metaclass) {
        String layer = getMetaclassLayer(metaclass.getName());
        for (Folder f : model.getFolder()) {
            if (layer != null && f.getMClass().getName().equals(simpleName(layer))) {
                return f;
            }
        }
        return model;
    }
}
