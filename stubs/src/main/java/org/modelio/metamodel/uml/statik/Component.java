// Stand-in for the host metamodel (metaclass Component).
package org.modelio.metamodel.uml.statik;

public interface Component extends Class {

    /** The parts of the component of that metaclass. */
    default <T extends BindableInstance> java.util.List<T> getInternalStructure(java.lang.Class<T> metaclass) {
        java.util.List<T> res = new java.util.ArrayList<>();
        for (BindableInstance i : getInternalStructure()) {
            if (metaclass.isInstance(i)) {
                res.add(metaclass.cast(i));
            }
        }
        return res;
    }
}
