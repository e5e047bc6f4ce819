// Host stand-in: the analyst model service. A new element is named, put in its container, given an empty
// definition and analyst properties of the type that its container declares.
package org.modelio.host;

import com.garvato.modelio.analyst.model.IAnalystModel;
import org.modelio.metamodel.analyst.AnalystContainer;
import org.modelio.metamodel.analyst.AnalystElement;
import org.modelio.metamodel.analyst.AnalystPropertyTable;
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

public class AnalystModel implements IAnalystModel {
    private final Services services;

    public AnalystModel(Services services) {
        this.services = services;
    }

    private <T extends AnalystElement> T create(Class<T> metaclass, String name, AnalystContainer owner) {
        Session session = this.services.host.session;
        T element = session.create(metaclass, null);
        element.setName(name);
        element.setDefinition("");
        session.attach(element, owner);
        AnalystPropertyTable properties = session.create(AnalystPropertyTable.class, null);
        properties.setName(metaclass.getSimpleName());
        properties.setOwner(element);
        properties.setType(owner.getAnalystProperties() == null ? null : owner.getAnalystProperties().getType());
        element.setAnalystProperties(properties);
        return element;
    }

    @Override
    public Requirement createRequirement(String name, RequirementContainer owner) {
        return create(Requirement.class, name, owner);
    }

    @Override
    public BusinessRule createBusinessRule(String name, BusinessRuleContainer owner) {
        return create(BusinessRule.class, name, owner);
    }

    @Override
    public Goal createGoal(String name, GoalContainer owner) {
        return create(Goal.class, name, owner);
    }

    @Override
    public KPI createKPI(String name, KPIContainer owner) {
        return create(KPI.class, name, owner);
    }

    @Override
    public Risk createRisk(String name, RiskContainer owner) {
        return create(Risk.class, name, owner);
    }

    @Override
    public Test createTest(String name, TestContainer owner) {
        return create(Test.class, name, owner);
    }

    @Override
    public Term createTerm(String name, Dictionary owner) {
        return create(Term.class, name, owner);
    }
}
