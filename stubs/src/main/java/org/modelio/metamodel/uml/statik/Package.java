// Stand-in for the host metamodel (metaclass Package).
package org.modelio.metamodel.uml.statik;

public interface Package extends NameSpace {
    /** The project whose model root the package is, else null. */
    org.modelio.metamodel.mda.Project getRepresented();

    void setRepresented(org.modelio.metamodel.mda.Project value);

    // Architecture-to-Java transformation (014)
    boolean isIsInstantiable();

    void setIsInstantiable(boolean value);
}
