// Stand-in for the host's analyst metamodel (metaclass AnalystElement): a requirement, goal, term... with its
// definition text and its analyst properties.
package org.modelio.metamodel.analyst;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface AnalystElement extends ModelElement {
    String getDefinition();

    void setDefinition(String value);

    AnalystPropertyTable getAnalystProperties();

    void setAnalystProperties(AnalystPropertyTable value);
}
