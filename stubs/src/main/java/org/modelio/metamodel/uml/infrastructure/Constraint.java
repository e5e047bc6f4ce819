// Stand-in for the host metamodel (metaclass Constraint): a rule on the elements it constrains.
package org.modelio.metamodel.uml.infrastructure;

import org.eclipse.emf.common.util.EList;

public interface Constraint extends UmlModelElement {
    EList<ModelElement> getConstrainedElement();

    String getBody();

    void setBody(String value);
}
