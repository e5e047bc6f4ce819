// Stand-in for the host metamodel (metaclass TemplateBinding): the binding of a template.
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface TemplateBinding extends UmlModelElement {
    NameSpace getBoundElement();

    void setBoundElement(NameSpace value);

    Operation getBoundOperation();

    void setBoundOperation(Operation value);

    NameSpace getInstanciatedTemplate();

    void setInstanciatedTemplate(NameSpace value);

    Operation getInstanciatedTemplateOperation();

    void setInstanciatedTemplateOperation(Operation value);
}
