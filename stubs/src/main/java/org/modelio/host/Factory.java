// Host stand-in: the element factory behind IUmlModel (and the other factories): create<Metaclass>(...)
// and createElement(name) make a new element of that metaclass; a String argument names it and an
// element argument owns it.
package org.modelio.host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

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
            }
            return d;
        default:
            if (name.startsWith("create")) {
                String metaclass = Metamodel.find(name.substring(6)) != null ? name.substring(6) : method.getReturnType().getSimpleName();
                return create(metaclass, a);
            }
            throw new UnsupportedOperationException("IUmlModel." + name + " is not carried out by the host stand-in");
        }
    }

    private MObject create(String metaclass, Object[] a) {
        Class<? extends MObject> type = Metamodel.find(metaclass);
        if (type == null) {
            throw new IllegalArgumentException("unknown metaclass " + metaclass);
        }
        MObject e = this.session.create(type, null);
        for (Object arg : a) {
            if (arg instanceof String && e instanceof ModelElement) {
                ((ModelElement) e).setName((String) arg);
            } else if (arg instanceof MObject) {
                this.session.attach(e, (MObject) arg);
            }
        }
        return e;
    }
}
