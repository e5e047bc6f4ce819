// Stand-in for the host metamodel (abstract metaclass StructuralFeature): what attributes and association ends share.
package org.modelio.metamodel.uml.statik;

public interface StructuralFeature extends Feature {

    boolean isIsAbstract();

    void setIsAbstract(boolean value);

    boolean isIsDerived();

    void setIsDerived(boolean value);
}
