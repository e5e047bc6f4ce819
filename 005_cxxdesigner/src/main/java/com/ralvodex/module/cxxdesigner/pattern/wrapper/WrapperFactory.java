/*
 * Makes wrapper classes in the model. createWrapper turns the metamodel's checked
 * ExtensionNotFoundException into an IllegalStateException around wrap. wrap makes the wrapper
 * class and its wrapped end, a setWrapped operation for a delegate, and a forwarding operation for
 * each public operation it takes from the wrapped class and, in Flat mode, from its ancestors. The
 * made map, kept for the factory's life, hands back a wrapper already made for a class. In Tree
 * mode a parent reached twice therefore gets one wrapper, and each wrapper specializes the
 * wrappers of its class's parents.
 */
package com.ralvodex.module.cxxdesigner.pattern.wrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.VisibilityMode;

/**
 * Makes the wrapper of a class: a C++ class named after it ("AccountWrapper" for a delegate,
 * "AccountProxy" for a proxy) that holds the wrapped object in its {@code wrapped} end and has a
 * public operation for each public operation of the wrapped class, whose code calls it on the wrapped
 * object. A delegate is given its wrapped object ({@code setWrapped}); a proxy holds it by value, or
 * makes it on first use when lazy.
 */
public class WrapperFactory {
    private final IModelingSession session;

    /**
     * The wrapper made for each wrapped class, in creation order. Entries are never removed, so
     * asking again for a class, even with another kind or mode, returns its first wrapper.
     */
    private final Map<GeneralClass, org.modelio.metamodel.uml.statik.Class> made = new LinkedHashMap<>();

    public WrapperFactory(final IModelingSession session) {
        this.session = session;
    }

