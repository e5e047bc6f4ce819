package com.ralvodex.module.workflow.api.workflow.infrastructure.matrixdefinition;

import com.ralvodex.module.workflow.impl.WorkflowModule;

import java.util.Objects;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

 /**
 * Proxy for a MatrixDefinition with the Workflow stereotype Workflow.matrix.report.
 */
public class WorkflowMatrixReport {
    
    /**
     * Stereotype's name {@value}.
     */
    public static final String STEREOTYPE_NAME = "Workflow.matrix.report";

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
      // A null argument yields false. Both the MatrixDefinition type and the report stereotype are
      // required.
      return (elt instanceof MatrixDefinition)
              && ((MatrixDefinition) elt).isStereotyped("Workflow", STEREOTYPE_NAME);
  }

  /**
   * Creates a new MatrixDefinition with the Workflow stereotype Workflow.matrix.report.
   * 
   * @return A proxy over the created MatrixDefinition.
   */
  public static WorkflowMatrixReport create() {
	// Overview matrices use the same metaclass name, and only the stereotype added next
	// distinguishes this one.
	ModelElement e = (ModelElement)WorkflowModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("MatrixDefinition");
    e.addStereotype("Workflow", STEREOTYPE_NAME);
    return instantiate((MatrixDefinition)e);
  }
  
  public static WorkflowMatrixReport instantiate(final MatrixDefinition obj) {
      // Returns null for overview matrices, other matrices and null.
      return canInstantiate(obj) ? new WorkflowMatrixReport(obj) : null;
  }
  
  /**
   * Same check as instantiate, but a failed check throws IllegalArgumentException.
   */
  public static WorkflowMatrixReport safeInstantiate(final MatrixDefinition obj) throws IllegalArgumentException {
      if (canInstantiate(obj)) {
          return new WorkflowMatrixReport(obj);
      }
      throw new IllegalArgumentException("WorkflowMatrixReport: Cannot instantiate " + obj + ": wrong element type or stereotype");
  }
  
  @Override
  	public boolean equals(final Object obj) {
          if (this == obj) {
              return true;
          }
          if (obj == null) {
              return false;
          }
          if (getClass() != obj.getClass()) {
              // Exact class comparison keeps subclass proxies unequal.
              return false;
          }
          final WorkflowMatrixReport other = (WorkflowMatrixReport) obj;
          return Objects.equals(getElement(), other.getElement());
  }
  
  public MatrixDefinition getElement() {
      return this.elt;
  }

  
	  @Override
	public int hashCode() {
	      final int prime = 23;
	      // Matches equals, which compares only elt. An element hash of 0 gives 23.
	      int result = prime + ((this.elt == null) ? 0 : this.elt.hashCode());
	      return result;
	}
  
  /**
   * Performs no stereotype check. Callers go through instantiate or safeInstantiate.
   */
  protected WorkflowMatrixReport(final MatrixDefinition elt) {
      this.elt = elt;
  }
}
