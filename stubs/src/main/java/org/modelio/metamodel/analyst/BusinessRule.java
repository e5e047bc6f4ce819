// Stand-in for the host's analyst metamodel (metaclass BusinessRule), owned by a BusinessRuleContainer.
package org.modelio.metamodel.analyst;

public interface BusinessRule extends AnalystElement {
    BusinessRuleContainer getOwnerContainer();

    void setOwnerContainer(BusinessRuleContainer value);
}
