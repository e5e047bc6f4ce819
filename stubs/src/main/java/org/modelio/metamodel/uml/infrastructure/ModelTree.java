// Stand-in for the host metamodel (metaclass ModelTree).
package org.modelio.metamodel.uml.infrastructure;

import org.eclipse.emf.common.util.EList;

public interface ModelTree extends ModelElement {
    ModelTree getOwner();

    void setOwner(ModelTree owner);

    EList<ModelTree> getOwnedElement();
}
