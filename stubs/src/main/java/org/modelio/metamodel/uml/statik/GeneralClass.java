// Stand-in for the host metamodel (metaclass GeneralClass).
package org.modelio.metamodel.uml.statik;

public interface GeneralClass extends Classifier {
    boolean isIsElementary();

    void setIsElementary(boolean value);
}
