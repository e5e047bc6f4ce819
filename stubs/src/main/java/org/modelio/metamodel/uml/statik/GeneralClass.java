// Stand-in for the host metamodel (metaclass GeneralClass).
package org.modelio.metamodel.uml.statik;

public interface GeneralClass extends Classifier {
    boolean isIsElementary();

    void setIsElementary(boolean value);

    // Architecture-to-Java transformation (014): the generalizations whose super type this is
    org.eclipse.emf.common.util.EList<Generalization> getSpecialization();
}
