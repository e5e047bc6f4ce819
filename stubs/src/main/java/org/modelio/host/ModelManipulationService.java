// Host stand-in: the model manipulation service. copyTo copies elements with everything they own (owned
// elements, features, tags, notes, outgoing dependencies...) under a new owner. References between copied
// elements go to the copies; references to other elements stay, except those whose other end is single (they
// would be taken from the element outside the copy).
package org.modelio.host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.modelio.api.modelio.model.IModelManipulationService;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ModelManipulationService implements IModelManipulationService {
    private final Session session;

    public ModelManipulationService(Services services) {
        this.session = services.host.session;
    }

    @Override
    public List<MObject> copyTo(List<MObject> elements, MObject owner) {
        Map<Object, MObject> copies = new LinkedHashMap<>();
        List<MObject> res = new ArrayList<>();
        for (MObject e : elements) {
            MObject copy = copyTree(e, copies);
            this.session.attach(copy, owner);
            res.add(copy);
        }
        for (Map.Entry<Object, MObject> e : new ArrayList<>(copies.entrySet())) {
            copyReferences(ModelObject.of(e.getKey()), ModelObject.of(e.getValue()), copies);
        }
        return res;
    }

    /** The element's copy with its attributes and copies of what it owns. */
    private MObject copyTree(MObject source, Map<Object, MObject> copies) {
        ModelObject src = ModelObject.of(source);
        MObject copy = this.session.create(src.iface, null);
        copies.put(source, copy);
        for (Map.Entry<String, Object> v : new ArrayList<>(src.values.entrySet())) {
            Metamodel.End end = Metamodel.end(src.iface, v.getKey());
            if (end == null && !(v.getValue() instanceof MObject) && !(v.getValue() instanceof ElementList)) {
                ModelObject.of(copy).set(v.getKey(), v.getValue());
            } else if (end != null && end.container) {
                for (Object child : v.getValue() instanceof ElementList ? new ArrayList<>((ElementList) v.getValue()) : List.of(v.getValue())) {
                    ModelObject.of(copyTree((MObject) child, copies)).set(end.opposite.feature, copy);
                }
            }
        }
        return copy;
    }

    private static void copyReferences(ModelObject src, ModelObject copy, Map<Object, MObject> copies) {
        for (Map.Entry<String, Object> v : new ArrayList<>(src.values.entrySet())) {
            Metamodel.End end = Metamodel.end(src.iface, v.getKey());
            if (end != null && (end.container || end.part)) {
                continue;
            }
            if (v.getValue() instanceof ElementList) {
                ElementList target = copy.list(v.getKey());
                for (Object o : new ArrayList<>((ElementList) v.getValue())) {
                    Object mapped = copies.getOrDefault(o, (MObject) o);
                    if ((mapped != o || end == null || end.opposite.many) && !target.contains(mapped)) {
                        target.add(mapped);
                    }
                }
            } else if (v.getValue() instanceof MObject) {
                Object mapped = copies.getOrDefault(v.getValue(), (MObject) v.getValue());
                if ((mapped != v.getValue() || end == null || end.opposite.many) && copy.values.get(v.getKey()) == null) {
                    copy.set(v.getKey(), mapped);
                }
            }
        }
    }
}
