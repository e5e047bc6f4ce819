/*
 * Turns a model element into a typed workflow proxy, chosen by a stereotype name. The one-argument
 * instantiate finds the element's workflow stereotype and passes its name to the two-argument
 * form. That form stores the name in one shared visitor and then lets the element call back the
 * visit method for its own metaclass. A visit method builds a proxy only when both the metaclass
 * and the stereotype name match; otherwise it falls back to the default visitor result. The name
 * must be set before accept runs.
 */
package com.ralvodex.module.workflow.api;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.api.workflow.infrastructure.matrixdefinition.WorkflowMatrixOverview;
import com.ralvodex.module.workflow.api.workflow.infrastructure.matrixdefinition.WorkflowMatrixReport;
import com.ralvodex.module.workflow.api.workflow.standard.artifact.WorkflowComponent;
import com.ralvodex.module.workflow.api.workflow.standard.statemachine.WorkflowDefinition;
import com.ralvodex.module.workflow.api.workflow.standard.statemachinediagram.WorkflowDiagram;

import org.modelio.metamodel.diagrams.StateMachineDiagram;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.visitors.IDefaultInfrastructureVisitor;
import org.modelio.metamodel.visitors.IDefaultModelVisitor;
import org.modelio.metamodel.visitors.IInfrastructureVisitor;

 /**
 * Stereotypes factory.
 */
public class WorkflowProxyFactory {
	/**
	 * A single instance is reused by every call, and each instantiate overwrites its stereotype
	 * name.
	 */
	private static final InstantiateVisitor instantiateVisitor = new InstantiateVisitor();
	
    public static final Object instantiate(ModelElement e) {
    	// Only the first stereotype whose module is named "Workflow" is used, in extension order;
    	// if there is none, the method returns null.
    	for (Stereotype s : (e).getExtension()) {
    		if (s.getModule().getName().equals("Workflow")) {
    			return instantiate(e,s.getName());
    		}
    	}
    	return null;
    }
    
    public static final Object instantiate(Element e, String stName) {
    	// For example, a StateMachine with "Workflow.definition" yields a WorkflowDefinition
    	// proxy, while a Dependency with that same name gets the default visitDependency result.
    	instantiateVisitor.setStereotype(stName);
		return e.accept(instantiateVisitor);
	}
    
    private static class InstantiateVisitor implements IDefaultInfrastructureVisitor, IDefaultModelVisitor {

		private String stName;

		public final void setStereotype(String stName) {
			this.stName = stName;
		}

		@Override
		public final Object visitDependency(Dependency obj) {
			// A null stereotype name makes this switch throw NullPointerException.
			switch (stName) {
			case "Workflow.assignment":
				return WorkflowAssignment.instantiate(obj);
			default:
				return IDefaultInfrastructureVisitor.super.visitDependency(obj);
			}
		}

		@Override
		public final Object visitArtifact(Artifact obj) {
			switch (stName) {
			case "Workflow.component":
				return WorkflowComponent.instantiate(obj);
			default:
				return IDefaultModelVisitor.super.visitArtifact(obj);
			}
		}
		
		@Override
		public final Object visitMatrixDefinition(MatrixDefinition obj) {
			switch (stName) {
			case "Workflow.matrix.overview":
				return WorkflowMatrixOverview.instantiate(obj);
			case "Workflow.matrix.report":
				return WorkflowMatrixReport.instantiate(obj);
			default:
				return IDefaultInfrastructureVisitor.super.visitMatrixDefinition(obj);
			}
		}

		@Override
		public final Object visitStateMachine(StateMachine obj) {
			switch (stName) {
			case "Workflow.definition":
				return WorkflowDefinition.instantiate(obj);
			default:
				return IDefaultModelVisitor.super.visitStateMachine(obj);
			}
		}

		@Override
		public final Object visitStateMachineDiagram(StateMachineDiagram obj) {
			switch (stName) {
			case "Workflow.diagram":
				return WorkflowDiagram.instantiate(obj);
			default:
				return IDefaultModelVisitor.super.visitStateMachineDiagram(obj);
			}
		}

		/**
		 * Returns this same instance, so infrastructure elements are visited with the stereotype
		 * name set here.
		 */
		public IInfrastructureVisitor getInfrastructureVisitor() {
			return this;
		}
	}
}
