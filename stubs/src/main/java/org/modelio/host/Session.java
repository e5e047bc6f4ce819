// Host stand-in: the modelling session. It holds every element by uuid, makes and deletes them, keeps
// the undo log of the open transaction and tells the change listeners at each commit.
package org.modelio.host;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.modelio.model.event.IElementMovedEvent;
import org.modelio.api.modelio.model.event.IModelChangeEvent;
import org.modelio.api.modelio.model.event.IModelChangeHandler;
import org.modelio.api.modelio.model.event.IModelChangeListener;
import org.modelio.api.modelio.model.event.IStatusChangeListener;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class Session implements IModelingSession, IMetamodelExtensions {
    private final Map<String, ModelObject> elements = new LinkedHashMap<>();

    private final List<IModelChangeListener> listeners = new ArrayList<>();

    private final List<IModelChangeHandler> handlers = new ArrayList<>();

    private final List<MObject> roots = new ArrayList<>();

    private final IUmlModel model;

    /** The innermost open transaction, or null. */
    Transaction current;

    /** False while a rollback replays the undo log. */
    private boolean logging = true;

    public Session() {
        this.model = (IUmlModel) Proxy.newProxyInstance(IUmlModel.class.getClassLoader(), new Class<?>[] { IUmlModel.class }, new Factory(this));
        Package root = create(Package.class, null);
        root.setName("Root");
        this.roots.add(root);
        org.modelio.api.modelio.Modelio.setModelingSession(this);
    }

    /** Makes an element of a metaclass, with the given uuid or a new one. */
    public <T extends MObject> T create(Class<T> metaclass, String uuid) {
        ModelObject o = new ModelObject(this, metaclass, uuid == null ? UUID.randomUUID().toString() : uuid);
        this.elements.put(o.uuid, o);
        log(() -> {
            this.elements.remove(o.uuid);
            o.deleted = true;
        });
        if (this.current != null) {
            this.current.created.add(o.proxy);
        }
        if (o.proxy instanceof org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine) {
            // a state machine comes with its top region (host metamodel)
            org.modelio.metamodel.uml.behavior.stateMachineModel.Region top = create(org.modelio.metamodel.uml.behavior.stateMachineModel.Region.class, null);
            top.setName("Top");
            ((org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine) o.proxy).setTop(top);
        }
        return metaclass.cast(o.proxy);
    }

    void delete(ModelObject o) {
        if (o.deleted) {
            return;
        }
        for (MObject child : o.compositionChildren()) {
            delete(ModelObject.of(child));
        }
        for (Object dep : new ArrayList<>(o.list("ImpactedDependency"))) {
            delete(ModelObject.of(dep));
        }
        // the manifestations of the element, links that point at it, go with it
        for (Object manifestation : new ArrayList<>(o.list("Manifesting"))) {
            delete(ModelObject.of(manifestation));
        }
        for (String feature : new ArrayList<>(o.values.keySet())) {
            if (Metamodel.end(o.iface, feature) != null) {
                Object v = o.values.get(feature);
                if (v instanceof ElementList) {
                    for (Object x : new ArrayList<>((ElementList) v)) {
                        ((ElementList) v).remove(x);
                    }
                } else {
                    o.set(feature, null);
                }
            }
        }
        o.deleted = true;
        this.elements.remove(o.uuid);
        log(() -> {
            o.deleted = false;
            this.elements.put(o.uuid, o);
        });
        if (this.current != null) {
            this.current.created.remove(o.proxy);
            this.current.updated.remove(o.proxy);
            this.current.deleted.add(o.proxy);
        }
    }

    /** Notes a change of an element: logs its undo step and marks it updated. */
    void changed(ModelObject o, Runnable undo) {
        log(undo);
        if (this.current != null && !this.current.created.contains(o.proxy)) {
            this.current.updated.add(o.proxy);
        }
    }

    private void log(Runnable undo) {
        if (this.logging && this.current != null) {
            this.current.undo.add(undo);
        }
    }

    void undo(List<Runnable> steps) {
        this.logging = false;
        try {
            for (int i = steps.size() - 1; i >= 0; i--) {
                steps.get(i).run();
            }
        } finally {
            this.logging = true;
        }
    }

    void fire(IModelChangeEvent event) {
        for (IModelChangeHandler h : new ArrayList<>(this.handlers)) {
            h.handleModelChange(this, event);
        }
        for (IModelChangeListener l : new ArrayList<>(this.listeners)) {
            l.modelChanged(this, event);
        }
    }

    /** Every element, in creation order. */
    public Collection<MObject> all() {
        List<MObject> res = new ArrayList<>();
        this.elements.values().forEach(o -> res.add(o.proxy));
        return res;
    }

    public List<MObject> getRoots() {
        return this.roots;
    }

    @Override
    public IUmlModel getModel() {
        return this.model;
    }

    @Override
    public IMetamodelExtensions getMetamodelExtensions() {
        return this;
    }

    @Override
    public ITransaction createTransaction(String name) {
        this.current = new Transaction(this, this.current, name);
        return this.current;
    }

    @Override
    public <T extends MObject> T findElementById(Class<T> metaclass, String uuid) {
        ModelObject o = this.elements.get(uuid);
        return o != null && metaclass.isInstance(o.proxy) ? metaclass.cast(o.proxy) : null;
    }

    /** The element of that uuid, when it is of the reference's metaclass ("Infrastructure.Stereotype"). */
    @Override
    public MObject findByRef(MRef ref) {
        Class<? extends MObject> metaclass = Metamodel.find(ref.mc);
        return metaclass == null ? null : findElementById(metaclass, ref.uuid);
    }

    @Override
    public <T extends MObject> Collection<T> findByClass(Class<T> metaclass) {
        List<T> res = new ArrayList<>();
        for (ModelObject o : this.elements.values()) {
            if (metaclass.isInstance(o.proxy)) {
                res.add(metaclass.cast(o.proxy));
            }
        }
        return res;
    }

    @Override
    public <T extends MObject> Collection<T> findByAtt(Class<T> metaclass, String attName, Object value) {
        List<T> res = new ArrayList<>();
        for (T o : findByClass(metaclass)) {
            if (Objects.equals(ModelObject.of(o).values.get(attName), value)) {
                res.add(o);
            }
        }
        return res;
    }

    @Override
    public void addModelHandler(IModelChangeHandler handler) {
        this.handlers.add(handler);
    }

    @Override
    public void removeModelHandler(IModelChangeHandler handler) {
        this.handlers.remove(handler);
    }

    @Override
    public void addModelListener(IModelChangeListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void removeModelListener(IModelChangeListener listener) {
        this.listeners.remove(listener);
    }

    /** Status listeners are kept; the stand-in's elements never change status, so none is told. */
    private final List<IStatusChangeListener> statusListeners = new ArrayList<>();

    @Override
    public void addStatusListener(IStatusChangeListener listener) {
        this.statusListeners.add(listener);
    }

    @Override
    public void removeStatusListener(IStatusChangeListener listener) {
        this.statusListeners.remove(listener);
    }

    // ---- metamodel extensions: what the modules' profiles define

    private <T extends ModelElement> T extension(Class<T> type, String moduleName, String name) {
        for (T e : findByClass(type)) {
            ModelElement module = e instanceof Stereotype ? ((Stereotype) e).getModule()
                    : e instanceof TagType ? ((TagType) e).getModule() : ((NoteType) e).getModule();
            if (name.equals(e.getName()) && module != null && module.getName().equals(moduleName)) {
                return e;
            }
        }
        return null;
    }

    public Stereotype stereotype(String moduleName, String name) {
        return extension(Stereotype.class, moduleName, name);
    }

    public TagType tagType(String moduleName, String name) {
        return extension(TagType.class, moduleName, name);
    }

    public NoteType noteType(String moduleName, String name) {
        return extension(NoteType.class, moduleName, name);
    }

    /**
     * The metaclass argument is ignored in this stub, so the first stereotype with that name in
     * that module is returned, in element creation order, whatever the metaclass it extends;
     * Modelio also uses the metaclass to pick the extension.
     */
    @Override
    public Stereotype getStereotype(String moduleName, String stereotypeName, MClass metaclass) {
        return stereotype(moduleName, stereotypeName);
    }

    /**
     * As for stereotypes, the metaclass argument is ignored here; Modelio also uses it to pick the
     * tag type.
     */
    @Override
    public TagType getTagType(String moduleName, String tagTypeName, MClass metaclass) {
        return tagType(moduleName, tagTypeName);
    }

    /**
     * As for stereotypes, the metaclass argument is ignored here; Modelio also uses it to pick the
     * note type.
     */
    @Override
    public NoteType getNoteType(String moduleName, String noteTypeName, MClass metaclass) {
        return noteType(moduleName, noteTypeName);
    }

    /** Sets owner as the composition owner of element; false when the metamodel has no such link. */
    public boolean attach(MObject element, MObject owner) {
        Metamodel.End end = Metamodel.ownerEnd(ModelObject.of(element).iface, ModelObject.of(owner).iface);
        if (end == null) {
            return false;
        }
        ModelObject.of(element).set(end.feature, owner);
        return true;
    }

    static class Event implements IModelChangeEvent {
        final Set<MObject> created = new LinkedHashSet<>();

        final Set<MObject> updated = new LinkedHashSet<>();

        final Set<MObject> deleted = new LinkedHashSet<>();

        @Override
        public Set<MObject> getCreationEvents() {
            return this.created;
        }

        @Override
        public Set<MObject> getUpdateEvents() {
            return this.updated;
        }

        @Override
        public Set<MObject> getDeleteEvents() {
            return this.deleted;
        }

        /** The stand-in tells a move as an update of the moved element: no move events. */
        @Override
        public Set<IElementMovedEvent> getMoveEvents() {
            return new LinkedHashSet<>();
        }
    }
}
