// Stand-in for the host metamodel (metaclass ComponentRealization): a component realization.
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface ComponentRealization extends UmlModelElement {
    Component getAbstraction();

    void setAbstraction(Component value);

    Classifier getRealizingClassifier();

    void setRealizingClassifier(Classifier value);
}
