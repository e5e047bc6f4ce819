/*
 * Decides whether a model element may appear in an ArchiMate viewpoint, using only the name of the
 * element's metaclass. isInViewpoint first accepts any element whose metaclass origin is not
 * Archimate. For all other elements it dispatches on the viewpoint to a private predicate written
 * for that viewpoint. Each predicate upper-cases the metaclass name and matches it against a fixed
 * list of names. Some predicates also fall back to shared layer-group predicates, which are
 * reusable name sets rather than viewpoints. Nothing is stored between calls, so calls can come in
 * any order.
 */
package com.ralvodex.module.archimatearchitect.handlers.diagrams;

import java.util.Locale;

import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * All members are static and the class has no fields, so every result depends only on the
 * arguments.
 */
public class ViewpointExpert {

    /**
     * Returns true when the element may be shown in a diagram of the viewpoint. elt must not be
     * null, because getMClass is called on it at once. A null viewpoint also fails, because a
     * switch on a null enum throws NullPointerException. The diagram customizer calls this once
     * per stereotype on the diagram and keeps the figure at the first true.
     */
    public static boolean isInViewpoint(MObject elt, ArchimateViewpoint viewpoint) {
        MClass mClass = elt.getMClass();
        // Elements from any other metaclass origin are accepted in every viewpoint, so only
        // ArchiMate metaclasses are filtered. This comparison is exact and case-sensitive, unlike
        // the name checks below.
        if (!mClass.getOrigin().getName().equals("Archimate")) {
            return true; // not an ArchiMate element
        }

        // Each of the 26 enum constants has its own case. A constant with no case falls to the
        // default branch.
        switch (viewpoint) {
        case ApplicationCooperation:
            return isInApplicationCooperationViewpoint(mClass);
        case ApplicationStructure:
            return isInApplicationStructureViewpoint(mClass);
        case ApplicationUsage:
            return isInApplicationUsageViewpoint(mClass);
        case BusinessProcessCooperation:
            return isInBusinessProcessCooperationViewpoint(mClass);
        case CapabilityMap:
            return isInCapabilityMapViewpoint(mClass);
        case Full:
            return isInFullViewpoint(mClass);
        case GoalRealization:
            return isInGoalRealizationViewpoint(mClass);
        case ImplementationAndDeployment:
            return isInImplementationAndDeploymentViewpoint(mClass);
        case ImplementationAndMigration:
            return isInImplementationAndMigrationViewpoint(mClass);
        case InformationStructure:
            return isInInformationStructureViewpoint(mClass);
        case Layered:
            return isInLayeredViewpoint(mClass);
        case Migration:
            return isInMigrationViewpoint(mClass);
        case Motivation:
            return isInMotivationViewpoint(mClass);
        case Organization:
            return isInOrganizationViewpoint(mClass);
        case OutcomeRealization:
            return isInOutcomeRealizationViewpoint(mClass);
        case Physical:
            return isInPhysicalViewpoint(mClass);
        case Product:
            return isInProductViewpoint(mClass);
        case Project:
            return isInProjectViewpoint(mClass);
        case RequirementsRealization:
            return isInRequirementsRealizationViewpoint(mClass);
        case ResourceMap:
            return isInResourceMapViewpoint(mClass);
        case ServiceRealization:
            return isInServiceRealizationViewpoint(mClass);
        case Stakeholder:
            return isInStakeholderViewpoint(mClass);
        case Strategy:
            return isInStrategyViewpoint(mClass);
        case Technology:
            return isInTechnologyViewpoint(mClass);
        case TechnologyUsage:
            return isInTechnologyUsageViewpoint(mClass);
        case ValueStream:
            return isInValueStreamViewpoint(mClass);
        default:
            break;

        }

        // Reached only through the default branch, so an unhandled viewpoint rejects every
        // ArchiMate element and hides it rather than showing it.
        return false;
    }

