package com.ralvodex.module.workflow.api.workflow.infrastructure.dependency;

import com.ralvodex.module.workflow.api.WorkflowProxyFactory;
import com.ralvodex.module.workflow.api.workflow.standard.statemachine.WorkflowDefinition;
import com.ralvodex.module.workflow.impl.WorkflowModule;
import com.ralvodex.module.workflow.model.history.HistoryModel;
import com.ralvodex.module.workflow.model.history.HistoryReader;
import com.ralvodex.module.workflow.model.history.HistoryWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOError;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Objects;

import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateVertex;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

 /**
 * Dependency that lies between a model and a workflow definition. When an assignment exists between the
 * model and the workflow, the model complies with the workflow
 */
public class WorkflowAssignment {
    /**
     * Key of the local property that holds Instant.toString() text, which getBaseDate reads back
     * with Instant.parse.
     */
    private static final String BASE_DATE_LOCAL_PROP = "Workflow.base.date";
    
    /**
     * Stereotype's name {@value}.
     */
    public static final String STEREOTYPE_NAME = "Workflow.assignment";

	/**
	 * Workflow state resource reference tag name {@value}.
	 */
	public static final String WORKFLOW_STATE_REF_TAGTYPE = "workflow.state.ref";
	
	/**
	 * Workflow history note type {@value}.
	 */
	public static final String WORKFLOW_HISTORY_NOTETYPE = "workflow.history";
	
	/**
     * The instantiated element
     */
	protected final Dependency elt;
	
	/**
     * Acquaintance method to check stereotypes.
     * 
     * @param elt
     *            An element to check.
     * @return true if this proxy is applicable over the element 'elt'.
     */
	public static boolean canInstantiate(final MObject elt) {
      // A null argument fails the instanceof test and yields false. The type and the stereotype
      // must both match.
      return (elt instanceof Dependency)
              && ((Dependency) elt).isStereotyped("Workflow", STEREOTYPE_NAME);
  }

  /**
   * Creates a new Dependency with the Workflow stereotype Workflow.assignment.
   * 
   * @return A proxy over the created Dependency.
   */
  public static WorkflowAssignment create() {
	// The cast assumes the session model creates a ModelElement for the "Dependency" metaclass
	// name.
	ModelElement e = (ModelElement)WorkflowModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
    e.addStereotype("Workflow", STEREOTYPE_NAME);
    // The stereotype was added just above, so canInstantiate passes here and the result is not
    // null.
    return instantiate((Dependency)e);
  }
  
  /**
   * Returns null for a null argument, for a non-Dependency, or for a dependency without this
   * stereotype.
   */
  public static WorkflowAssignment instantiate(final Dependency obj) {
      return canInstantiate(obj) ? new WorkflowAssignment(obj) : null;
  }
  
  /**
   * Performs the same check as instantiate but throws instead of returning null.
   */
  public static WorkflowAssignment safeInstantiate(final Dependency obj) throws IllegalArgumentException {
      if (canInstantiate(obj)) {
          return new WorkflowAssignment(obj);
      }
      throw new IllegalArgumentException("WorkflowAssignment: Cannot instantiate " + obj + ": wrong element type or stereotype");
  }
  
    /**
     * Instantiator that tries to find a dependency (workflow assignment), between the given model element
     * and its workflow.
     *
     * @param obj
     *            model element on which a workflow may have been applied.
     * @param stateMachine
     *            its workflow.
     * @return an instance if a workflow assignment from the given element to the workflow exists; null otherwise.
     */
    public static WorkflowAssignment instantiate(final MObject obj, final StateMachine stateMachine) {
        // stateMachine must be non-null. A null or non-ModelElement obj returns null instead of
        // throwing.
        Objects.requireNonNull(stateMachine);
        
        if (!(obj instanceof ModelElement)) {
            return null;
        }
        
        ModelElement mel = (ModelElement)obj;
        // Among the outgoing dependencies to the workflow, return the first workflow assignment.
        for (Dependency dep : mel.getDependsOnDependency()) {
            // Objects.equals tolerates dependencies with no target. A dependency to the state
            // machine without the assignment stereotype is skipped, and the search continues.
            if (Objects.equals(dep.getDependsOn(), stateMachine)) {
                WorkflowAssignment ass = instantiate(dep);
                if (ass != null) {
                    return ass;
                }
            }
        }
        return null;
    }
    
    @Override
  	public boolean equals(final Object obj) {
          if (this == obj) {
              return true;
          }
          if (obj == null) {
              return false;
          }
          // Exact class comparison, so a subclass proxy never equals a base proxy over the same
          // dependency.
          if (getClass() != obj.getClass()) {
              return false;
          }
          final WorkflowAssignment other = (WorkflowAssignment) obj;
          // Equality depends only on the wrapped dependency, so two proxies over one element are
          // equal.
          return Objects.equals(getElement(), other.getElement());
  }
  
  public Dependency getElement() {
      return this.elt;
  }

  /**
	 * Getter for the workflow definition this assignment depends on.
	 *
	 * @return the workflow definition, or null if the target is not one
	 */
	public WorkflowDefinition getWorkflow() {
		// The fixed stereotype name makes the factory return a WorkflowDefinition proxy only for a
		// target carrying that stereotype.
		return (WorkflowDefinition) WorkflowProxyFactory.instantiate(this.elt.getDependsOn(),"Workflow.definition");
	}

