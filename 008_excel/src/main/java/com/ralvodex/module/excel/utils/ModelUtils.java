package com.ralvodex.module.excel.utils;

import com.ralvodex.module.excel.impl.ExcelExchangeModule;
import com.garvato.modelio.analyst.model.IAnalystModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Comment;
import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.archimate.metamodel.core.Concept;
import org.modelio.archimate.metamodel.core.Relationship;
import org.modelio.archimate.metamodel.core.generic.composite.Location;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.layers.application.structure.active.ApplicationComponent;
import org.modelio.archimate.metamodel.layers.business.behavior.BusinessProcess;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessActor;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessRole;
import org.modelio.archimate.metamodel.layers.motivation.Meaning;
import org.modelio.archimate.metamodel.relationships.dependency.Serving;
import org.modelio.archimate.metamodel.relationships.dynamic.Flow;
import org.modelio.archimate.metamodel.relationships.other.Association;
import org.modelio.archimate.metamodel.relationships.structural.Aggregation;
import org.modelio.archimate.metamodel.relationships.structural.Assignment;
import org.modelio.archimate.metamodel.relationships.structural.Realization;
import org.modelio.metamodel.analyst.AnalystContainer;
import org.modelio.metamodel.analyst.AnalystElement;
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
import org.modelio.metamodel.bpmn.activities.BpmnActivity;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnLane;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnParticipant;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnProcess;
import org.modelio.metamodel.uml.behavior.commonBehaviors.Behavior;
import org.modelio.metamodel.uml.infrastructure.MethodologicalLink;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.properties.EnumeratedPropertyType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyType;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Utility class.
 * 
 * This class contains utility method when interacting with modelio model.
 * 
 */
@SuppressWarnings("javadoc")
public class ModelUtils {

    /** Constant. */
    public static final String NAME_LABEL = "Name";

    /** Constant. */
    public static final String DESCRIPTION_LABEL = "Description";

    /** Constant. */
    public static final String SUMMARY_LABEL = "Summary";

    /** Constant. */
    public static final String SOURCE_LINK_LABEL = "Source";

    /** Constant. */
    public static final String TARGET_LINK_LABEL = "Target";

    /** Constant. */
    public static final String SOURCE_LINK_METACLASS_LABEL = "Source metaclass";

    /** Constant. */
    public static final String TARGET_LINK_METACLASS_LABEL = "Target metaclass";

    /** Constant. */
    private static final String BUSINESS_STAKEHOLDER_MAPPING = "BusinessStakekolderMapping";

    /**
     * Stereotype name looked up in module BUSINESS_STAKEHOLDER_MAPPING by getSkills.
     */
    private static final String SKILL_STEREOTYPE = "Skill";

    public static final String PARAMETERS_SHEET = "Parameters";

    public static final String MODE = "Mode";

    /**
     * Create a corresponding class of analyst element using parameter entity container.
     * 
     * @param name represent the name.
     * @param container represent container of analyst element.
     * @return analyst element.
     */
    public static AnalystElement createAnalystElement(String name, AnalystContainer container) {
        Object o = null;
        // The analyst service is looked up again on every call.
        IAnalystModel model = ExcelExchangeModule.getInstance().getModuleContext().getModelioServices()
                .getService(IAnalystModel.class);
        if (container instanceof RequirementContainer) {
            o = model.createRequirement(name, (RequirementContainer) container);
        } else if (container instanceof BusinessRuleContainer) {
            o = model.createBusinessRule(name, (BusinessRuleContainer) container);
        } else if (container instanceof GoalContainer) {
            o = model.createGoal(name, (GoalContainer) container);
        } else if (container instanceof KPIContainer) {
            o = model.createKPI(name, (KPIContainer) container);
        } else if (container instanceof RiskContainer) {
            o = model.createRisk(name, (RiskContainer) container);
        } else if (container instanceof TestContainer) {
            o = model.createTest(name, (TestContainer) container);
        } else if (container instanceof Dictionary) {
            o = model.createTerm(name, (Dictionary) container);
        }
        // Stays null when the container matches none of the seven kinds, so callers must handle a
        // null result.
        return (AnalystElement) o;
    }

