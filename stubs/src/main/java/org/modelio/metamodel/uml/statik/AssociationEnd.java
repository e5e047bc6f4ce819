// Stand-in for the host metamodel (metaclass AssociationEnd): owned by its source classifier, navigable to
// its target when the target is set.
package org.modelio.metamodel.uml.statik;

public interface AssociationEnd extends StructuralFeature {
    Classifier getSource();

    Classifier getTarget();

    void setTarget(Classifier value);

    /** Sets the target; the stand-in keeps the opposite end in step either way. */
    default void setTarget(Classifier value, boolean updateOpposite) {
        setTarget(value);
    }

    AggregationKind getAggregation();

    void setAggregation(AggregationKind value);

    String getMultiplicityMax();

    void setMultiplicityMax(String value);

    String getMultiplicityMin();

    void setMultiplicityMin(String value);

    boolean isIsOrdered();

    void setIsOrdered(boolean value);

    boolean isIsUnique();

    void setIsUnique(boolean value);

    KindOfAccess getChangeable();

    void setChangeable(KindOfAccess value);

    org.eclipse.emf.common.util.EList<Attribute> getQualifier();

    boolean isNavigable();

    void setNavigable(boolean value);

    AssociationEnd getOpposite();

    void setOpposite(AssociationEnd value);

    Association getAssociation();

    void setAssociation(Association value);

    void setSource(Classifier value);

    /** The classifier that owns the end: its source. */
    default Classifier getOwner() {
        return getSource();
    }
}
