// Stand-in for the maker's analyst model service: makes analyst elements in their containers (served by
// org.modelio.host.AnalystModel, see services.properties).
package com.garvato.modelio.analyst.model;

import org.modelio.metamodel.analyst.BusinessRule;
import org.modelio.metamodel.analyst.BusinessRuleContainer;
import org.modelio.metamodel.analyst.Dictionary;
import org.modelio.metamodel.analyst.Goal;
import org.modelio.metamodel.analyst.GoalContainer;
import org.modelio.metamodel.analyst.KPI;
import org.modelio.metamodel.analyst.KPIContainer;
import org.modelio.metamodel.analyst.Requirement;
import org.modelio.metamodel.analyst.RequirementContainer;
import org.modelio.metamodel.analyst.Risk;
import org.modelio.metamodel.analyst.RiskContainer;
import org.modelio.metamodel.analyst.Term;
import org.modelio.metamodel.analyst.Test;
import org.modelio.metamodel.analyst.TestContainer;

public interface IAnalystModel {
    Requirement createRequirement(String name, RequirementContainer owner);

    BusinessRule createBusinessRule(String name, BusinessRuleContainer owner);

    Goal createGoal(String name, GoalContainer owner);

    KPI createKPI(String name, KPIContainer owner);

    Risk createRisk(String name, RiskContainer owner);

    Test createTest(String name, TestContainer owner);

    Term createTerm(String name, Dictionary owner);
}