    /**
     * Get analyst elements owned by parameter container.
     * 
     * @param container represent an analyst model container.
     * @return list of element owned by the analyst model container.
     */
    public static List<AnalystElement> getOwned(AnalystContainer container) {
        // A new list on every call, so callers may modify it. It is empty for an unrecognised
        // container.
        List<AnalystElement> list = new ArrayList<>();
        if (container instanceof RequirementContainer) {
            list.addAll(((RequirementContainer) container).getOwnedRequirement());
        } else if (container instanceof BusinessRuleContainer) {
            list.addAll(((BusinessRuleContainer) container).getOwnedRule());
        } else if (container instanceof GoalContainer) {
            list.addAll(((GoalContainer) container).getOwnedGoal());
        } else if (container instanceof KPIContainer) {
            list.addAll(((KPIContainer) container).getOwnedKPI());
        } else if (container instanceof RiskContainer) {
            list.addAll(((RiskContainer) container).getOwnedRisk());
        } else if (container instanceof TestContainer) {
            list.addAll(((TestContainer) container).getOwnedTest());
        } else if (container instanceof Dictionary) {
            list.addAll(((Dictionary) container).getOwnedTerm());
        }
        return list;
    }

    /**
     * Get AnalystContainer owning the parameter AnalystElement.
     * 
     * @param element represent the anlyst element.
     * @return return an analyst container.
     */
    public static AnalystContainer getOwnerContainer(AnalystElement element) {
        if (element instanceof Requirement) {
            return ((Requirement) element).getOwnerContainer();
        }
        if (element instanceof BusinessRule) {
            return ((BusinessRule) element).getOwnerContainer();
        }
        if (element instanceof Goal) {
            return ((Goal) element).getOwnerContainer();
        }
        if (element instanceof KPI) {
            return ((KPI) element).getOwnerContainer();
        }
        if (element instanceof Risk) {
            return ((Risk) element).getOwnerContainer();
        }
        if (element instanceof Test) {
            return ((Test) element).getOwnerContainer();
        }
        if (element instanceof Term) {
            // Terms are owned by a dictionary, not by an owner container, so they need a different
            // getter.
            return ((Term) element).getOwnerDictionary();
        }
        // Reached for null and for every element type not listed above.
        return null;
    }

    /**
     * Return all possible values of the named PropertyDefinition when it is an enumeration or boolean type.
     * 
     * @param propertyTableDefinitions the property table definition owning the property.
     * @param property the name of the PropertyDefinition.
     * @return list of possible values.
     */
    public static List<String> getPossibleValues(PropertyTableDefinition propertyTableDefinitions, String property) {
        List<String> values = new ArrayList<>();
        // The first definition whose name equals the argument exactly, case included, decides the
        // result. No match gives an empty list.
        for (PropertyDefinition definition : propertyTableDefinitions.getOwned()) {
            if (definition.getName().equals(property)) {
                return ModelUtils.getPossibleValues(definition);
            }
        }
        return values;
    }

    /**
     * Return all possible values of a PropertyDefinition when it is an enumeration or boolean type.
     * 
     * @param property represent a PropertyDefinition.
     * @return list of possible values.
     */
    public static List<String> getPossibleValues(PropertyDefinition property) {
        List<String> values = new ArrayList<>();
        PropertyType propertyType = property.getType();
        switch (propertyType.getBaseType()) {
        case ENUMERATE:
            values.addAll(((EnumeratedPropertyType) propertyType).getLitteral().stream().map(e -> e.getName())
                    .collect(Collectors.toList()));
            break;
        case BOOLEAN:
            // Boolean properties always offer "false" then "true", in that order. Enumerations
            // keep literal order, and every other base type yields an empty list.
            values.add(Boolean.FALSE.toString());
            values.add(Boolean.TRUE.toString());
            break;
        default:
            break;
        }
        return values;
    }

    /**
     * Return the base type of the named property, TEXT when it is not found.
     * 
     * @param definitions the property table definition owning the property
     * @param property the name of the PropertyDefinition
     * @return its type
     */
    public static PropertyBaseType getType(PropertyTableDefinition definitions, String property) {
        for (PropertyDefinition definition : definitions.getOwned()) {
            if (definition.getName().equals(property)) {
                return definition.getType().getBaseType();
            }
        }
        // An unknown property name is treated as plain text rather than reported.
        return PropertyBaseType.TEXT;
    }

