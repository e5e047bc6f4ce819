// Stand-in for the host metamodel (metaclass AssociationEnd): owned by its source classifier, navigable to
// its target when the target is set.
package org.modelio.metamodel.uml.statik;

public interface AssociationEnd extends Feature {
    Classifier getSource();

    Classifier getTarget();

    void setTarget(Classifier value);

    AggregationKind getAggregation();

    void setAggregation(AggregationKind value);

    String getMultiplicityMax();

    void setMultiplicityMax(String value);
}
