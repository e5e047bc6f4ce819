// Stand-in for the host metamodel (metaclass ModelTree).
package org.modelio.metamodel.uml.infrastructure;

import org.eclipse.emf.common.util.EList;

public interface ModelTree extends ModelElement {
    ModelTree getOwner();

    void setOwner(ModelTree owner);

    EList<ModelTree> getOwnedElement();

    /** The owned elements of that metaclass. */
    default <T> java.util.List<T> getOwnedElement(Class<T> filterClass) {
        java.util.List<T> res = new java.util.ArrayList<>();
        getOwnedElement().stream().filter(filterClass::isInstance).forEach(e -> res.add(filterClass.cast(e)));
        return res;
    }
}
