/*
 * Pairs a model element with the workflow assignments found among its outgoing dependencies. A
 * dependency counts only when WorkflowAssignment.instantiate gives a non-null assignment whose
 * workflow is also non-null. The constructor rejects elements with no such dependency, and the
 * tryGet variants turn that rejection, or any other RuntimeException, into null.
 * refreshAssignments refills the same list in place, so a collection already returned by
 * getAssignments reflects the new result.
 */
package com.ralvodex.module.workflow.engine;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;

import java.util.ArrayList;
import java.util.Collection;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Represents any model element assigned to one or many workflows.
 */
public class WorkflowElementModel {
	private final ModelElement element ;
	
	private final Collection<WorkflowAssignment> assignments;
	
	public static WorkflowElementModel tryGet(ModelElement element) {
		try {
			return new WorkflowElementModel(element);
		}
		catch (RuntimeException e) {
			return null;
		}
		
	}
	
	public WorkflowElementModel(ModelElement element) throws IllegalArgumentException {
		this.element = element;
		
		this.assignments = new ArrayList<>(2);
		this.computeAssignments();
		// The non-empty rule is enforced only here; refreshAssignments may later leave the list
		// empty without throwing.
		if (this.assignments.isEmpty())
			throw new IllegalArgumentException(String.format("%s is not assigned to a workflow.", element));


	}
	
	public Collection<WorkflowAssignment> getAssignments() {
		return this.assignments;
	}
	
	public void refreshAssignments() {
		this.assignments.clear();
		this.computeAssignments();
	}
	
	private void computeAssignments() {
		for (Dependency dep : this.element.getDependsOnDependency()) {
			WorkflowAssignment ass = WorkflowAssignment.instantiate(dep);
			if (ass != null && ass.getWorkflow() != null) {
				this.assignments.add(ass);
			}
		}
		
	}

	/**
	 * Applies the same test as computeAssignments but stops at the first match, so no model is
	 * built and nothing is thrown.
	 */
	public static boolean canInstantiate(ModelElement element) {
		for (Dependency dep : element.getDependsOnDependency()) {
			WorkflowAssignment ass = WorkflowAssignment.instantiate(dep);
			if (ass != null && ass.getWorkflow() != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null for objects that are not ModelElement, instead of letting the cast fail.
	 */
	public static WorkflowElementModel tryGet(MObject element) {
		if (! (element instanceof ModelElement))
			return null;
		return tryGet((ModelElement) element);
	}
}