    /**
     * Set a AnalystContainer as parameter owner's element.
     * 
     * @param element represent the analyst element.
     * @param container represent the analyst container.
     */
    public static void setOwnerContainer(AnalystElement element, AnalystContainer container) {
        // A mismatched pair, such as a Goal with a RiskContainer, leaves the element's owner
        // unchanged without any error.
        if (element instanceof Requirement && container instanceof RequirementContainer) {
            ((Requirement) element).setOwnerContainer((RequirementContainer) container);
        } else if (element instanceof BusinessRule && container instanceof BusinessRuleContainer) {
            ((BusinessRule) element).setOwnerContainer((BusinessRuleContainer) container);
        } else if (element instanceof Goal && container instanceof GoalContainer) {
            ((Goal) element).setOwnerContainer((GoalContainer) container);
        } else if (element instanceof KPI && container instanceof KPIContainer) {
            ((KPI) element).setOwnerContainer((KPIContainer) container);
        } else if (element instanceof Risk && container instanceof RiskContainer) {
            ((Risk) element).setOwnerContainer((RiskContainer) container);
        } else if (element instanceof Test && container instanceof TestContainer) {
            ((Test) element).setOwnerContainer((TestContainer) container);
        } else if (element instanceof Term && container instanceof Dictionary) {
            ((Term) element).setOwnerDictionary((Dictionary) container);
        }
    }

    /**
     * Return the list of metaclasses managed by archimate.
     * 
     * @return a metaclass list.
     */
    public static List<String> getArchiMateMetaclasses() {
        List<String> list = new ArrayList<>();
        // Plain names without the ARCHIMATE_PREFIX used elsewhere. A fresh list is built on each
        // call.
        list.add("BusinessProcess");
        list.add("BusinessApplication");
        return list;
    }

    /**
     * Get BPMN processes associated to the parameter actor.
     * 
     * @param actor represent a business actor element.
     * @return list of BPMN Behavior elements
     */
    public static Set<Behavior> getProcesses(BusinessActor actor) {
        Set<Behavior> processes = new HashSet<>();
        for (MethodologicalLink link : actor.getImpactedDependency(MethodologicalLink.class)) {
            ModelElement target = link.getImpacted();
            // A participant contributes its container directly, while a lane needs the upward walk
            // of getProcess. The HashSet gives no order.
            if (target instanceof BpmnParticipant) {
                processes.add(((BpmnParticipant) target).getContainer());
            } else if (target instanceof BpmnLane) {
                Behavior process = getProcess(target);
                if (process != null) {
                    processes.add(process);
                }
            }

        }
        return processes;
    }

    /**
     * Get the process element which is the parent of the parameter element by parent recursive request.
     * 
     * @param element represent an element which can have a BPMN Process parent.
     * @return the process element.
     */
    public static Behavior getProcess(MObject element) {
        // The element itself is never returned, even when it is a BpmnProcess. The search starts
        // at its owner and returns null once the composition chain runs out.
        MObject owner = element.getCompositionOwner();
        if (owner == null) {
            return null;
        } else if (owner instanceof BpmnProcess) {
            return (BpmnProcess) owner;
        } else {
            return getProcess(owner);
        }
    }

    /**
     * Get recursive subelements, owned by the parameter element, which is an instance the parameter class.
     * 
     * @param folder represent a element.
     * @param metaclass represent a metaclass.
     * @return list of concept.
     */
    public static List<Concept> getRecursiveElements(Folder folder, Class<? extends Concept> metaclass) {
        List<Concept> list = new ArrayList<>();
        // Depth-first: a folder's own matches come before those of its subfolders, at every level.
        list.addAll(folder.getContent(metaclass));
        for (Folder subfolder : folder.getFolder()) {
            list.addAll(getRecursiveElements(subfolder, metaclass));
        }
        return list;
    }

