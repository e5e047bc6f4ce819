// Stand-in for the host metamodel (metaclass BindableInstance): a part of an internal structure.
package org.modelio.metamodel.uml.statik;

public interface BindableInstance extends Instance {
    Instance getCluster();

    void setCluster(Instance value);

    Classifier getInternalOwner();

    void setInternalOwner(Classifier value);

    org.modelio.metamodel.uml.infrastructure.ModelElement getRepresentedFeature();

    void setRepresentedFeature(org.modelio.metamodel.uml.infrastructure.ModelElement value);
}
