// Stand-in for the host metamodel (metaclass Dependency): owned by its impacted element, pointing to dependsOn.
package org.modelio.metamodel.uml.infrastructure;

public interface Dependency extends ModelElement {
    ModelElement getImpacted();

    void setImpacted(ModelElement value);

    ModelElement getDependsOn();

    void setDependsOn(ModelElement value);
}
