// Stand-in for the host's analyst metamodel (metaclass GoalContainer): the container of Goals.
package org.modelio.metamodel.analyst;

import org.eclipse.emf.common.util.EList;

public interface GoalContainer extends AnalystContainer {
    EList<Goal> getOwnedGoal();
}