    /**
     * Metaclass names are upper-cased with Locale.ROOT before matching, so the check ignores case
     * and does not depend on the default locale. Under a Turkish locale, for instance, a lowercase
     * i would otherwise not become I. The other predicates match names the same way, and most
     * lists accept GROUPING and both junctions. This list is the application layer group plus
     * LOCATION.
     */
    private static boolean isInApplicationCooperationViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "APPLICATIONCOLLABORATION":
        case "APPLICATIONCOMPONENT":
        case "APPLICATIONEVENT":
        case "APPLICATIONFUNCTION":
        case "APPLICATIONINTERACTION":
        case "APPLICATIONINTERFACE":
        case "APPLICATIONPROCESS":
        case "APPLICATIONSERVICE":
        case "DATAOBJECT":
        case "GROUPING":
        case "LOCATION":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;
        }
        return false;
    }

    /**
     * A shared name set, not a viewpoint. It backs Full, Layered and the three viewpoints that
     * fall back to the layer groups. It equals the ApplicationCooperation list without LOCATION,
     * and callers that want LOCATION test it separately.
     */
    private static boolean isInApplicationLayerGroup(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "APPLICATIONCOLLABORATION":
        case "APPLICATIONCOMPONENT":
        case "APPLICATIONEVENT":
        case "APPLICATIONFUNCTION":
        case "APPLICATIONINTERACTION":
        case "APPLICATIONINTERFACE":
        case "APPLICATIONPROCESS":
        case "APPLICATIONSERVICE":
        case "DATAOBJECT":
        case "GROUPING":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;
        }
        return false;
    }

    /**
     * Accepts structural application names only. Behaviour names such as APPLICATIONFUNCTION or
     * APPLICATIONSERVICE return false, so their figures are hidden when ApplicationStructure is
     * the only viewpoint stereotype on the diagram.
     */
    private static boolean isInApplicationStructureViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "APPLICATIONCOLLABORATION":
        case "APPLICATIONCOMPONENT":
        case "APPLICATIONINTERFACE":
        case "DATAOBJECT":
        case "GROUPING":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * Accepts the application names plus business actors, roles, behaviour and objects.
     * BUSINESSINTERFACE and BUSINESSSERVICE are not listed and return false.
     */
    private static boolean isInApplicationUsageViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "APPLICATIONCOLLABORATION":
        case "APPLICATIONCOMPONENT":
        case "APPLICATIONEVENT":
        case "APPLICATIONFUNCTION":
        case "APPLICATIONINTERACTION":
        case "APPLICATIONINTERFACE":
        case "APPLICATIONPROCESS":
        case "APPLICATIONSERVICE":
        case "BUSINESSACTOR":
        case "BUSINESSCOLLABORATION":
        case "BUSINESSEVENT":
        case "BUSINESSFUNCTION":
        case "BUSINESSINTERACTION":
        case "BUSINESSOBJECT":
        case "BUSINESSPROCESS":
        case "BUSINESSROLE":
        case "DATAOBJECT":
        case "GROUPING":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * A shared name set for the business layer. Besides the business-prefixed names it includes
     * CONTRACT, PRODUCT and REPRESENTATION, so every viewpoint that falls back to this group also
     * accepts those three.
     */
    private static boolean isInBusinessLayerGroup(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "BUSINESSACTOR":
        case "BUSINESSCOLLABORATION":
        case "BUSINESSEVENT":
        case "BUSINESSFUNCTION":
        case "BUSINESSINTERACTION":
        case "BUSINESSINTERFACE":
        case "BUSINESSOBJECT":
        case "BUSINESSPROCESS":
        case "BUSINESSROLE":
        case "BUSINESSSERVICE":
        case "CONTRACT":
        case "GROUPING":
        case "PRODUCT":
        case "REPRESENTATION":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * Accepts every business and application layer-group name except CONTRACT and PRODUCT, plus
     * LOCATION. No technology name passes.
     */
    private static boolean isInBusinessProcessCooperationViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "APPLICATIONCOLLABORATION":
        case "APPLICATIONCOMPONENT":
        case "APPLICATIONEVENT":
        case "APPLICATIONFUNCTION":
        case "APPLICATIONINTERACTION":
        case "APPLICATIONINTERFACE":
        case "APPLICATIONPROCESS":
        case "APPLICATIONSERVICE":
        case "BUSINESSACTOR":
        case "BUSINESSCOLLABORATION":
        case "BUSINESSEVENT":
        case "BUSINESSFUNCTION":
        case "BUSINESSINTERACTION":
        case "BUSINESSINTERFACE":
        case "BUSINESSOBJECT":
        case "BUSINESSPROCESS":
        case "BUSINESSROLE":
        case "BUSINESSSERVICE":
        case "DATAOBJECT":
        case "GROUPING":
        case "LOCATION":
        case "REPRESENTATION":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * Accepts CAPABILITY and RESOURCE plus OUTCOME. COURSEOFACTION and VALUESTREAM are in the
     * strategy group but are not accepted here.
     */
    private static boolean isInCapabilityMapViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "CAPABILITY":
        case "GROUPING":
        case "OUTCOME":
        case "RESOURCE":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * LOCATION, which no layer group lists, and the union of all six layer groups, so a name
     * passes if any group lists it. GROUPING and the junctions are accepted through each of them.
     */
    private static boolean isInFullViewpoint(MClass mClass) {
        // Evaluates left to right and stops at the first match. For a Goal metaclass, the
        // LOCATION, business, application and technology tests all fail, and the motivation group
        // then returns true.
        return "LOCATION".equals(mClass.getName().toUpperCase(Locale.ROOT)) ||
                isInBusinessLayerGroup(mClass) ||
                isInApplicationLayerGroup(mClass) ||
                isInTechnologyLayerGroup(mClass) ||
                isInMotivationLayerGroup(mClass) ||
                isInStrategyLayerGroup(mClass) ||
                isInImplementationAndMigrationLayerGroup(mClass);
    }

    /**
     * A subset of the motivation names. DRIVER, ASSESSMENT, STAKEHOLDER, MEANING and VALUE are in
     * the motivation group but are left out here, so they return false.
     */
    private static boolean isInGoalRealizationViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "CONSTRAINT":
        case "GOAL":
        case "GROUPING":
        case "OUTCOME":
        case "PRINCIPLE":
        case "REQUIREMENT":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * Accepts the application names, ARTIFACT, SYSTEMSOFTWARE, PATH and part of the technology
     * behaviour names. NODE, DEVICE and COMMUNICATIONNETWORK are absent, so a Node metaclass
     * returns false here while TechnologyUsage accepts it.
     */
    private static boolean isInImplementationAndDeploymentViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "APPLICATIONCOLLABORATION":
        case "APPLICATIONCOMPONENT":
        case "APPLICATIONEVENT":
        case "APPLICATIONFUNCTION":
        case "APPLICATIONINTERACTION":
        case "APPLICATIONINTERFACE":
        case "APPLICATIONPROCESS":
        case "APPLICATIONSERVICE":
        case "ARTIFACT":
        case "DATAOBJECT":
        case "GROUPING":
        case "PATH":
        case "SYSTEMSOFTWARE":
        case "TECHNOLOGYFUNCTION":
        case "TECHNOLOGYINTERACTION":
        case "TECHNOLOGYINTERFACE":
        case "TECHNOLOGYPROCESS":
        case "TECHNOLOGYSERVICE":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * A shared name set for implementation and migration elements. Only Full uses it; the
     * ImplementationAndMigration viewpoint keeps its own list instead.
     */
    private static boolean isInImplementationAndMigrationLayerGroup(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "DELIVERABLE":
        case "GAP":
        case "GROUPING":
        case "IMPLEMENTATIONEVENT":
        case "PLATEAU":
        case "WORKPACKAGE":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;
        }
        return false;
    }

    /**
     * A two-step check. The explicit list covers implementation and migration names plus a few
     * motivation and business names. Any other name is then tried against the business,
     * application and technology groups.
     */
    private static boolean isInImplementationAndMigrationViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "BUSINESSACTOR":
        case "BUSINESSROLE":
        case "CONSTRAINT":
        case "DELIVERABLE":
        case "GAP":
        case "GOAL":
        case "GROUPING":
        case "IMPLEMENTATIONEVENT":
        case "LOCATION":
        case "PLATEAU":
        case "REQUIREMENT":
        case "WORKPACKAGE":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;
        }
        // Reached only for names the switch did not accept. For example, NODE misses the list,
        // fails the business and application groups and passes the technology group, so the result
        // is true. GOAL is in the list and returns before this line. DRIVER misses the list and
        // all three groups, so it returns false.
        return isInBusinessLayerGroup(mClass) ||
                isInApplicationLayerGroup(mClass) ||
                isInTechnologyLayerGroup(mClass);
    }

    /**
     * Accepts information names from several layers: BUSINESSOBJECT, DATAOBJECT, ARTIFACT and
     * REPRESENTATION, plus MEANING.
     */
    private static boolean isInInformationStructureViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "ARTIFACT":
        case "BUSINESSOBJECT":
        case "DATAOBJECT":
        case "GROUPING":
        case "MEANING":
        case "REPRESENTATION":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * LOCATION and the union of the business, application and technology groups. Motivation,
     * strategy and implementation names such as GOAL, CAPABILITY or WORKPACKAGE are rejected.
     */
    private static boolean isInLayeredViewpoint(MClass mClass) {
        // For example, GOAL fails all four tests and returns false. A goal figure on a Layered
        // diagram is therefore hidden unless another viewpoint stereotype on the diagram accepts
        // it.
        return "LOCATION".equals(mClass.getName().toUpperCase(Locale.ROOT)) ||
                isInBusinessLayerGroup(mClass) ||
                isInApplicationLayerGroup(mClass) ||
                isInTechnologyLayerGroup(mClass);

    }

    /**
     * The shortest list in the class: GAP and PLATEAU with GROUPING and the two junctions.
     */
    private static boolean isInMigrationViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "GAP":
        case "GROUPING":
        case "PLATEAU":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * A shared name set for motivation elements, used only by Full. Its names match the Motivation
     * viewpoint list one for one, but the two lists are separate, so editing one does not change
     * the other.
     */
    private static boolean isInMotivationLayerGroup(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "ASSESSMENT":
        case "CONSTRAINT":
        case "DRIVER":
        case "GOAL":
        case "GROUPING":
        case "MEANING":
        case "OUTCOME":
        case "PRINCIPLE":
        case "REQUIREMENT":
        case "STAKEHOLDER":
        case "VALUE":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    private static boolean isInMotivationViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "ASSESSMENT":
        case "CONSTRAINT":
        case "DRIVER":
        case "GOAL":
        case "GROUPING":
        case "MEANING":
        case "OUTCOME":
        case "PRINCIPLE":
        case "REQUIREMENT":
        case "STAKEHOLDER":
        case "VALUE":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * Accepts business actors, roles, collaborations and interfaces plus LOCATION. Business
     * behaviour and objects return false.
     */
    private static boolean isInOrganizationViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "BUSINESSACTOR":
        case "BUSINESSCOLLABORATION":
        case "BUSINESSINTERFACE":
        case "BUSINESSROLE":
        case "GROUPING":
        case "LOCATION":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * Like ImplementationAndMigration, this is a switch followed by a fallback to the three core
     * layer groups.
     */
    private static boolean isInOutcomeRealizationViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "CAPABILITY":
        case "GROUPING":
        case "MEANING":
        case "OUTCOME":
        case "RESOURCE":
        case "VALUE":
        case "VALUESTREAM":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        // With this fallback, any business, application or technology layer-group name also
        // passes. For example, APPLICATIONSERVICE returns true even though the switch does not
        // list it.
        return isInBusinessLayerGroup(mClass) ||
                isInApplicationLayerGroup(mClass) ||
                isInTechnologyLayerGroup(mClass);

    }

    /**
     * Accepts physical technology names and LOCATION. Names such as SYSTEMSOFTWARE or ARTIFACT
     * return false.
     */
    private static boolean isInPhysicalViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "COMMUNICATIONNETWORK":
        case "DEVICE":
        case "DISTRIBUTIONNETWORK":
        case "EQUIPMENT":
        case "FACILITY":
        case "GROUPING":
        case "LOCATION":
        case "MATERIAL":
        case "NODE":
        case "PATH":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * Mixes business and application names, a few technology names (ARTIFACT, MATERIAL,
     * TECHNOLOGYSERVICE) and VALUE. It is the only viewpoint switch that lists PRODUCT and
     * CONTRACT, though both also pass in the viewpoints that fall back to the business group.
     */
    private static boolean isInProductViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "APPLICATIONCOLLABORATION":
        case "APPLICATIONCOMPONENT":
        case "APPLICATIONEVENT":
        case "APPLICATIONFUNCTION":
        case "APPLICATIONINTERACTION":
        case "APPLICATIONINTERFACE":
        case "APPLICATIONPROCESS":
        case "APPLICATIONSERVICE":
        case "ARTIFACT":
        case "BUSINESSACTOR":
        case "BUSINESSCOLLABORATION":
        case "BUSINESSEVENT":
        case "BUSINESSFUNCTION":
        case "BUSINESSINTERACTION":
        case "BUSINESSINTERFACE":
        case "BUSINESSOBJECT":
        case "BUSINESSPROCESS":
        case "BUSINESSROLE":
        case "BUSINESSSERVICE":
        case "CONTRACT":
        case "DATAOBJECT":
        case "GROUPING":
        case "MATERIAL":
        case "PRODUCT":
        case "TECHNOLOGYSERVICE":
        case "VALUE":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * Accepts work packages, deliverables, implementation events and GOAL, together with
     * BUSINESSACTOR and BUSINESSROLE. There is no fallback to the layer groups.
     */
    private static boolean isInProjectViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "BUSINESSACTOR":
        case "BUSINESSROLE":
        case "DELIVERABLE":
        case "GOAL":
        case "GROUPING":
        case "IMPLEMENTATIONEVENT":
        case "WORKPACKAGE":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * The list holds motivation and strategy names, and the fallback then adds the three core
     * layer groups.
     */
    private static boolean isInRequirementsRealizationViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "GROUPING":
        case "GOAL":
        case "PRINCIPLE":
        case "REQUIREMENT":
        case "CONSTRAINT":
        case "OUTCOME":
        case "VALUE":
        case "MEANING":
        case "COURSEOFACTION":
        case "RESOURCE":
        case "CAPABILITY":
        case "VALUESTREAM":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        // ASSESSMENT, DRIVER and STAKEHOLDER are neither in the switch nor in any of these groups,
        // so they return false.
        return isInBusinessLayerGroup(mClass) ||
                isInApplicationLayerGroup(mClass) ||
                isInTechnologyLayerGroup(mClass);

    }

    /**
     * Accepts CAPABILITY and RESOURCE plus WORKPACKAGE. Unlike CapabilityMap, it does not accept
     * OUTCOME.
     */
    private static boolean isInResourceMapViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "CAPABILITY":
        case "GROUPING":
        case "RESOURCE":
        case "WORKPACKAGE":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * Accepts the same names as BusinessProcessCooperation except LOCATION, which returns false
     * here.
     */
    private static boolean isInServiceRealizationViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "APPLICATIONCOLLABORATION":
        case "APPLICATIONCOMPONENT":
        case "APPLICATIONEVENT":
        case "APPLICATIONFUNCTION":
        case "APPLICATIONINTERACTION":
        case "APPLICATIONINTERFACE":
        case "APPLICATIONPROCESS":
        case "APPLICATIONSERVICE":
        case "BUSINESSACTOR":
        case "BUSINESSCOLLABORATION":
        case "BUSINESSEVENT":
        case "BUSINESSFUNCTION":
        case "BUSINESSINTERACTION":
        case "BUSINESSINTERFACE":
        case "BUSINESSOBJECT":
        case "BUSINESSPROCESS":
        case "BUSINESSROLE":
        case "BUSINESSSERVICE":
        case "DATAOBJECT":
        case "GROUPING":
        case "REPRESENTATION":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * A subset of the motivation names: ASSESSMENT, DRIVER, GOAL, OUTCOME and STAKEHOLDER, with
     * GROUPING and the junctions.
     */
    private static boolean isInStakeholderViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "ASSESSMENT":
        case "DRIVER":
        case "GOAL":
        case "GROUPING":
        case "OUTCOME":
        case "STAKEHOLDER":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * A shared strategy name set, used only by Full. The order of the case labels does not affect
     * the result.
     */
    private static boolean isInStrategyLayerGroup(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "CAPABILITY":
        case "COURSEOFACTION":
        case "GROUPING":
        case "RESOURCE":
        case "ANDJUNCTION":
        case "ORJUNCTION":
        case "VALUESTREAM":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * Accepts the strategy group's names plus OUTCOME.
     */
    private static boolean isInStrategyViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "GROUPING":
        case "COURSEOFACTION":
        case "CAPABILITY":
        case "VALUESTREAM":
        case "RESOURCE":
        case "OUTCOME":
        case "ANDJUNCTION":
        case "ORJUNCTION":

            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * A shared technology name set, used by Full, Layered and the three fallback viewpoints. It
     * includes EQUIPMENT, FACILITY, DISTRIBUTIONNETWORK and MATERIAL, which the Technology
     * viewpoint list leaves out.
     */
    private static boolean isInTechnologyLayerGroup(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "ARTIFACT":
        case "COMMUNICATIONNETWORK":
        case "DEVICE":
        case "DISTRIBUTIONNETWORK":
        case "EQUIPMENT":
        case "FACILITY":
        case "GROUPING":
        case "MATERIAL":
        case "NODE":
        case "PATH":
        case "SYSTEMSOFTWARE":
        case "TECHNOLOGYCOLLABORATION":
        case "TECHNOLOGYEVENT":
        case "TECHNOLOGYFUNCTION":
        case "TECHNOLOGYINTERACTION":
        case "TECHNOLOGYINTERFACE":
        case "TECHNOLOGYPROCESS":
        case "TECHNOLOGYSERVICE":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * Accepts the application names except APPLICATIONINTERFACE and APPLICATIONSERVICE, plus
     * DATAOBJECT. It also accepts the Technology viewpoint's names except LOCATION.
     */
    private static boolean isInTechnologyUsageViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "APPLICATIONCOLLABORATION":
        case "APPLICATIONCOMPONENT":
        case "APPLICATIONEVENT":
        case "APPLICATIONFUNCTION":
        case "APPLICATIONINTERACTION":
        case "APPLICATIONPROCESS":
        case "ARTIFACT":
        case "COMMUNICATIONNETWORK":
        case "DATAOBJECT":
        case "DEVICE":
        case "GROUPING":
        case "NODE":
        case "PATH":
        case "SYSTEMSOFTWARE":
        case "TECHNOLOGYCOLLABORATION":
        case "TECHNOLOGYEVENT":
        case "TECHNOLOGYFUNCTION":
        case "TECHNOLOGYINTERACTION":
        case "TECHNOLOGYINTERFACE":
        case "TECHNOLOGYPROCESS":
        case "TECHNOLOGYSERVICE":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * Accepts the technology group names except DISTRIBUTIONNETWORK, EQUIPMENT, FACILITY and
     * MATERIAL, and adds LOCATION.
     */
    private static boolean isInTechnologyViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "ARTIFACT":
        case "COMMUNICATIONNETWORK":
        case "DEVICE":
        case "GROUPING":
        case "LOCATION":
        case "NODE":
        case "PATH":
        case "SYSTEMSOFTWARE":
        case "TECHNOLOGYCOLLABORATION":
        case "TECHNOLOGYEVENT":
        case "TECHNOLOGYFUNCTION":
        case "TECHNOLOGYINTERACTION":
        case "TECHNOLOGYINTERFACE":
        case "TECHNOLOGYPROCESS":
        case "TECHNOLOGYSERVICE":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * The only list in the class without GROUPING. A grouping figure is therefore hidden when
     * ValueStream is the only viewpoint stereotype on the diagram.
     */
    private static boolean isInValueStreamViewpoint(MClass mClass) {
        switch (mClass.getName().toUpperCase(Locale.ROOT)) {
        case "CAPABILITY":
        case "OUTCOME":
        case "STAKEHOLDER":
        case "VALUESTREAM":
        case "ANDJUNCTION":
        case "ORJUNCTION":
            return true;
        default:
            break;

        }
        return false;
    }

    /**
     * The diagram customizer turns stereotype names into constants with valueOf, which needs an
     * exact match. Renaming a constant therefore changes which stereotype selects it, and a
     * stereotype matching no constant is ignored.
     */
    public enum ArchimateViewpoint {
        Full, Organization, BusinessProcessCooperation, Product, ApplicationCooperation, ApplicationUsage, ImplementationAndDeployment, Technology, TechnologyUsage, InformationStructure, ServiceRealization, Physical, Layered, Stakeholder, GoalRealization, RequirementsRealization, Motivation, Strategy, CapabilityMap, OutcomeRealization, ResourceMap, Project, Migration, ImplementationAndMigration, ValueStream, ApplicationStructure
    }
}