    /**
     * Get goals associated to parameter actor.
     * 
     * @param actor represent a BussinessActor element.
     * @return list of associated goals.
     */
    public static Set<org.modelio.archimate.metamodel.layers.motivation.Goal> getGoals(BusinessActor actor) {
        Set<org.modelio.archimate.metamodel.layers.motivation.Goal> list = new LinkedHashSet<>();
        for (Realization link : actor.getRelatedTo(Realization.class)) {
            Concept target = link.getTo();
            // Only outgoing Realizations to the ArchiMate motivation Goal count, not the analyst
            // Goal imported above.
            if (target instanceof org.modelio.archimate.metamodel.layers.motivation.Goal) {
                list.add((org.modelio.archimate.metamodel.layers.motivation.Goal) target);
            }
        }
        return list;
    }

    /**
     * Get skills elemnts associated to actor.
     * 
     * @param actor represent a BussinessActor element.
     * @return list of associated skills.
     */
    public static Set<Meaning> getSkills(BusinessActor actor) {
        Set<Meaning> list = new LinkedHashSet<>();
        // Associations are read in both directions. A skill linked both ways still appears once,
        // because the set removes duplicates.
        for (Association link : actor.getRelatedTo(Association.class)) {
            Concept target = link.getTo();
            if (target instanceof Meaning
                    && target.isStereotyped(BUSINESS_STAKEHOLDER_MAPPING, ModelUtils.SKILL_STEREOTYPE)) {
                list.add((Meaning) target);
            }
        }
        for (Association link : actor.getRelatedFrom(Association.class)) {
            Concept target = link.getFrom();
            if (target instanceof Meaning
                    && target.isStereotyped(BUSINESS_STAKEHOLDER_MAPPING, ModelUtils.SKILL_STEREOTYPE)) {
                list.add((Meaning) target);
            }
        }
        return list;
    }

    /**
     * Get business elements which are responsabitities of the parameter actor.
     * 
     * @param actor represent a business actor element.
     * @return list of business element.
     */
    public static Set<Concept> getResponsabilities(BusinessActor actor) {
        Set<Concept> list = new LinkedHashSet<>();
        // Processes assigned to the actor come first, then actors it points to by an outgoing
        // Association.
        for (Assignment link : actor.getRelatedTo(Assignment.class)) {
            Concept target = link.getTo();
            if (target instanceof BusinessProcess) {
                list.add(target);
            }
        }
        for (Association link : actor.getRelatedTo(Association.class)) {
            Concept target = link.getTo();
            if (target instanceof BusinessActor) {
                list.add(target);
            }
        }
        return list;
    }

    /**
     * Get roles of the parameter actor.
     * 
     * @param actor represent a business actor element.
     * @return list of role elmeents.
     */
    public static Set<BusinessRole> getRoles(BusinessActor actor) {
        Set<BusinessRole> list = new LinkedHashSet<>();
        for (Assignment link : actor.getRelatedTo(Assignment.class)) {
            Concept target = link.getTo();
            if (target instanceof BusinessRole) {
                list.add((BusinessRole) target);
            }
        }
        return list;
    }

    /**
     * Get actors which are groups of basic actors.
     * 
     * @param actor represent a business actor element.
     * @return list of business actor elements.
     */
    public static Set<BusinessActor> getGroups(BusinessActor actor) {
        Set<BusinessActor> list = new LinkedHashSet<>();
        // Only incoming Aggregations are read. getLocations reads the same links and keeps
        // Location sources instead.
        for (Aggregation link : actor.getRelatedFrom(Aggregation.class)) {
            Concept target = link.getFrom();
            if (target instanceof BusinessActor) {
                list.add((BusinessActor) target);
            }
        }
        return list;
    }

    /**
     * Get the parameter element's location.
     * 
     * @param actor represent a business actor element.
     * @return list of Location element.
     */
    public static Set<Location> getLocations(BusinessActor actor) {
        Set<Location> list = new LinkedHashSet<>();
        for (Aggregation link : actor.getRelatedFrom(Aggregation.class)) {
            Concept target = link.getFrom();
            if (target instanceof Location) {
                list.add((Location) target);
            }
        }
        return list;
    }

    /**
     * Get actor's application.
     * 
     * @param actor represent a business actor element
     * @return list of application components.
     */
    public static Set<ApplicationComponent> getApplications(BusinessActor actor) {
        Set<ApplicationComponent> list = new LinkedHashSet<>();
        // Only Serving links arriving at the actor count, and only when an ApplicationComponent
        // sends them.
        for (Serving link : actor.getRelatedFrom(Serving.class)) {
            Concept target = link.getFrom();
            if (target instanceof ApplicationComponent) {
                list.add((ApplicationComponent) target);
            }
        }
        return list;
    }

