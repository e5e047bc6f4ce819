// Stand-in for the host's default name service: gives a new element a name unique among its siblings.
package org.modelio.api.modelio.model;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface IDefaultNameService {
    void setDefaultName(ModelElement element, String baseName);
}
