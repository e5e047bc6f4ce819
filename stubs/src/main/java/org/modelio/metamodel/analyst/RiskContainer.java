// Stand-in for the host's analyst metamodel (metaclass RiskContainer): the container of Risks.
package org.modelio.metamodel.analyst;

import org.eclipse.emf.common.util.EList;

public interface RiskContainer extends AnalystContainer {
    EList<Risk> getOwnedRisk();
}
