// Stand-in for the host's analyst metamodel (metaclass Risk), owned by a RiskContainer.
package org.modelio.metamodel.analyst;

public interface Risk extends AnalystElement {
    RiskContainer getOwnerContainer();

    void setOwnerContainer(RiskContainer value);
}