    /**
     * @param kind delegate or proxy
     * @param owner where the wrapper is made
     * @param wrapped the class wrapped
     * @param inheritanceMode what is done with the parents of the wrapped class
     * @param lazyLoading for a proxy, true to make the wrapped object on first use
     * @return the wrapper
     */
    public GeneralClass createWrapper(final WrapperKind kind, final NameSpace owner, final GeneralClass wrapped, final WrapperInheritanceMode inheritanceMode,
            final boolean lazyLoading) {
        try {
            return wrap(kind, owner, wrapped, inheritanceMode, lazyLoading);
        } catch (final ExtensionNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private org.modelio.metamodel.uml.statik.Class wrap(final WrapperKind kind, final NameSpace owner, final GeneralClass wrapped,
            final WrapperInheritanceMode mode, final boolean lazy) throws ExtensionNotFoundException {
        if (this.made.containsKey(wrapped)) {
            return this.made.get(wrapped);
        }
        final IUmlModel model = this.session.getModel();
        // Only a proxy that is not lazy holds the object by value. A delegate and a lazy proxy
        // hold a pointer, which may be null, hence the minimum of 0 below.
        final boolean byValue = kind == WrapperKind.Proxy && !lazy;
        final org.modelio.metamodel.uml.statik.Class wrapper = model.createClass(wrapped.getName() + (kind == WrapperKind.Proxy ? "Proxy" : "Wrapper"), owner,
                "CxxDesigner", "CxxClass");
        // Recorded before the parents are wrapped, so a class met again during the Tree recursion
        // gets this wrapper back instead of a second one.
        this.made.put(wrapped, wrapper);

        final AssociationEnd end = (AssociationEnd) model.createElement("AssociationEnd");
        end.setName("wrapped");
        wrapper.getOwnedEnd().add(end);
        end.setTarget(wrapped);
        end.setMultiplicityMin(byValue ? "1" : "0");
        end.setMultiplicityMax("1");
        end.setVisibility(VisibilityMode.PROTECTED);
        end.putTagValues("CxxDesigner", "Cxx.Decoration.NoAuto", new ArrayList<>());
        if (!byValue) {
            end.putTagValue("CxxDesigner", "Cxx.Pointer", "*");
        }

        Operation setter = null;
        // Only a delegate gets a setter; a proxy fills its end itself.
        if (kind == WrapperKind.Delegate) {
            setter = model.createOperation("setWrapped", wrapper, null);
            setter.setVisibility(VisibilityMode.PUBLIC);
            final Parameter p = model.createIOParameter("wrapped", wrapped, setter);
            p.putTagValues("CxxDesigner", "Cxx.Decoration.NoAuto", new ArrayList<>());
            p.putTagValue("CxxDesigner", "Cxx.Pointer", "*");
            setter.putNoteContent("CxxDesigner", "Cxx.Code", "this->wrapped = wrapped;");
        }

        final List<Operation> operations = new ArrayList<>(publicOperations(wrapped));
        // Flat copies each ancestor's public operation only if its name is not taken yet. The
        // wrapped class's own operation wins first, then the nearest ancestor's, and same-named
        // overloads are dropped. Ignore and NoInheritance keep only the class's own operations.
        if (mode == WrapperInheritanceMode.Flat) {
            for (final GeneralClass ancestor : ancestors(wrapped)) {
                for (final Operation op : publicOperations(ancestor)) {
                    if (operations.stream().noneMatch(o -> o.getName().equals(op.getName()))) {
                        operations.add(op);
                    }
                }
            }
        } else if (mode == WrapperInheritanceMode.Tree) {
            // Tree wraps each parent with the same settings and makes this wrapper specialize that
            // wrapper, so inherited operations come through the parent wrappers. For a delegate of
            // Savings under Account, the setter code becomes
            // "AccountWrapper::setWrapped(wrapped);" and then "this->wrapped = wrapped;".
            final StringBuilder baseSetters = new StringBuilder();
            for (final GeneralClass parent : parents(wrapped)) {
                final Generalization g = (Generalization) model.createElement("Generalization");
                g.setSubType(wrapper);
                final org.modelio.metamodel.uml.statik.Class parentWrapper = wrap(kind, owner, parent, mode, lazy);
                g.setSuperType(parentWrapper);
                baseSetters.append(parentWrapper.getName()).append("::setWrapped(wrapped);\n");
            }
            // Only a delegate has a setter to extend with the base calls.
            if (setter != null && baseSetters.length() > 0) {
                setter.putNoteContent("CxxDesigner", "Cxx.Code", baseSetters + "this->wrapped = wrapped;");
            }
        }
        for (final Operation op : operations) {
            wrapOperation(model, wrapper, wrapped, op, kind, byValue);
        }
        return wrapper;
    }

    private void wrapOperation(final IUmlModel model, final org.modelio.metamodel.uml.statik.Class wrapper, final GeneralClass wrapped, final Operation op,
            final WrapperKind kind, final boolean byValue) throws ExtensionNotFoundException {
        // The copy keeps each parameter's name, type, passing mode and multiplicity, and the
        // return's type and multiplicity.
        final Operation copy = model.createOperation(op.getName(), wrapper, null);
        copy.setVisibility(VisibilityMode.PUBLIC);
        for (final Parameter p : op.getIO()) {
            final Parameter q = model.createIOParameter(p.getName(), p.getType(), copy);
            q.setParameterPassing(p.getParameterPassing());
            q.setMultiplicityMin(p.getMultiplicityMin());
            q.setMultiplicityMax(p.getMultiplicityMax());
        }
        final Parameter ret = op.getReturn();
        if (ret != null) {
            final Parameter r = model.createParameter();
            r.setType(ret.getType());
            r.setMultiplicityMin(ret.getMultiplicityMin());
            r.setMultiplicityMax(ret.getMultiplicityMax());
            copy.setReturn(r);
        }
        final String args = op.getIO().stream().map(Parameter::getName).collect(Collectors.joining(", "));
        // For deposit(amount) with no return on a pointer end, this gives
        // "wrapped->deposit(amount);". A return adds "return " in front, and a by-value end uses
        // "." instead of "->".
        final String call = (ret != null ? "return " : "") + "wrapped" + (byValue ? "." : "->") + op.getName() + "(" + args + ");";
        // Only a lazy proxy gets the guard that makes the wrapped object on first call, using the
        // wrapped class's default constructor.
        final String make = kind == WrapperKind.Proxy && !byValue ? "if (!wrapped) {\n    wrapped = new " + wrapped.getName() + "();\n}\n" : "";
        copy.putNoteContent("CxxDesigner", "Cxx.Code", make + call);
    }

    private static List<Operation> publicOperations(final GeneralClass c) {
        // An operation with no visibility set counts as public.
        return c.getOwnedOperation().stream().filter(o -> o.getVisibility() == null || o.getVisibility() == VisibilityMode.PUBLIC)
                .collect(Collectors.toList());
    }

    private static List<GeneralClass> parents(final GeneralClass c) {
        final List<GeneralClass> res = new ArrayList<>();
        for (final Generalization g : c.getParent()) {
            if (g.getSuperType() != null) {
                res.add(g.getSuperType());
            }
        }
        return res;
    }

    /**
     * Depth first: each parent is followed by its own ancestors, so Savings under Account under
     * Base gives [Account, Base].
     */
    private static List<GeneralClass> ancestors(final GeneralClass c) {
        final List<GeneralClass> res = new ArrayList<>();
        for (final GeneralClass p : parents(c)) {
            if (!res.contains(p)) {
                res.add(p);
                res.addAll(ancestors(p));
            }
        }
        return res;
    }
}
