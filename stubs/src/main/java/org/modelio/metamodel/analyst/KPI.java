// Stand-in for the host's analyst metamodel (metaclass KPI), owned by a KPIContainer.
package org.modelio.metamodel.analyst;

public interface KPI extends AnalystElement {
    KPIContainer getOwnerContainer();

    void setOwnerContainer(KPIContainer value);
}
