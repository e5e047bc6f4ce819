// Stand-in for the host's analyst metamodel (metaclass Requirement), owned by a RequirementContainer.
package org.modelio.metamodel.analyst;

public interface Requirement extends AnalystElement {
    RequirementContainer getOwnerContainer();

    void setOwnerContainer(RequirementContainer value);
}
