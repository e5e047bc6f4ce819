package com.ralvodex.module.workflow.api.workflow.infrastructure.matrixdefinition;

import com.ralvodex.module.workflow.impl.WorkflowModule;

import java.util.Objects;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

 /**
 * Proxy for a MatrixDefinition with the Workflow stereotype Workflow.matrix.overview.
 */
public class WorkflowMatrixOverview {
    
    /**
     * Stereotype's name {@value}.
     */
    public static final String STEREOTYPE_NAME = "Workflow.matrix.overview";

	/**
     * The instantiated element
     */
	protected final MatrixDefinition elt;
	
	/**
     * Acquaintance method to check stereotypes.
     * 
     * @param elt
     *            An element to check.
     * @return true if this proxy is applicable over the element 'elt'.
     */
	public static boolean canInstantiate(final MObject elt) {
      // A null argument yields false. Both the MatrixDefinition type and the overview stereotype
      // are required.
      return (elt instanceof MatrixDefinition)
              && ((MatrixDefinition) elt).isStereotyped("Workflow", STEREOTYPE_NAME);
  }

  /**
   * Creates a new MatrixDefinition with the Workflow stereotype Workflow.matrix.overview.
   * 
   * @return A proxy over the created MatrixDefinition.
   */
  public static WorkflowMatrixOverview create() {
	// Report matrices use the same metaclass name, and only the stereotype added next tells them
	// apart.
	ModelElement e = (ModelElement)WorkflowModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("MatrixDefinition");
    e.addStereotype("Workflow", STEREOTYPE_NAME);
    return instantiate((MatrixDefinition)e);
  }
  
  public static WorkflowMatrixOverview instantiate(final MatrixDefinition obj) {
      // Returns null for report matrices and for unstereotyped matrices, as well as for null.
      return canInstantiate(obj) ? new WorkflowMatrixOverview(obj) : null;
  }
  
  /**
   * Same check as instantiate, but a mismatch throws instead of returning null.
   */
  public static WorkflowMatrixOverview safeInstantiate(final MatrixDefinition obj) throws IllegalArgumentException {
      if (canInstantiate(obj)) {
          return new WorkflowMatrixOverview(obj);
      }
      throw new IllegalArgumentException("WorkflowMatrixOverview: Cannot instantiate " + obj + ": wrong element type or stereotype");
  }
  
  @Override
  	public boolean equals(final Object obj) {
          if (this == obj) {
              return true;
          }
          if (obj == null) {
              return false;
          }
          // Exact class comparison keeps subclass proxies unequal to this one.
          if (getClass() != obj.getClass()) {
              return false;
          }
          final WorkflowMatrixOverview other = (WorkflowMatrixOverview) obj;
          return Objects.equals(getElement(), other.getElement());
  }
  
  public MatrixDefinition getElement() {
      return this.elt;
  }

  
	  @Override
	public int hashCode() {
	      final int prime = 23;
	      // Matches equals on elt alone. An element hash of 7 gives 30.
	      int result = prime + ((this.elt == null) ? 0 : this.elt.hashCode());
	      return result;
	}
  
  /**
   * Performs no stereotype check. The static factories validate first.
   */
  protected WorkflowMatrixOverview(final MatrixDefinition elt) {
      this.elt = elt;
  }
}
