// Stand-in for the host's metaclass attribute handle: a named attribute (Name, Visibility...) of a metaclass,
// read and written through the element's getter and setter.
package org.modelio.vcore.smkernel.mapi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MAttribute {
    private final String name;

    private final Class<?> type;

    MAttribute(String name, Class<?> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public Class<?> getType() {
        return this.type;
    }

    /** The attribute's value on the element. */
    public Object getValue(MObject element) {
        return call(element, (this.type == boolean.class ? "is" : "get") + this.name);
    }

    /** Sets the attribute's value on the element. */
    public void setValue(MObject element, Object value) {
        call(element, "set" + this.name, value);
    }

    private static Object call(MObject element, String method, Object... args) {
        for (Method m : element.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    return m.invoke(element, args);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException(element.getMClass().getName() + " has no " + method);
    }
}
