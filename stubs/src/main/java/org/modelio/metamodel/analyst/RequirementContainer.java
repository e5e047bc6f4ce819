// Stand-in for the host's analyst metamodel (metaclass RequirementContainer): the container of Requirements.
package org.modelio.metamodel.analyst;

import org.eclipse.emf.common.util.EList;

public interface RequirementContainer extends AnalystContainer {
    EList<Requirement> getOwnedRequirement();
}