    /**
     * Get tasks associated to parameter actor.
     * 
     * @param actor BusinessActor element.
     * @return list of tasks.
     */
    public static Set<BpmnActivity> getTasks(BusinessActor actor) {
        Set<BpmnActivity> activities = new HashSet<>();
        for (MethodologicalLink link : actor.getImpactedDependency(MethodologicalLink.class)) {
            ModelElement target = link.getImpacted();
            // Only lane links give tasks; participant links are ignored here, unlike in
            // getProcesses. The HashSet gives no order.
            if (target instanceof BpmnLane) {
            	BpmnLane lane = (BpmnLane) target;
            	activities.addAll(lane.getFlowElementRef(BpmnActivity.class));
            }
        }
        return activities;
    }

    /**
     * Get elements outputting or inputting by the parameter actor.
     * 
     * @param actor represent a business actor element.
     * @return list of business elements.
     */
    public static Set<Concept> getFlows(BusinessActor actor) {
        Set<Concept> list = new LinkedHashSet<>();
        // The first loop covers flows arriving at the actor, the second flows leaving it. The
        // LinkedHashSet keeps first-seen order and drops repeats.
        for (Flow link : actor.getRelatedFrom(Flow.class)) {
            // These loops read relationships attached to the Flow link itself, not the link's own
            // ends. The result holds the elements connected to each flow touching the actor,
            // whichever direction the flow runs.
            for (Relationship subLink : link.getRelatedFrom()) {
                list.add(subLink.getFrom());
            }
            for (Relationship subLink : link.getRelatedTo()) {
                list.add(subLink.getTo());
            }
        }
        for (Flow link : actor.getRelatedTo(Flow.class)) {
            for (Relationship subLink : link.getRelatedFrom()) {
                list.add(subLink.getFrom());
            }
            for (Relationship subLink : link.getRelatedTo()) {
                list.add(subLink.getTo());
            }
        }
        return list;
    }

    /**
     * Get the model element which is into the current modeling session.
     * 
     * @param cell primitive of the element identifier
     * @return a model element
     */
    public static MObject getElement(Cell cell) {
        if (cell != null) {
            Comment comment = cell.getCellComment();
            if (comment != null) {
                // The cell comment text is taken as the element identifier. The result is null for
                // a null cell, a cell without comment, or an unknown identifier.
                String identifier = comment.getString().toString();
                MObject foundElement = ExcelExchangeModule.getInstance().getModuleContext().getModelingSession()
                        .findElementById(ModelElement.class, identifier);
                if (foundElement != null && foundElement instanceof ModelElement) {
                    return foundElement;
                }
            }
        }
        return null;
    }

    /**
     * Get label of the given object.
     * 
     * @param property could be a NoteType, a PropertyDefinition,...
     * @return its label
     */
    public static String getName(Object property) {
        IMetamodelExtensions metamodel = ExcelExchangeModule.getInstance().getModuleContext().getModelingSession()
                .getMetamodelExtensions();
        // Strings pass through unchanged, although the metamodel extensions are still fetched
        // first.
        if (property instanceof String) {
            return (String) property;
        }
        // Checked ahead of the ModelElement case so these types resolve to their metamodel label.
        if (property instanceof NoteType) {
            return metamodel.getLabel((NoteType) property);
        }
        if (property instanceof PropertyDefinition) {
            return metamodel.getLabel((PropertyDefinition) property);
        }
        if (property instanceof ModelElement) {
            return ((ModelElement) property).getName();
        }
        // Any other object falls back to toString(), so a null argument throws
        // NullPointerException.
        return property.toString();
    }

    /**
     * Return the corresponding entity using modelio metamodel.
     * 
     * @param metaclass represent the metaclass
     * @return entity using modelio metamodel
     */
    public static MClass getMClass(String metaclass) {
        // Same lookup as ArchiMateHelper.getMClass.
        return ExcelExchangeModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
                .getMetamodel().getMClass(metaclass);
    }

}
