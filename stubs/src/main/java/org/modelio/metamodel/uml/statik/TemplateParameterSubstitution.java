// Stand-in for the host metamodel (metaclass TemplateParameterSubstitution): the substitution of a template parameter in a binding.
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface TemplateParameterSubstitution extends UmlModelElement {
    org.modelio.metamodel.uml.infrastructure.ModelElement getActual();

    void setActual(org.modelio.metamodel.uml.infrastructure.ModelElement value);

    TemplateBinding getOwner();

    void setOwner(TemplateBinding value);
}
