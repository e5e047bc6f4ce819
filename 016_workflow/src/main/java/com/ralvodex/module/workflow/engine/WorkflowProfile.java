/*
 * Static helpers for elements that use the workflow profile. They cover name and version patterns,
 * a readable transition label, the description note, and queries that find the workflows assigned
 * to an element. The stream queries keep only dependencies that are workflow assignments and whose
 * target a WorkflowDefinition accepts.
 */
package com.ralvodex.module.workflow.engine;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.api.workflow.standard.statemachine.WorkflowDefinition;

import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateVertex;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Transition;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Provides utility method to manipulate elements stereotyped by Workflow profile.
 *
 */


public class WorkflowProfile {
	
	/**
	 * One or more letters, digits, dots, underscores, hyphens or spaces, in any Unicode script.
	 */
	public static final Pattern namePattern = Pattern.compile("[\\p{L}\\p{N}\\._\\- ]+");
	
	
	public static final Pattern versionPattern = Pattern.compile("[0-9]+(\\.[0-9]+(\\.[0-9]+)?)?");
	
	/**
	 * The label is chosen in this order: a name not starting with "Transition", then the effect,
	 * then the received events, then any non-empty name, then the source vertex's name, else "".
	 * For example, "Transition3" with an empty effect and no events gives "Transition3", but with
	 * effect "approve()" it gives "approve()".
	 */
	public static String getTransitionLabel(Transition t) {
		String name = t.getName();
		if (!name.isEmpty() && !name.startsWith("Transition")) return name;
		
		String ret = t.getEffect();
		if (!ret.isEmpty())
			return ret;
		
		ret = t.getReceivedEvents();
		if (!ret.isEmpty())
			return ret;
		
		if (!name.isEmpty())
			return name;
		
		StateVertex src  = t.getSource();
		if (src !=null)
			return src.getName();
		else
			return "";
		
	}

	public static String getDescription(ModelElement element) {
		return element.getNoteContent("ModelerModule", "description");
	}
	
	public static Stream<WorkflowDefinition> assignedWorkflows(ModelElement element) {
		return element.getDependsOnDependency().stream()
			.filter((Dependency dep) -> WorkflowAssignment.canInstantiate(dep) && WorkflowDefinition.canInstantiate(dep.getDependsOn()))
			.map((Dependency dep) -> WorkflowDefinition.safeInstantiate((StateMachine) dep.getDependsOn()));
	}
	
	/**
	 * Unlike the stream queries, this uses the same test as WorkflowElementModel.canInstantiate.
	 */
	public static boolean isWorkflowManaged(ModelElement element) {
		for (Dependency dep : element.getDependsOnDependency()) {
			WorkflowAssignment ass = WorkflowAssignment.instantiate(dep);
			if (ass != null && ass.getWorkflow() != null) {
				return true;
			}
		}
		return false;
	}

	public static Stream<StateMachine> assignedWorkflowMachines(ModelElement element) {
		return element.getDependsOnDependency().stream()
				.filter((Dependency dep) -> WorkflowAssignment.canInstantiate(dep) && WorkflowDefinition.canInstantiate(dep.getDependsOn()))
				.map((Dependency dep) -> (StateMachine) dep.getDependsOn());
	}

}
