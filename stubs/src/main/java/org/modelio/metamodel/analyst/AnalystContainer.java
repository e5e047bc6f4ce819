// Stand-in for the host's analyst metamodel (metaclass AnalystContainer): a container of requirements, goals,
// terms... Here it may sit in any model tree (a package), so that paths from the model root reach it.
package org.modelio.metamodel.analyst;

import org.modelio.metamodel.uml.infrastructure.ModelTree;

public interface AnalystContainer extends ModelTree {
    /** The container's properties; their type declares the properties of the elements it holds. */
    AnalystPropertyTable getAnalystProperties();

    void setAnalystProperties(AnalystPropertyTable value);
}
