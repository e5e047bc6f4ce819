/*
 * Decides whether a model element may appear in a diagram limited to a given ArchiMate viewpoint,
 * by matching the element's metaclass name against a fixed set of upper-cased names for that
 * viewpoint. isInViewpoint is the only public entry point: it lets every metaclass not from the
 * "Archimate" origin through, then dispatches on the viewpoint enum to one private predicate. Most
 * predicates are self-contained switch statements. Full, Layered, Requirements realization,
 * Outcome realization and Implementation and migration also consult shared layer-group predicates,
 * so editing a layer group changes several viewpoints at once. The class holds no state, and its
 * methods can be called in any order.
 */
package com.ralvodex.module.archimate.handlers.diagrams;

import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The Class ViewpointExpert.
 */
public class ViewpointExpert {

	/**
	 * The Enum ArchimateViewpoint.
	 */
	public enum ArchimateViewpoint {

		/** The Full viewpoint. */
		Full,

		/** The Organization viewpoint. */
		Organization,

		/** The Business process cooperation viewpoint. */
		BusinessProcessCooperation,
		/** The Product viewpoint. */
		Product,

		/** The Application cooperation viewpoint. */
		ApplicationCooperation,

		/** The Application usage viewpoint. */
		ApplicationUsage,

		/** The Implementation and deployment viewpoint. */
		ImplementationAndDeployment,

		/** The Technology viewpoint. */
		Technology,

		/** The Technology usage viewpoint. */
		TechnologyUsage,

		/** The Information structure viewpoint. */
		InformationStructure,

		/** The Service realization viewpoint. */
		ServiceRealization,

		/** The Physical viewpoint. */
		Physical,

		/** The Layered viewpoint. */
		Layered,

		/** The Stakeholder viewpoint. */
		Stakeholder,

		/** The Goal realization viewpoint. */
		GoalRealization,

		/** The Requirements realization viewpoint. */
		RequirementsRealization,

		/** The Motivation viewpoint. */
		Motivation,

		/** The Strategy viewpoint. */
		Strategy,

		/** The Capability map viewpoint. */
		CapabilityMap,

		/** The Outcome realization viewpoint. */
		OutcomeRealization,

		/** The Resource map viewpoint. */
		ResourceMap,

		/** The Project viewpoint. */
		Project,

		/** The Migration viewpoint. */
		Migration,

		/** The Implementation and migration viewpoint. */
		ImplementationAndMigration,
	}

	/**
	 * Returns true if elt is in the view point.
	 * <p>
	 * For unknown element class, it returns true.
	 * 
	 * @param elt       The element
	 * @param viewpoint The view point
	 * @return true if element is in viewpoint.
	 */
	public static boolean isInViewpoint(MObject elt, ArchimateViewpoint viewpoint) {
		// The element itself is never inspected beyond its metaclass, so two elements of the same
		// metaclass always get the same answer; a null elt fails here with a NullPointerException.
		MClass mClass = elt.getMClass();
		// The origin name is compared exactly, case included. A metaclass from any other origin
		// returns true for every viewpoint, but an Archimate metaclass missing from a viewpoint's
		// list returns false.
		if (!mClass.getOrigin().getName().equals("Archimate")) {
			return true;
		}

		// Switching on a null viewpoint throws a NullPointerException, as for any Java enum
		// switch. Each constant except Full has its own case.
		switch (viewpoint) {
		case Organization:
			return isInOrganizationViewpoint(mClass);

		case BusinessProcessCooperation:
			return isInBusinessProcessCooperationViewpoint(mClass);

		case Product:
			return isInProductViewpoint(mClass);

		case ApplicationCooperation:
			return isInApplicationCooperationViewpoint(mClass);

		case ApplicationUsage:
			return isInApplicationUsageViewpoint(mClass);

		case ImplementationAndDeployment:
			return isInImplementationAndDeploymentViewpoint(mClass);

		case Technology:
			return isInTechnologyViewpoint(mClass);

		case TechnologyUsage:
			return isInTechnologyUsageViewpoint(mClass);

		case InformationStructure:
			return isInInformationStructureViewpoint(mClass);

		case ServiceRealization:
			return isInServiceRealizationViewpoint(mClass);

		case Physical:
			return isInPhysicalViewpoint(mClass);

		case Layered:
			return isInLayeredViewpoint(mClass);

		case Stakeholder:
			return isInStakeholderViewpoint(mClass);

		case GoalRealization:
			return isInGoalRealizationViewpoint(mClass);

		case RequirementsRealization:
			return isInRequirementsRealizationViewpoint(mClass);

		case Motivation:
			return isInMotivationViewpoint(mClass);

		case Strategy:
			return isInStrategyViewpoint(mClass);

		case CapabilityMap:
			return isInCapabilityMapViewpoint(mClass);

		case OutcomeRealization:
			return isInOutcomeRealizationViewpoint(mClass);

		case ResourceMap:
			return isInResourceMapViewpoint(mClass);

		case Project:
			return isInProjectViewpoint(mClass);

		case Migration:
			return isInMigrationViewpoint(mClass);

		case ImplementationAndMigration:
			return isInImplementationAndMigrationViewpoint(mClass);

		// Full shares its branch with default, so a constant added to the enum without a case of
		// its own gets the Full check rather than an error.
		case Full:
		default:
			return isInFullViewpoint(mClass);
		}
	}

