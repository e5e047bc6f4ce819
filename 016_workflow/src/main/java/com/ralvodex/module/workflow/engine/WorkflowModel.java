/*
 * Builds a view of a workflow from its WorkflowDefinition. On construction it reads the scopes and
 * scans the state machine's top for the single transition leaving an initial pseudo-state, keeping
 * that transition and its target state. Scope matching decides which elements the workflow applies
 * to. The current session's permission to walk the entry transition decides subscription. Equality
 * and hashing depend only on the wrapped state machine.
 */
package com.ralvodex.module.workflow.engine;

import com.ralvodex.module.workflow.api.workflow.standard.artifact.WorkflowComponent;
import com.ralvodex.module.workflow.api.workflow.standard.statemachine.WorkflowDefinition;
import com.ralvodex.module.workflow.impl.WorkflowModule;
import com.ralvodex.module.workflow.ui.panels.scope.MutableScope;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import org.modelio.api.modelio.model.scope.ElementScope;
import org.modelio.metamodel.uml.behavior.stateMachineModel.InitialPseudoState;
import org.modelio.metamodel.uml.behavior.stateMachineModel.State;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateVertex;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Transition;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The displayed model of a workflow.
 */


public class WorkflowModel {
	private final WorkflowDefinition proxy ;
	
	/**
	 * Assigned only in the constructor; setScopes hands new scopes to the proxy and does not
	 * reassign this field.
	 */
	private final List<ElementScope> scopes;
	private State firstState;
	private Transition initTransition;

	/**
	 * Builds the model of the workflow defined by the given proxy.
	 * @throws RuntimeException if the state machine has no or many initial transitions.
	 */
	public WorkflowModel(WorkflowDefinition proxy) throws RuntimeException {
		this.proxy = proxy;
		this.scopes = proxy.getScopes();
		this.parseStateMachine();
	}
	
	/**
	 * The permission model comes from WorkflowSession.get(), which is renewed every ten seconds,
	 * so later calls may see a freshly computed model.
	 */
	public boolean allowSubscribe() {
		return WorkflowSession.get().getPermissions().canWalk(initTransition);
		
	}
	

	public boolean allowUnsubscribe() {
		return allowSubscribe();
	}
	
	/**
	 * Returns true on the first matching scope; with no scopes, every element gives false.
	 */
	public boolean appliesTo(MObject el) {
		for (ElementScope scope : this.getScopes()) {
			if (scope.isMatching(el)) {
				return true;
			}
		}
		return false;
	}

	public Stream<WorkflowComponent> components() {
		return this.proxy.components();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (this.getClass() != obj.getClass())
			return false;
		WorkflowModel other = (WorkflowModel) obj;
		if (this.proxy == null ^ other.proxy == null)
			return false;
		// Two models are equal when their proxies wrap the same state machine, even if the proxy
		// objects differ.
		return Objects.equals(this.proxy.getElement(), other.proxy.getElement());
	}

	/**
	 * @return The assignation transition linking the entry of this workflow to a work Item.
	 */
	public Transition getAssignTransition() {
		return this.initTransition;
	}

	public WorkflowComponent getFirstComponent() {
		return this.proxy.getFirstComponent();
	}

	/**
	 * @return The first phase of this workflow.
	 */
	public State getFirstState() {
		return this.firstState;
	}

	/**
	 * @return the proxy
	 */
	public WorkflowDefinition getProxy() {
		return this.proxy;
	}

	/**
	 * @return The scopes of the model elements this workflow applies to.
	 */
	public List<ElementScope> getScopes() {
		return this.scopes;
	}

	/**
	 * @return All the state vertexes(phases + final states) of this workflow.
	 */
	public List<StateVertex> getStates() {
		return this.proxy.getStates();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes only the wrapped state machine, keeping it consistent with equals.
		result = prime * result + ((this.proxy == null) ? 0 : this.proxy.getElement().hashCode());
		return result;
	}

	public void setScopes(List<MutableScope> scopes) {
		this.proxy.setScopes(scopes);
	}

	public static WorkflowModel tryGet(WorkflowDefinition proxy) {
		try {
			// Any RuntimeException from parsing, such as a ClassCastException or the
			// IllegalArgumentExceptions thrown there, is logged and turned into null.
			return new WorkflowModel(proxy);
		} catch (RuntimeException e) {
			WorkflowModule.getInstance().getModuleContext().getModelioServices().getLogService().error(e);
			return null;
		}
	}

	public static WorkflowModel tryGet(StateMachine target) {
		// Returns null without logging when the machine is not a workflow definition; only parse
		// failures are logged.
		WorkflowDefinition wd = WorkflowDefinition.instantiate(target);
		if (wd != null)
			return tryGet(wd);
		else
			return null;
	}



	/**
	 * Visits every outgoing transition of every initial pseudo-state. A second transition, from
	 * the same initial state or another one, fails at once, so exactly one must exist. For
	 * example, one initial state with two outgoing transitions gives "has many initial
	 * transitions". The target is cast to State, so a transition ending on another kind of vertex
	 * throws ClassCastException.
	 */
	private void parseStateMachine() throws IllegalArgumentException {
		for (InitialPseudoState initialPseudoState : this.proxy.getElement().getTop()
				.getSub(InitialPseudoState.class)) {
			for (Transition tr : initialPseudoState.getOutGoing()) {
				if (this.initTransition != null) {
					throw new IllegalArgumentException(
							String.format("%s has many initial transitions", this.proxy.getElement()));
				}
				this.initTransition = tr;
				this.firstState = (State) tr.getTarget();
			}
		}
		if (this.initTransition == null) {
			throw new IllegalArgumentException(
					String.format("%s has no initial transition", this.proxy.getElement()));
		}
		// Reachable only when the single initial transition has a null target.
		if (this.firstState == null) {
			throw new IllegalArgumentException(
					String.format("%s has no initial state", this.proxy.getElement()));
		}

	}

	public boolean appliesToAny(Collection<? extends MObject> elements) {
		for (MObject el : elements) {
			if (this.appliesTo(el))
				return true;
		}
		return false;
	}
	
	/**
	 * An empty collection gives true here but false in appliesToAny.
	 */
	public boolean appliesToAll(Collection<? extends MObject> elements) {
		for (MObject el : elements) {
			if (!this.appliesTo(el))
				return false;
		}
		return true;
	}

	public StateMachine getStateMachine() {
		return this.proxy.getElement();
	}

}
