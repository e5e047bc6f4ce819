// Stand-in for the host metamodel (metaclass Class).
package org.modelio.metamodel.uml.statik;

public interface Class extends GeneralClass {

    // Architecture-to-Java transformation (014)
    boolean isIsActive();

    void setIsActive(boolean value);
}