  	/**
     * Getter for tagged attribute {@code workflow.state.ref}.
     * <p>
     * Reference of the current workflow state.
     * <p>
     * Modelio tagged type : {@code workflow.state.ref}
     *
     * @return a value of tagged attribute {@code workflow.state.ref}
     * @see #setWorkflowStateRef(String)
     */
    public String getWorkflowStateRef() {
        // Holds the MRef string written by setCurrentState, or null when it has never been set.
        String stateRef = this.elt.getTagValue("Workflow", WORKFLOW_STATE_REF_TAGTYPE);
        return stateRef;
    }
    
	  @Override
	public int hashCode() {
	      final int prime = 23;
	      // Matches equals, which compares only elt. For example, an element hash of 100 gives
	      // 123.
	      int result = prime + ((this.elt == null) ? 0 : this.elt.hashCode());
	      return result;
	}
	
    /**
     * Setter for the workflow definition this assignment depends on.
     * @param obj the workflow definition to set, or null.
     */
    public void setWorkflow(final WorkflowDefinition obj) {
		// Passing null clears the dependency target.
		elt.setDependsOn(obj != null ? obj.getElement() : null);
	}
    
    /**
     * Setter for tagged attribute {@code workflow.state.ref}.
     * <p>
     * For global references to other model artifact.
     * <p>
     * Modelio tagged type : {@code workflow.state.ref}<br>
     * Applicable on {@code Dependency}.<br>
     *
     * @param value
     *            to assign to tagged attribute {@code workflow.state.ref}
     * @see #getWorkflowStateRef
     * @throws ExtensionNotFoundException
     *             If the tagged attribute {@code workflow.state.ref} is not
     *             defined in the profile.
     */
	public void setWorkflowStateRef(final String value) throws ExtensionNotFoundException {
        this.elt.putTagValue("Workflow", WORKFLOW_STATE_REF_TAGTYPE, value);
    }
	
  /**
     * Getter for the base date of the workflow assignment, stored in the local property
     * {@code Workflow.base.date}: if the model is modified, the currentState can be considered as
     * obsolete (has to be renegociated).
     *
     * @return the base date, or {@link Instant#MIN} if none is set
     * @see #setBaseDate()
     */
	public Instant getBaseDate() {
	      // Stored as a local property rather than a tagged value.
	      String strDate = elt.getLocalProperty(BASE_DATE_LOCAL_PROP);
          
          if (strDate == null || strDate.isEmpty()) {
              // Instant.MIN stands for "never set" and sorts before any instant stored by
              // setBaseDate.
              return Instant.MIN;
          }
          
          // Text that is not in Instant format makes this throw DateTimeParseException.
          return Instant.parse(strDate);
    }
	
	/**
     * Getter for the current state in the workflow, resolved from the tagged attribute
     * {@code workflow.state.ref}.
     *
     * @return the current state, or null if no state reference is set
     * @see #setCurrentState(StateVertex)
     */
    public StateVertex getCurrentState() {
    	String workflowStateRef = getWorkflowStateRef();
        // An empty reference and a missing one both mean the assignment has no current state.
        if (workflowStateRef == null || workflowStateRef.isEmpty()) {
            return null;
        }
        
        MRef ref = new MRef(workflowStateRef);
        // Throws ClassCastException if the reference resolves to an element that is not a
        // StateVertex.
        return (StateVertex) WorkflowModule.getInstance().getModuleContext().getModelingSession().findByRef(ref);
    }	
    
    /**
     * Getter for the history model matching this dependency.
     *
     * @return a HistoryModel
     * @see #setHistory(HistoryModel)
     */
    public HistoryModel getHistory() {
    	String str = getElement().getNoteContent("Workflow",WORKFLOW_HISTORY_NOTETYPE);
    	
    	// A missing note gives a new empty history rather than null. An empty note string still
    	// goes to the reader.
    	if (str == null) {
    		return new HistoryModel();
    	}
    	
    	return HistoryReader.read(str);
    }
	
	/**
     * Sets the base date of the workflow assignment to now, in the local property {@code Workflow.base.date}.
     * If the model is modified, the currentState can be considered as obsolete (has to be renegociated).
      */
	public void setBaseDate() {
        this.elt.setLocalProperty(BASE_DATE_LOCAL_PROP, Instant.now().toString());
    }
	
	/**
     * Setter for the current state in the workflow, stored in the tagged attribute {@code workflow.state.ref}.
     *
     * @param newState
     *            the new current state
     */
    public void setCurrentState(final StateVertex newState) {
    	// The state is stored as its MRef text so that getCurrentState can resolve it again
    	// through findByRef.
    	setWorkflowStateRef(new MRef(newState).toString());
    }
    
    /**
     * Setter for the history model matching this dependency, stored as an XML note.
     *
     * @param newHistory
     *            the history model to store.
     * @see #getHistory()
     */
    public void setHistory(HistoryModel newHistory) {
    	// The history is serialised in memory first, then stored as the note text.
    	ByteArrayOutputStream xmlOutput = new ByteArrayOutputStream();
    	HistoryWriter.write(newHistory, xmlOutput);
		try {
			getElement().putNoteContent("Workflow",WORKFLOW_HISTORY_NOTETYPE, xmlOutput.toString(StandardCharsets.UTF_8.name()));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 support is guaranteed on every Java platform, so this checked exception is
			// rethrown as an unchecked error.
			throw new IOError(e);
		}
    }
  
  /**
   * Performs no stereotype check. Use instantiate or safeInstantiate to get a validated proxy.
   */
  protected WorkflowAssignment(final Dependency elt) {
      this.elt = elt;
  }
}
