// Stand-in for the host's analyst metamodel (metaclass BusinessRuleContainer): the container of BusinessRules.
package org.modelio.metamodel.analyst;

import org.eclipse.emf.common.util.EList;

public interface BusinessRuleContainer extends AnalystContainer {
    EList<BusinessRule> getOwnedRule();
}
