// Host stand-in: the element factory behind IUmlModel (and the other factories): create<Metaclass>(...)
// and createElement(name) make a new element of that metaclass; a String argument names it and an
// element argument owns it.
package org.modelio.host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Answers calls on a dynamic proxy of the model factories by method name. Named cases build
 * dependencies, external documents, notes, tagged values, parameters, interface realizations and
 * tag parameters through the session. Any other create method goes to create(), which takes the
 * metaclass from the method name or else from the return type. create() reads its arguments in
 * order: a Stereotype is applied, a String after the first argument and followed by another String
 * is a module and stereotype pair, any other String names the element, and an MObject becomes its
 * owner. UmlTypes is built once, on first request.
 */
final class Factory implements InvocationHandler {
    private final Session session;

    /** The predefined types, made on first request. */
    private UmlTypes umlTypes;

    Factory(Session session) {
        this.session = session;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object[] a = args == null ? new Object[0] : args;
        String name = method.getName();
        if (method.isDefault()) {
            return InvocationHandler.invokeDefault(proxy, method, a);
        }
        switch (name) {
        case "getModelRoots":
            return this.session.getRoots();
        case "getUmlTypes":
            if (this.umlTypes == null) {
                this.umlTypes = new UmlTypes(this.session);
            }
            return this.umlTypes;
        case "equals":
            return proxy == a[0];
        case "hashCode":
            return System.identityHashCode(proxy);
        case "toString":
            return "model";
        case "createElement":
            return create((String) a[0], java.util.Arrays.copyOfRange(a, 1, a.length));
        case "createDependency":
            Dependency d = this.session.create(Dependency.class, null);
            d.setImpacted((ModelElement) a[0]);
            d.setDependsOn((ModelElement) a[1]);
            if (a.length > 3) {
                d.addStereotype((String) a[2], (String) a[3]);
            } else if (a.length == 3 && a[2] != null) {
                d.getExtension().add((org.modelio.metamodel.uml.infrastructure.Stereotype) a[2]);
            }
            return d;
        case "createExternDocument": {
            // (module, resource type name, owner, mime type, file): the resource type of that module is made on first use
            org.modelio.metamodel.uml.infrastructure.ResourceType type = null;
            for (org.modelio.metamodel.uml.infrastructure.ResourceType t : this.session.findByClass(org.modelio.metamodel.uml.infrastructure.ResourceType.class)) {
                if (a[1].equals(t.getName()) && t.getModule() != null && a[0].equals(t.getModule().getName())) {
                    type = t;
                }
            }
            if (type == null) {
                type = this.session.create(org.modelio.metamodel.uml.infrastructure.ResourceType.class, null);
                type.setName((String) a[1]);
                for (org.modelio.metamodel.mda.ModuleComponent mc : this.session.findByClass(org.modelio.metamodel.mda.ModuleComponent.class)) {
                    if (a[0].equals(mc.getName())) {
                        type.setModule(mc);
                    }
                }
            }
            org.modelio.metamodel.uml.infrastructure.Document doc = this.session.create(org.modelio.metamodel.uml.infrastructure.Document.class, null);
            doc.setName((String) a[1]);
            doc.setType(type);
            doc.setMimeType((String) a[3]);
            doc.setSubject((ModelElement) a[2]);
            ((ModelElement) a[2]).getAttachedDocument().add(doc);
            if (a[4] != null && java.nio.file.Files.isRegularFile((java.nio.file.Path) a[4])) {
                try {
                    doc.setContent(java.nio.file.Files.readAllBytes((java.nio.file.Path) a[4]));
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
            return doc;
        }
        case "createNote": {
            // (module, note type, owner, content) or (note type, owner, content): a new note, even when
            // the owner has one of that type
            if (a[0] instanceof org.modelio.metamodel.uml.infrastructure.NoteType) {
                a = new Object[] { null, a[0], a[1], a[2] };
            }
            org.modelio.metamodel.uml.infrastructure.NoteType type = a[1] instanceof org.modelio.metamodel.uml.infrastructure.NoteType
                    ? (org.modelio.metamodel.uml.infrastructure.NoteType) a[1] : this.session.noteType((String) a[0], (String) a[1]);
            if (type == null) {
                throw new org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException("no note type " + a[0] + ":" + a[1]);
            }
            org.modelio.metamodel.uml.infrastructure.Note note = this.session.create(org.modelio.metamodel.uml.infrastructure.Note.class, null);
            note.setModel(type);
            note.setSubject((ModelElement) a[2]);
            note.setContent((String) a[3]);
            return note;
        }
        case "createTaggedValue": {
            // (module, tag type, owner) or (tag type, owner): a tagged value with no parameter
            if (a[0] instanceof org.modelio.metamodel.uml.infrastructure.TagType) {
                org.modelio.metamodel.uml.infrastructure.TaggedValue tv = this.session.create(org.modelio.metamodel.uml.infrastructure.TaggedValue.class, null);
                tv.setDefinition((org.modelio.metamodel.uml.infrastructure.TagType) a[0]);
                tv.setAnnoted((ModelElement) a[1]);
                return tv;
            }
            ((ModelElement) a[2]).putTagValues((String) a[0], (String) a[1], java.util.List.of());
            return ((ModelElement) a[2]).getTag((String) a[0], (String) a[1]);
        }
        case "createIOParameter": {
            org.modelio.metamodel.uml.statik.Parameter p = this.session.create(org.modelio.metamodel.uml.statik.Parameter.class, null);
            p.setName((String) a[0]);
            p.setType((org.modelio.metamodel.uml.statik.GeneralClass) a[1]);
            p.setComposed((org.modelio.metamodel.uml.statik.Operation) a[2]);
            return p;
        }
        case "createInterfaceRealization": {
            org.modelio.metamodel.uml.statik.InterfaceRealization r = this.session.create(org.modelio.metamodel.uml.statik.InterfaceRealization.class, null);
            r.setImplementer((org.modelio.metamodel.uml.statik.NameSpace) a[0]);
            r.setImplemented((org.modelio.metamodel.uml.statik.Interface) a[1]);
            return r;
        }
        case "createTagParameter": {
            org.modelio.metamodel.uml.infrastructure.TagParameter p = this.session.create(org.modelio.metamodel.uml.infrastructure.TagParameter.class, null);
            p.setValue((String) a[0]);
            ((org.modelio.metamodel.uml.infrastructure.TaggedValue) a[1]).getActual().add(p);
            return p;
        }
        default:
            if (name.startsWith("create")) {
                String metaclass = Metamodel.find(name.substring(6)) != null ? name.substring(6) : method.getReturnType().getSimpleName();
                return create(metaclass, a);
            }
            // Unlike Modelio's model service, which implements its whole interface, this stub
            // throws for any method it does not handle by name and whose name does not start with
            // create.
            throw new UnsupportedOperationException("IUmlModel." + name + " is not carried out by the host stand-in");
        }
    }

    private MObject create(String metaclass, Object[] a) {
        Class<? extends MObject> type = Metamodel.find(metaclass);
        if (type == null) {
            throw new IllegalArgumentException("unknown metaclass " + metaclass);
        }
        MObject e = this.session.create(type, null);
        for (int i = 0; i < a.length; i++) {
            Object arg = a[i];
            if (arg instanceof org.modelio.metamodel.uml.infrastructure.Stereotype && e instanceof ModelElement) {
                ((ModelElement) e).getExtension().add((org.modelio.metamodel.uml.infrastructure.Stereotype) arg);
            } else if (i > 0 && arg instanceof String && i + 1 < a.length && a[i + 1] instanceof String && e instanceof ModelElement) {
                // after the name: (module name, stereotype name)
                ((ModelElement) e).addStereotype((String) arg, (String) a[++i]);
            } else if (arg instanceof String && e instanceof ModelElement) {
                ((ModelElement) e).setName((String) arg);
            } else if (arg instanceof MObject) {
                this.session.attach(e, (MObject) arg);
            }
        }
        return e;
    }
}
