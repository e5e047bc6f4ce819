// Stand-in for the host's analyst metamodel (metaclass KPIContainer): the container of KPIs.
package org.modelio.metamodel.analyst;

import org.eclipse.emf.common.util.EList;

public interface KPIContainer extends AnalystContainer {
    EList<KPI> getOwnedKPI();
}
