// Host stand-in: the one generic implementation of every metamodel interface. An element keeps its
// attributes and references in a map by feature name (getX / isX / setX); many-valued features are live
// lists. Opposite ends (Metamodel) are kept in step, and the ModelElement members that handle
// stereotypes, tagged values, notes and stereotype properties are carried out here.
package org.modelio.host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagParameter;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MVisitor;

/**
 * Every model element is a dynamic proxy of its metamodel interface backed by this handler. Its
 * get, is and set methods read and write a map keyed by feature name, and list features are kept
 * as live lists. Each set logs an undo step with the session and updates the opposite end. The
 * stereotype, tag, note and property methods are worked out from the same map and from the
 * session's lookups.
 */
public final class ModelObject implements InvocationHandler {
    final Session session;

    final Class<? extends MObject> iface;

    final String uuid;

    final MObject proxy;

    final Map<String, Object> values = new LinkedHashMap<>();

    boolean deleted;

    ModelObject(Session session, Class<? extends MObject> iface, String uuid) {
        this.session = session;
        this.iface = iface;
        this.uuid = uuid;
        this.proxy = (MObject) Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] { iface, Comparable.class }, this);
        if (hasGetter("Name")) {
            this.values.put("Name", "");
        }
        // an attribute's initial value is the host's empty text until set
        if (org.modelio.metamodel.uml.statik.Attribute.class.isAssignableFrom(iface)) {
            this.values.put("Value", "");
        }
        // multiplicities default to the host's 1..1
        for (String bound : new String[] { "MultiplicityMin", "MultiplicityMax" }) {
            if (hasGetter(bound)) {
                this.values.put(bound, "1");
            }
        }
    }

    /** The session that holds the element. */
    public Session getSession() {
        return this.session;
    }

    /** The implementation behind a model element. */
    public static ModelObject of(Object element) {
        return (ModelObject) Proxy.getInvocationHandler(element);
    }

    private boolean hasGetter(String feature) {
        for (Method m : this.iface.getMethods()) {
            if (m.getName().equals("get" + feature) && m.getParameterCount() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object invoke(Object p, Method method, Object[] args) throws Throwable {
        Object[] a = args == null ? new Object[0] : args;
        String name = method.getName();
        Object special = special(name, a);
        if (special != NONE) {
            return special;
        }
        if (method.isDefault()) {
            return InvocationHandler.invokeDefault(p, method, a);
        }
        if (a.length == 0 && name.startsWith("get") && name.length() > 3) {
            return get(name.substring(3), method.getReturnType());
        }
        if (a.length == 0 && name.startsWith("is") && name.length() > 2) {
            return get(name.substring(2), method.getReturnType());
        }
        if (a.length == 1 && name.startsWith("set") && name.length() > 3) {
            set(name.substring(3), a[0]);
            return null;
        }
        if (name.equals("getProperty") || name.equals("setProperty")) {
            return property(name, a);
        }
        if (name.contains("Tag") || name.contains("Note") || name.contains("Stereotype")) {
            return extension(name, a);
        }
        // Any method that none of the branches above matches ends here and throws, whereas
        // Modelio's own element classes carry out every method of their metamodel interface.
        throw new UnsupportedOperationException(this.iface.getSimpleName() + "." + name + " is not carried out by the host stand-in");
    }

    private static final Object NONE = new Object();

    private Object special(String name, Object[] a) {
        switch (name + a.length) {
        case "getUuid0":
            return this.uuid;
        case "getMClass0":
            return Metamodel.mclass(this.iface);
        case "delete0":
            this.session.delete(this);
            return null;
        case "isValid0":
            return !this.deleted;
        case "isDeleted0":
            return this.deleted;
        // Only deletion is checked here, whereas Modelio also reports an element as not modifiable
        // when, for instance, it lies in a read-only model fragment.
        case "isModifiable0":
            return !this.deleted;
        case "getCompositionOwner0":
            return compositionOwner();
        case "getCompositionChildren0":
            return compositionChildren();
        case "accept1":
            return accept((MVisitor) a[0]);
        case "compareTo1":
            // elements sort by uuid, so that they can be kept in sorted sets
            return this.uuid.compareTo(of(a[0]).uuid);
        case "getLocalProperty1":
            return this.values.get("LocalProperty:" + a[0]);
        case "setLocalProperty2":
            set("LocalProperty:" + a[0], a[1]);
            return null;
        case "getStatus0":
            return (org.modelio.vcore.smkernel.mapi.MStatus) () -> !this.deleted;
        case "equals1":
            return this.proxy == a[0];
        case "hashCode0":
            return this.uuid.hashCode();
        case "toString0":
            return this.iface.getSimpleName() + " '" + this.values.get("Name") + "'";
        default:
            return NONE;
        }
    }

    Object get(String feature, Class<?> type) {
        if (java.util.List.class.isAssignableFrom(type) || java.util.Collection.class.equals(type)) {
            return list(feature);
        }
        Object v = this.values.get(feature);
        if (v == null && type == org.modelio.metamodel.uml.statik.KindOfAccess.class) {
            // a new attribute or association end may be read and written, as in the host
            return org.modelio.metamodel.uml.statik.KindOfAccess.READWRITE;
        }
        if (v == null && type.isEnum()) {
            // an enumerated attribute starts at its first literal, as in the host
            return type.getEnumConstants()[0];
        }
        if (v == null && type.isPrimitive()) {
            return type == boolean.class ? Boolean.FALSE : type == char.class ? (Object) '\0' : type == long.class ? 0L
                    : type == double.class ? 0.0 : type == float.class ? 0.0f : type == short.class ? (short) 0 : type == byte.class ? (byte) 0 : 0;
        }
        return v;
    }

    ElementList list(String feature) {
        return (ElementList) this.values.computeIfAbsent(feature, f -> new ElementList(this, f));
    }

    /** Sets a single-valued feature, logs it for rollback and moves the opposite end. */
    void set(String feature, Object value) {
        Object old = this.values.get(feature);
        if (Objects.equals(old, value)) {
            return;
        }
        // rollback also puts this element back at its place among the old value's many opposite end
        Metamodel.End end = Metamodel.end(this.iface, feature);
        ElementList oldEnd = old instanceof MObject && end != null && end.opposite.many ? of(old).list(end.opposite.feature) : null;
        int at = oldEnd != null ? oldEnd.indexOf(this.proxy) : -1;
        this.session.changed(this, () -> {
            set(feature, old);
            if (at >= 0) {
                oldEnd.move(Math.min(at, oldEnd.size() - 1), this.proxy);
            }
        });
        this.values.put(feature, value);
        if (old != null) {
            unlinkOpposite(feature, old);
        }
        if (value != null) {
            linkOpposite(feature, value);
        }
    }

    /** Makes the opposite end of feature, on target, point back at this element. */
    void linkOpposite(String feature, Object target) {
        Metamodel.End end = Metamodel.end(this.iface, feature);
        if (end == null || !(target instanceof MObject)) {
            return;
        }
        ModelObject other = of(target);
        if (end.opposite.many) {
            other.list(end.opposite.feature).rawAdd(this.proxy);
        } else {
            Object previous = other.values.get(end.opposite.feature);
            if (previous != null && previous != this.proxy && end.many) {
                of(previous).list(feature).rawRemove(target);
            }
            other.values.put(end.opposite.feature, this.proxy);
        }
    }

    void unlinkOpposite(String feature, Object target) {
        Metamodel.End end = Metamodel.end(this.iface, feature);
        if (end == null || !(target instanceof MObject)) {
            return;
        }
        ModelObject other = of(target);
        if (end.opposite.many) {
            other.list(end.opposite.feature).rawRemove(this.proxy);
        } else if (other.values.get(end.opposite.feature) == this.proxy) {
            other.values.remove(end.opposite.feature);
        }
    }

    MObject compositionOwner() {
        for (Map.Entry<String, Object> e : this.values.entrySet()) {
            Metamodel.End end = Metamodel.end(this.iface, e.getKey());
            if (end != null && end.part && e.getValue() instanceof MObject) {
                return (MObject) e.getValue();
            }
        }
        return null;
    }

    List<MObject> compositionChildren() {
        List<MObject> res = new ArrayList<>();
        for (Map.Entry<String, Object> e : this.values.entrySet()) {
            Metamodel.End end = Metamodel.end(this.iface, e.getKey());
            if (end != null && end.container) {
                if (e.getValue() instanceof ElementList) {
                    for (Object o : (ElementList) e.getValue()) {
                        res.add((MObject) o);
                    }
                } else if (e.getValue() instanceof MObject) {
                    res.add((MObject) e.getValue());
                }
            }
        }
        if (this.proxy instanceof org.modelio.metamodel.mda.Project) {
            // the host's project owns the root packages of its model
            res.addAll(((org.modelio.metamodel.mda.Project) this.proxy).getModel());
        }
        return res;
    }

    /** Calls visit&lt;Metaclass&gt; of the visitor for the nearest metaclass it knows. */
    private Object accept(MVisitor visitor) {
        for (Class<?> mc : Metamodel.hierarchy(this.iface)) {
            String name = "visit" + mc.getSimpleName();
            Object target = visitor;
            Method m = visitMethod(target, name, mc);
            if (m == null) {
                Method infra = visitMethod(visitor, "getInfrastructureVisitor", null);
                target = infra == null ? null : call(infra, visitor);
                m = target == null ? null : visitMethod(target, name, mc);
            }
            if (m != null) {
                return call(m, target, this.proxy);
            }
        }
        return null;
    }

    private static Method visitMethod(Object visitor, String name, Class<?> param) {
        for (Class<?> c = visitor.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : Metamodel.allInterfaces(c)) {
                try {
                    return param == null ? i.getMethod(name) : i.getMethod(name, param);
                } catch (NoSuchMethodException e) {
                    // look further
                }
            }
        }
        return null;
    }

    private static Object call(Method m, Object target, Object... args) {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- stereotype properties, stored by stereotype and property name

    private Object property(String name, Object[] a) {
        boolean byStereotype = a[0] instanceof Stereotype;
        // (table uuid, property[, value]): a property of a metaclass's property table
        boolean byTable = !byStereotype && a.length == (name.equals("getProperty") ? 2 : 3);
        String st = byStereotype ? ((Stereotype) a[0]).getName() : (String) a[byTable ? 0 : 1];
        String prop = (String) a[byStereotype || byTable ? 1 : 2];
        int n = a.length;
        String key = "Property:" + st + "." + prop;
        if (name.equals("getProperty")) {
            Object value = this.values.get(key);
            if (value == null && !byTable) {
                // else from the element's property table named after the stereotype's uuid, as the host keeps them
                Stereotype s = byStereotype ? (Stereotype) a[0] : this.session.stereotype((String) a[0], st);
                org.modelio.metamodel.uml.infrastructure.properties.PropertyTable t = s == null ? null
                        : ((org.modelio.metamodel.uml.infrastructure.ModelElement) this.proxy).getProperties(s.getUuid());
                value = t == null ? null : t.getProperty(prop);
            }
            return value;
        }
        set(key, a[n - 1]);
        return null;
    }

    // ---- stereotypes, tagged values and notes

    private Object extension(String name, Object[] args) {
        Object[] a = args;
        if (name.contains("Note") && a[0] instanceof String && a.length == (name.startsWith("put") ? 4 : 3)) {
            // (module, metaclass, note type[, content]): the note type is found by module and name
            List<Object> rest = new ArrayList<>(java.util.Arrays.asList(a));
            rest.remove(1);
            a = rest.toArray();
        }
        if (name.contains("Tag") && a.length >= 3 && a[0] instanceof String && a[2] instanceof String && a.length == (name.startsWith("put") ? 4 : 3)) {
            // (module, stereotype or metaclass, tag type[, value]): the tag type is found by module and name
            a = new Object[] { a[0], a[2], a[a.length - 1] };
        }
        switch (name) {
        case "addStereotype": {
            Stereotype st = this.session.stereotype((String) a[0], (String) a[1]);
            if (st == null) {
                throw new ExtensionNotFoundException("no stereotype " + a[0] + ":" + a[1]);
            }
            list("Extension").add(st);
            return null;
        }
        case "isStereotyped":
            for (Object o : list("Extension")) {
                for (Stereotype s = (Stereotype) o; s != null; s = s.getParent()) {
                    if (a.length == 1 ? s == a[0] : s.getName().equals(a[1]) && moduleName(s).equals(a[0])) {
                        return true;
                    }
                }
            }
            return false;
        case "removeStereotypes":
            for (Object o : new ArrayList<>(list("Extension"))) {
                if (((Stereotype) o).getName().equals(a[1]) && moduleName((Stereotype) o).equals(a[0])) {
                    list("Extension").remove(o);
                }
            }
            return null;
        case "getTag":
            return tag(tagType(a, false), false);
        case "isTagged":
            return tag(tagType(a, false), false) != null;
        case "getTagValue": {
            TaggedValue tv = tag(tagType(a, false), false);
            return tv == null || tv.getActual().isEmpty() ? null : tv.getActual().get(0).getValue();
        }
        case "getTagValues": {
            // a tag with no value reads as none, as getTagValue
            TaggedValue tv = tag(tagType(a, false), false);
            if (tv == null || tv.getActual().isEmpty()) {
                return null;
            }
            List<String> res = new ArrayList<>();
            tv.getActual().forEach(p -> res.add(p.getValue()));
            return res;
        }
        case "putTagValue":
        case "putTagValues": {
            TaggedValue tv = tag(tagType(a, true), true);
            Object v = a[a.length - 1];
            new ArrayList<>(tv.getActual()).forEach(TagParameter::delete);
            for (Object s : v instanceof List ? (List<?>) v : v == null ? List.of() : List.of(v)) {
                TagParameter p = this.session.create(TagParameter.class, null);
                p.setValue((String) s);
                tv.getActual().add(p);
            }
            return null;
        }
        case "removeTags": {
            TaggedValue tv = tag(tagType(a, false), false);
            if (tv != null) {
                tv.delete();
            }
            return null;
        }
        case "getNote":
            return note(noteType(a, false), false);
        case "getNoteContent": {
            Note note = note(noteType(a, false), false);
            return note == null ? null : note.getContent();
        }
        case "putNoteContent": {
            Note note = note(noteType(a, true), true);
            note.setContent((String) a[a.length - 1]);
            return null;
        }
        case "removeNotes": {
            Note note;
            while ((note = note(noteType(a, false), false)) != null) {
                note.delete();
            }
            return null;
        }
        default:
            throw new UnsupportedOperationException(this.iface.getSimpleName() + "." + name + " is not carried out by the host stand-in");
        }
    }

    private static String moduleName(Stereotype s) {
        return s.getModule() == null ? "" : s.getModule().getName();
    }

    private TagType tagType(Object[] a, boolean required) {
        TagType t = a[0] instanceof TagType ? (TagType) a[0] : this.session.tagType((String) a[0], (String) a[1]);
        if (t == null && required) {
            throw new ExtensionNotFoundException("no tag type " + a[0] + ":" + a[1]);
        }
        return t;
    }

    private NoteType noteType(Object[] a, boolean required) {
        // putNoteContent(module, metaclass, note type, content) names the note type third
        NoteType t = a[0] instanceof NoteType ? (NoteType) a[0] : this.session.noteType((String) a[0], (String) a[a.length > 3 ? 2 : 1]);
        if (t == null && required) {
            throw new ExtensionNotFoundException("no note type " + a[0] + ":" + a[1]);
        }
        return t;
    }

    private TaggedValue tag(TagType type, boolean create) {
        for (Object o : list("Tag")) {
            if (type != null && ((TaggedValue) o).getDefinition() == type) {
                return (TaggedValue) o;
            }
        }
        if (!create) {
            return null;
        }
        TaggedValue tv = this.session.create(TaggedValue.class, null);
        tv.setDefinition(type);
        tv.setAnnoted((ModelElement) this.proxy);
        return tv;
    }

    private Note note(NoteType type, boolean create) {
        for (Object o : list("Descriptor")) {
            if (type != null && ((Note) o).getModel() == type) {
                return (Note) o;
            }
        }
        if (!create) {
            return null;
        }
        Note note = this.session.create(Note.class, null);
        note.setModel(type);
        note.setSubject((ModelElement) this.proxy);
        return note;
    }
}
