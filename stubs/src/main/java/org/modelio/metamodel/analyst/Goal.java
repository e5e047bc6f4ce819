// Stand-in for the host's analyst metamodel (metaclass Goal), owned by a GoalContainer.
package org.modelio.metamodel.analyst;

public interface Goal extends AnalystElement {
    GoalContainer getOwnerContainer();

    void setOwnerContainer(GoalContainer value);
}
