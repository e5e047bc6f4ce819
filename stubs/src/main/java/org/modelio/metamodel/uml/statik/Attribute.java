// Stand-in for the host metamodel (metaclass Attribute): a class's attribute, its type and multiplicity.
package org.modelio.metamodel.uml.statik;

public interface Attribute extends StructuralFeature {
    GeneralClass getType();

    void setType(GeneralClass value);

    String getMultiplicityMin();

    void setMultiplicityMin(String value);

    String getMultiplicityMax();

    void setMultiplicityMax(String value);

    Classifier getOwner();

    KindOfAccess getChangeable();

    void setChangeable(KindOfAccess value);

    boolean isIsOrdered();

    void setIsOrdered(boolean value);

    boolean isIsUnique();

    void setIsUnique(boolean value);

    void setOwner(Classifier value);

    String getValue();

    void setValue(String value);

    AssociationEnd getQualified();

    void setQualified(AssociationEnd value);

    // Architecture-to-Java transformation (014)
    String getTypeConstraint();

    void setTypeConstraint(String value);
}
