package com.ralvodex.module.workflow.api.workflow.standard.statemachinediagram;

import com.ralvodex.module.workflow.impl.WorkflowModule;

import java.util.Objects;

import org.modelio.metamodel.diagrams.StateMachineDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * [Modelio Module] Define the WorkflowDiagram.
 */
public class WorkflowDiagram {

    /**
     * The stereotype name.
     */
    public static final String STEREOTYPE_NAME = "Workflow.diagram";
    
    /**
     * The wrapped element.
     */
    protected final StateMachineDiagram elt;

    /**
     * Check if this wrapper class can instantiate with <i>elt</i> instance.
     * <p>
     * Verify if the {@value WorkflowDiagram#STEREOTYPE_NAME} stereotype is attached and <i>elt</i> instance of {@link StateMachineDiagram}.
     *
     * @param elt a <i>MObject</i> instance
     * @return true if <i>elt</i> is non null and if <i>elt</i> match the wrapping class
     */
    public static boolean canInstantiate(MObject elt) {
        // A null argument fails the instanceof test and returns false. The stereotype is looked up
        // only in the "Workflow" module.
        return elt instanceof StateMachineDiagram && ((StateMachineDiagram) elt).isStereotyped("Workflow", WorkflowDiagram.STEREOTYPE_NAME);
    }
    
    /**
     * Creates and returns a new WorkflowDiagram instance.
     * <p>
     * The element is created according to the model definition and the stereotype {@value WorkflowDiagram#STEREOTYPE_NAME} is assigned.
     *
     * @return the instantiated wrapper (never null)
     */
    public static WorkflowDiagram create() {
        final ModelElement e = (ModelElement) WorkflowModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("StateMachineDiagram");
        // The stereotype has to be attached before instantiate, because instantiate rejects an
        // unstereotyped diagram by returning null.
        e.addStereotype("Workflow", STEREOTYPE_NAME);
        return instantiate((StateMachineDiagram) e);
    }
    
    /**
     * Tries to instantiate the given diagram to a {@link WorkflowDiagram}.
     * <p>
     * The diagram is instantiable if its stereotype is {@value WorkflowDiagram#STEREOTYPE_NAME}.
     *
     * @param elt to try to instantiate
     * @return a WorkflowDiagram, null if the diagram is not an instance of {@link StateMachineDiagram} or its stereotype is not {@link WorkflowDiagram#STEREOTYPE_NAME}.
     */
    public static WorkflowDiagram instantiate(StateMachineDiagram elt) {
        // Returns null on mismatch instead of throwing; safeInstantiate throws
        // IllegalArgumentException instead.
        return WorkflowDiagram.canInstantiate(elt) ? new WorkflowDiagram(elt) : null;
    }

    /**
     * Force the instantiation of the given {@link StateMachineDiagram} object into {@link WorkflowDiagram}.
     *
     * @param elt a {@link StateMachineDiagram} instance
     * @return the instantiated {@link WorkflowDiagram}
     * @throws IllegalArgumentException if the element or its stereotype cannot be instantiated.
     */
    public static WorkflowDiagram safeInstantiate(StateMachineDiagram elt) throws IllegalArgumentException {
        // Uses the same check as instantiate, but turns a mismatch into an exception.
        if (WorkflowDiagram.canInstantiate(elt)) {
            return new WorkflowDiagram(elt);
        }
        throw new IllegalArgumentException("WorkflowDiagram: Cannot instantiate " + elt + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison means a subclass wrapper never equals a base wrapper, which keeps
        // equals symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final WorkflowDiagram other = (WorkflowDiagram) obj;
        return Objects.equals(getElement(), other.getElement());
    }

	/**
	 * Gets the element field
	 *
	 * @return the element
	 */
	public StateMachineDiagram getElement() {
		return this.elt;
	}

	@Override
	public int hashCode() {
		// Depends only on the wrapped diagram, matching equals. A null diagram hashes to 23.
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

	/**
	 * Instantiates a new WorkflowDiagram
	 *
	 * @param elt the wrapped element
	 */
	protected WorkflowDiagram(StateMachineDiagram elt) {
		// Performs no stereotype check. Callers are expected to go through the static factories.
		this.elt = elt;
	}
}