	/**
	 * Full accepts LOCATION, which no layer group names, and what at least one of the six layer
	 * groups accepts. Any other Archimate class named in none of them is rejected even here.
	 */
	private static boolean isInFullViewpoint(MClass mClass) {
		// The || chain stops at the first group that accepts. For GOAL, the business, application
		// and technology checks return false, and the motivation group then returns true.
		return "LOCATION".equals(mClass.getName().toUpperCase()) || isInBusinessLayerGroup(mClass)
				|| isInApplicationLayerGroup(mClass) || isInTechnologyLayerGroup(mClass)
				|| isInMotivationLayerGroup(mClass) || isInStrategyLayerGroup(mClass)
				|| isInImplementationAndMigrationLayerGroup(mClass);
	}

	private static boolean isInOrganizationViewpoint(MClass mClass) {
		// Each predicate upper-cases the metaclass name before matching, so "BusinessActor"
		// matches "BUSINESSACTOR". The stacked case labels fall through to the single return true.
		// The layer comments between labels do not stop the fall-through. Java rejects a repeated
		// label within one switch at compile time.
		switch (mClass.getName().toUpperCase()) {
		// Business
		case "BUSINESSACTOR":
		case "BUSINESSROLE":
		case "BUSINESSCOLLABORATION":
		case "BUSINESSINTERFACE":
		// LOCATION is accepted here explicitly; none of the layer groups contains it.
		case "LOCATION":
		// Other
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	/**
	 * Business and application elements plus LOCATION. No technology, motivation, strategy or
	 * implementation names, so TECHNOLOGYSERVICE returns false here.
	 */
	private static boolean isInBusinessProcessCooperationViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Business
		case "BUSINESSACTOR":
		case "BUSINESSROLE":
		case "BUSINESSCOLLABORATION":
		case "BUSINESSINTERFACE":
		case "LOCATION":
		case "BUSINESSPROCESS":
		case "BUSINESSFUNCTION":
		case "BUSINESSINTERACTION":
		case "BUSINESSEVENT":
		case "BUSINESSSERVICE":
		case "BUSINESSOBJECT":
		case "REPRESENTATION":
		// Application
		case "APPLICATIONCOMPONENT":
		case "APPLICATIONCOLLABORATION":
		case "APPLICATIONINTERFACE":
		case "APPLICATIONPROCESS":
		case "APPLICATIONFUNCTION":
		case "APPLICATIONINTERACTION":
		case "APPLICATIONEVENT":
		case "APPLICATIONSERVICE":
		case "DATAOBJECT":
		// Other
		case "ANDJUNCTION":
		case "GROUPING":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	/**
	 * Unlike Business process cooperation, this list adds CONTRACT and PRODUCT and leaves out
	 * LOCATION and REPRESENTATION.
	 */
	private static boolean isInProductViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Business
		case "BUSINESSACTOR":
		case "BUSINESSROLE":
		case "BUSINESSCOLLABORATION":
		case "BUSINESSINTERFACE":
		case "BUSINESSPROCESS":
		case "BUSINESSFUNCTION":
		case "BUSINESSINTERACTION":
		case "BUSINESSEVENT":
		case "BUSINESSSERVICE":
		case "BUSINESSOBJECT":
		case "CONTRACT":
		case "PRODUCT":
		// Application
		case "APPLICATIONCOMPONENT":
		case "APPLICATIONCOLLABORATION":
		case "APPLICATIONINTERFACE":
		case "APPLICATIONPROCESS":
		case "APPLICATIONFUNCTION":
		case "APPLICATIONINTERACTION":
		case "APPLICATIONEVENT":
		case "APPLICATIONSERVICE":
		case "DATAOBJECT":
		// Technology
		case "TECHNOLOGYSERVICE":
		// Physical
		case "MATERIAL":
		// Other
		case "ARTIFACT":
		// VALUE is accepted here even though it is a motivation name in isInMotivationLayerGroup;
		// together with MATERIAL and TECHNOLOGYSERVICE these are the only names from outside the
		// business and application lists.
		case "VALUE":
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	/**
	 * Only application names plus LOCATION; business names such as BUSINESSACTOR return false.
	 */
	private static boolean isInApplicationCooperationViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Application
		case "APPLICATIONCOMPONENT":
		case "APPLICATIONCOLLABORATION":
		case "APPLICATIONINTERFACE":
		case "APPLICATIONPROCESS":
		case "APPLICATIONFUNCTION":
		case "APPLICATIONINTERACTION":
		case "APPLICATIONEVENT":
		case "APPLICATIONSERVICE":
		case "DATAOBJECT":
		// Other
		case "LOCATION":
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	/**
	 * The business names omit BUSINESSINTERFACE and BUSINESSSERVICE, while all nine application
	 * names are kept.
	 */
	private static boolean isInApplicationUsageViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Business
		case "BUSINESSACTOR":
		case "BUSINESSROLE":
		case "BUSINESSCOLLABORATION":
		case "BUSINESSPROCESS":
		case "BUSINESSFUNCTION":
		case "BUSINESSINTERACTION":
		case "BUSINESSEVENT":
		case "BUSINESSOBJECT":
			// Application
		case "APPLICATIONCOMPONENT":
		case "APPLICATIONCOLLABORATION":
		case "APPLICATIONINTERFACE":
		case "APPLICATIONPROCESS":
		case "APPLICATIONFUNCTION":
		case "APPLICATIONINTERACTION":
		case "APPLICATIONEVENT":
		case "APPLICATIONSERVICE":
		case "DATAOBJECT":
			// Other
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	/**
	 * Technology is limited to behaviour, SYSTEMSOFTWARE, PATH and ARTIFACT; NODE and DEVICE are
	 * not listed, so they return false in this viewpoint.
	 */
	private static boolean isInImplementationAndDeploymentViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Application
		case "APPLICATIONCOMPONENT":
		case "APPLICATIONCOLLABORATION":
		case "APPLICATIONINTERFACE":
		case "APPLICATIONPROCESS":
		case "APPLICATIONFUNCTION":
		case "APPLICATIONINTERACTION":
		case "APPLICATIONEVENT":
		case "APPLICATIONSERVICE":
		case "DATAOBJECT":
			// Technology
		case "SYSTEMSOFTWARE":
		case "TECHNOLOGYPROCESS":
		case "TECHNOLOGYFUNCTION":
		case "TECHNOLOGYINTERACTION":
		case "TECHNOLOGYSERVICE":
		case "TECHNOLOGYINTERFACE":
			// Other
		case "PATH":
		case "ARTIFACT":
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	/**
	 * Matches the technology names of isInTechnologyLayerGroup, plus LOCATION, but without the
	 * physical names EQUIPMENT, FACILITY, DISTRIBUTIONNETWORK and MATERIAL.
	 */
	private static boolean isInTechnologyViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Technology
		case "TECHNOLOGYCOLLABORATION":
		case "TECHNOLOGYINTERFACE":
		case "TECHNOLOGYPROCESS":
		case "TECHNOLOGYFUNCTION":
		case "TECHNOLOGYINTERACTION":
		case "TECHNOLOGYEVENT":
		case "TECHNOLOGYSERVICE":
		case "ARTIFACT":
		case "COMMUNICATIONNETWORK":
		case "NODE":
		case "SYSTEMSOFTWARE":
		case "DEVICE":
		case "PATH":
		// Other
		case "LOCATION":
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	/**
	 * The application names leave out APPLICATIONINTERFACE and APPLICATIONSERVICE, while the full
	 * technology list is present.
	 */
	private static boolean isInTechnologyUsageViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Application
		case "APPLICATIONCOMPONENT":
		case "APPLICATIONCOLLABORATION":
		case "APPLICATIONPROCESS":
		case "APPLICATIONFUNCTION":
		case "APPLICATIONINTERACTION":
		case "APPLICATIONEVENT":
		case "DATAOBJECT":
			// Technology
		case "TECHNOLOGYCOLLABORATION":
		case "TECHNOLOGYINTERFACE":
		case "TECHNOLOGYPROCESS":
		case "TECHNOLOGYFUNCTION":
		case "TECHNOLOGYINTERACTION":
		case "TECHNOLOGYEVENT":
		case "TECHNOLOGYSERVICE":
		case "NODE":
		case "SYSTEMSOFTWARE":
		case "DEVICE":
			// Others
		case "COMMUNICATIONNETWORK":
		case "PATH":
		case "ARTIFACT":
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	/**
	 * REPRESENTATION and MEANING sit under the application comment but are matched like any other
	 * label; the comments only group the labels for reading.
	 */
	private static boolean isInInformationStructureViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Business
		case "BUSINESSOBJECT":
			// Application
		case "DATAOBJECT":
		case "REPRESENTATION":
		case "MEANING":
			// Other
		case "ARTIFACT":
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	/**
	 * The same set as Business process cooperation without LOCATION, kept as a separate list, so a
	 * change to one does not reach the other.
	 */
	private static boolean isInServiceRealizationViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Business
		case "BUSINESSACTOR":
		case "BUSINESSROLE":
		case "BUSINESSCOLLABORATION":
		case "BUSINESSINTERFACE":
		case "BUSINESSPROCESS":
		case "BUSINESSFUNCTION":
		case "BUSINESSINTERACTION":
		case "BUSINESSEVENT":
		case "BUSINESSSERVICE":
		case "BUSINESSOBJECT":
		case "REPRESENTATION":
			// Application
		case "APPLICATIONCOMPONENT":
		case "APPLICATIONCOLLABORATION":
		case "APPLICATIONINTERFACE":
		case "APPLICATIONPROCESS":
		case "APPLICATIONFUNCTION":
		case "APPLICATIONINTERACTION":
		case "APPLICATIONEVENT":
		case "APPLICATIONSERVICE":
		case "DATAOBJECT":
			// Other
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	/**
	 * Combines all four physical names with the network-related technology names and LOCATION;
	 * SYSTEMSOFTWARE and the technology behaviour names return false.
	 */
	private static boolean isInPhysicalViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Physical
		case "EQUIPMENT":
		case "FACILITY":
		case "DISTRIBUTIONNETWORK":
		case "MATERIAL":
			// Technology
		case "COMMUNICATIONNETWORK":
		case "PATH":
		case "DEVICE":
			// Others
		case "NODE":
		case "LOCATION":
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	private static boolean isInLayeredViewpoint(MClass mClass) {
		// LOCATION, checked first, plus the business, application and technology groups. The
		// technology group brings in the physical names too. Motivation, strategy and
		// implementation names such as GOAL or PLATEAU return false.
		return "LOCATION".equals(mClass.getName().toUpperCase()) || isInBusinessLayerGroup(mClass)
				|| isInApplicationLayerGroup(mClass) || isInTechnologyLayerGroup(mClass);
	}

	/**
	 * Five motivation names plus the three shared connector and grouping names; PRINCIPLE and
	 * REQUIREMENT return false here.
	 */
	private static boolean isInStakeholderViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Motivation
		case "STAKEHOLDER":
		case "DRIVER":
		case "ASSESSMENT":
		case "GOAL":
		case "OUTCOME":
			// Others
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	private static boolean isInGoalRealizationViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Motivation
		case "GOAL":
		case "OUTCOME":
		case "PRINCIPLE":
		case "CONSTRAINT":
		case "REQUIREMENT":
		// GROUPING and the junctions have no comment of their own here but still fall through to
		// true like the labels above them.
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	/**
	 * Accepts the listed names directly; every other name falls to the default branch below.
	 */
	private static boolean isInRequirementsRealizationViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Motivation
		case "VALUE":
		case "MEANING":
		case "REQUIREMENT":
		case "CONSTRAINT":
		case "GOAL":
		case "OUTCOME":
			// Other
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			// Extends the explicit list with three whole layers. For NODE, no label matches, the
			// business and application groups return false and the technology group returns true.
			// LOCATION is in none of the three groups, so it returns false here.
			return isInBusinessLayerGroup(mClass) || isInApplicationLayerGroup(mClass)
					|| isInTechnologyLayerGroup(mClass);
		}
	}

