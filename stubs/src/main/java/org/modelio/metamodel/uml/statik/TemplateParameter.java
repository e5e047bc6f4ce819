// Stand-in for the host metamodel (metaclass TemplateParameter): a template parameter, usable as a type.
package org.modelio.metamodel.uml.statik;

public interface TemplateParameter extends GeneralClass {

    org.modelio.metamodel.uml.infrastructure.ModelElement getDefaultType();

    void setDefaultType(org.modelio.metamodel.uml.infrastructure.ModelElement value);

    NameSpace getParameterized();

    void setParameterized(NameSpace value);

    Operation getParameterizedOperation();

    void setParameterizedOperation(Operation value);

    org.modelio.metamodel.uml.infrastructure.ModelElement getType();

    void setType(org.modelio.metamodel.uml.infrastructure.ModelElement value);
}
