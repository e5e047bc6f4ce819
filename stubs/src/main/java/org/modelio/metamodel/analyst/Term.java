// Stand-in for the host's analyst metamodel (metaclass Term), owned by a Dictionary.
package org.modelio.metamodel.analyst;

public interface Term extends AnalystElement {
    Dictionary getOwnerDictionary();

    void setOwnerDictionary(Dictionary value);
}