	/**
	 * Holds the same thirteen names as isInMotivationLayerGroup, but as its own list, so editing
	 * the group does not change this viewpoint.
	 */
	private static boolean isInMotivationViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Motivation
		case "STAKEHOLDER":
		case "DRIVER":
		case "ASSESSMENT":
		case "GOAL":
		case "OUTCOME":
		case "PRINCIPLE":
		case "REQUIREMENT":
		case "CONSTRAINT":
		case "MEANING":
		case "VALUE":
			// Other
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	/**
	 * The strategy group's three names plus GOAL and OUTCOME; COURSEOFACTION is accepted here but
	 * not in Capability map.
	 */
	private static boolean isInStrategyViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Strategy
		case "RESOURCE":
		case "CAPABILITY":
		case "COURSEOFACTION":
			// Motivation
		case "GOAL":
		case "OUTCOME":
			// Other
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	/**
	 * OUTCOME is the only motivation name accepted; GOAL returns false.
	 */
	private static boolean isInCapabilityMapViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Strategy
		case "RESOURCE":
		case "CAPABILITY":
		// Motivation
		case "OUTCOME":
			// Other
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	private static boolean isInOutcomeRealizationViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Motivation
		case "MEANING":
		case "VALUE":
		case "OUTCOME":
			// Strategy
		case "RESOURCE":
		case "CAPABILITY":
			// Other
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			// Same fallback as Requirements realization: any business, application or technology
			// name is accepted, for example DATAOBJECT through the application group.
			return isInBusinessLayerGroup(mClass) || isInApplicationLayerGroup(mClass)
					|| isInTechnologyLayerGroup(mClass);
		}
	}

	/**
	 * WORKPACKAGE is the only implementation name accepted here.
	 */
	private static boolean isInResourceMapViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Strategy
		case "RESOURCE":
		case "CAPABILITY":
			// Implementation
		case "WORKPACKAGE":
			// Other
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	/**
	 * Only two business names are accepted, so BUSINESSPROCESS returns false, unlike in
	 * Implementation and migration.
	 */
	private static boolean isInProjectViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Business
		case "BUSINESSACTOR":
		case "BUSINESSROLE":
			// Implementation
		case "DELIVERABLE":
		case "WORKPACKAGE":
		case "IMPLEMENTATIONEVENT":
			// Motivation
		case "GOAL":
			// Other
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	/**
	 * The smallest list: PLATEAU, GAP and the three shared names; WORKPACKAGE returns false.
	 */
	private static boolean isInMigrationViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Implementation
		case "PLATEAU":
		case "GAP":
			// Other
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	private static boolean isInImplementationAndMigrationViewpoint(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Motivation
		case "GOAL":
		case "REQUIREMENT":
		case "CONSTRAINT":
			// Implementation
		case "DELIVERABLE":
		case "WORKPACKAGE":
		case "PLATEAU":
		case "GAP":
		case "IMPLEMENTATIONEVENT":
			// Business
		case "BUSINESSACTOR":
		case "BUSINESSROLE":
		// BUSINESSACTOR and BUSINESSROLE would also pass through the business group in the default
		// branch. LOCATION, though, is accepted only because it is listed here.
		case "LOCATION":
			// Other
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			// Any remaining business, application or technology name is accepted, so
			// BUSINESSPROCESS and NODE return true. Motivation names other than the three listed,
			// such as OUTCOME, return false.
			return isInBusinessLayerGroup(mClass) || isInApplicationLayerGroup(mClass)
					|| isInTechnologyLayerGroup(mClass);
		}
	}

	// -------------------------------------------
	// Layers utilities
	// -------------------------------------------
	private static boolean isInStrategyLayerGroup(MClass mClass) {
		// Used only by the Full check, like the motivation and implementation groups. Every layer
		// group also accepts GROUPING, ANDJUNCTION and ORJUNCTION, so those three pass whichever
		// group is asked first.
		switch (mClass.getName().toUpperCase()) {
		// Strategy layer
		case "RESOURCE":
		case "CAPABILITY":
		case "COURSEOFACTION":
			// Other
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	private static boolean isInMotivationLayerGroup(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Motivation layer
		case "STAKEHOLDER":
		case "DRIVER":
		case "ASSESSMENT":
		case "GOAL":
		case "OUTCOME":
		case "PRINCIPLE":
		case "REQUIREMENT":
		case "CONSTRAINT":
		case "MEANING":
		case "VALUE":
			// Other
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	/**
	 * Shared by Full, Layered, Requirements realization, Outcome realization and Implementation
	 * and migration; a name added here becomes valid in all five.
	 */
	private static boolean isInApplicationLayerGroup(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Application layer
		case "APPLICATIONCOMPONENT":
		case "APPLICATIONCOLLABORATION":
		case "APPLICATIONINTERFACE":
		case "APPLICATIONPROCESS":
		case "APPLICATIONFUNCTION":
		case "APPLICATIONINTERACTION":
		case "APPLICATIONEVENT":
		case "APPLICATIONSERVICE":
		case "DATAOBJECT":
			// Other
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	/**
	 * The widest business list; some viewpoints list business names on their own, and none of
	 * those lists has CONTRACT, REPRESENTATION and PRODUCT together.
	 */
	private static boolean isInBusinessLayerGroup(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Business layer
		case "BUSINESSACTOR":
		case "BUSINESSROLE":
		case "BUSINESSCOLLABORATION":
		case "BUSINESSINTERFACE":
		case "BUSINESSPROCESS":
		case "BUSINESSFUNCTION":
		case "BUSINESSINTERACTION":
		case "BUSINESSEVENT":
		case "BUSINESSSERVICE":
		case "BUSINESSOBJECT":
		case "CONTRACT":
		case "REPRESENTATION":
		case "PRODUCT":
			// Other
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	/**
	 * Covers both the technology names and the four physical names, so the viewpoints that consult
	 * this group accept EQUIPMENT or MATERIAL through it.
	 */
	private static boolean isInTechnologyLayerGroup(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Technology layer
		case "TECHNOLOGYCOLLABORATION":
		case "TECHNOLOGYINTERFACE":
		case "TECHNOLOGYPROCESS":
		case "TECHNOLOGYFUNCTION":
		case "TECHNOLOGYINTERACTION":
		case "TECHNOLOGYEVENT":
		case "TECHNOLOGYSERVICE":
		case "ARTIFACT":
		case "COMMUNICATIONNETWORK":
		case "NODE":
		case "SYSTEMSOFTWARE":
		case "DEVICE":
		case "PATH":
			// Physical
		case "EQUIPMENT":
		case "FACILITY":
		case "DISTRIBUTIONNETWORK":
		case "MATERIAL":
			// Other
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}

	/**
	 * Consulted only by the Full check; the Migration and Project viewpoints keep their own lists.
	 */
	private static boolean isInImplementationAndMigrationLayerGroup(MClass mClass) {
		switch (mClass.getName().toUpperCase()) {
		// Implementation & migration layer
		case "PLATEAU":
		case "GAP":
		case "IMPLEMENTATIONEVENT":
		case "WORKPACKAGE":
		case "DELIVERABLE":
			// Other
		case "GROUPING":
		case "ANDJUNCTION":
		case "ORJUNCTION":
			return true;

		default:
			return false;
		}
	}
}
