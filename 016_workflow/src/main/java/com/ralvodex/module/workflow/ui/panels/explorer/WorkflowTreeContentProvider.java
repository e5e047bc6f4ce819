/*
 * Supplies a three-level tree: workflow definitions, their states, then the workflow assignments
 * currently in each state. The data is rebuilt on a background thread whenever the input is set or
 * the model changes. Each run publishes fresh concurrent collections at its start and fills them
 * in place, while the UI thread refreshes the viewer every second and once more at completion. A
 * per-run cancellation flag, replaced on each restart, stops the superseded run at its next check.
 * getMObject is also used by the panel and the label provider to turn any node into the model
 * object it shows.
 */
package com.ralvodex.module.workflow.ui.panels.explorer;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.api.workflow.standard.statemachine.WorkflowDefinition;
import com.ralvodex.module.workflow.impl.WorkflowModule;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.event.IModelChangeEvent;
import org.modelio.api.modelio.model.event.IModelChangeListener;
import org.modelio.metamodel.uml.behavior.stateMachineModel.State;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateVertex;
import org.modelio.vcore.smkernel.mapi.MObject;

class WorkflowTreeContentProvider implements ITreeContentProvider, IModelChangeListener {
    /**
     * Taken from the module singleton at construction, so the module must be initialized before
     * this provider is created.
     */
    private IModelingSession session = WorkflowModule.getInstance().getModuleContext().getModelingSession();

    /**
     * Set on each inputChanged call; it is used for refreshes and by modelChanged to restart with
     * the same viewer.
     */
    private Viewer viewer;

    /**
     * Impacted dependencies grouped by current state.
     */
    private Map<StateVertex, List<WorkflowAssignment>> elementsByState = Collections.emptyMap();

    /**
     * State machines having a valid workflow definition.
     * <p>
     * Invalid definitions are ignored.
     */
    private Set<WorkflowDefinition> workflows = Collections.emptySet();

    /**
     * Cancelled state for the current background computation.
     * <p>
     * Next computation's state is created when a computation is started. This
     * avoids concurrency race conditions between two simultaneous ongoing
     * computations.
     */
    private AtomicBoolean bgCancelled = new AtomicBoolean();

    public WorkflowTreeContentProvider() {
    }

    @Override
    public Object[] getChildren(Object parent) {
        // Only vertices that are State instances become children; other vertex kinds are filtered
        // out.
        if (parent instanceof WorkflowDefinition) {
            WorkflowDefinition workflowDefinition = (WorkflowDefinition) parent;
            return workflowDefinition.getStates()
                    .stream()
                    .filter(State.class::isInstance)
                    .toArray();
        } else if (parent instanceof StateVertex) {
            // Reads whatever the running computation has put into the map so far; an unknown state
            // gives no children.
            return this.elementsByState.getOrDefault(parent, Collections.emptyList()).toArray();
        } else {
            return new Object[0];
        }
    }

    @Override
    public void inputChanged(Viewer newViewer, Object oldInput, Object newInput) {
        this.viewer = newViewer;

        // getDisplay is called on the viewer control, so this must run on the UI thread.
        Display display = this.viewer.getControl().getDisplay();
        final AtomicBoolean oldCancelled = this.bgCancelled;
        final AtomicBoolean newCancelled = new AtomicBoolean();

        // Stop any previous computation
        synchronized (this) {
            oldCancelled.set(true);
        }

        if (newInput != null) {
            // Runs compute on the default asynchronous executor; the new flag is stored after
            // launch so that the next restart cancels this run.
            CompletableFuture<Void> newComputation = CompletableFuture.runAsync(() -> compute(newCancelled));
            this.bgCancelled = newCancelled;

            // display::asyncExec is the executor, so the final refresh runs on the UI thread. If
            // compute threw CancellationException, the dependent stage completes exceptionally and
            // this refresh does not run.
            newComputation.thenRunAsync(() -> this.viewer.refresh(), display::asyncExec);

            // Periodically refresh the new computation view so that results are progressively reloaded while
            // hopefully the user views stay when the computation completes
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Reschedules itself every 1000 ms until the future completes, whether
                    // normally or exceptionally.
                    if (!newComputation.isDone()) { //@formatter:off
                        WorkflowTreeContentProvider.this.viewer.refresh();
                        display.timerExec(1_000, this);
                    } // @formatter:on
                }
            };
            display.timerExec(1_000, runnable);

            // The listener is added only when the input changes from null to non-null and removed
            // only on the reverse change, so repeated restarts do not register it twice.
            if (oldInput == null) {
                this.session.addModelListener(this);
            }
        } else {
            if (oldInput != null) {
                this.session.removeModelListener(this);
            }

            // Do nothing. Leave views keep their elements until they dispose
        }
    }

    @Override
    public void modelChanged(IModelingSession changedSession, IModelChangeEvent event) {
        // Passing the session as old input keeps the listener from being added again. Each model
        // change cancels the running computation and starts a full new one.
        inputChanged(this.viewer, this.session, changedSession);
    }

    /**
     * Compute data in background
     */
    private void compute(AtomicBoolean cancelled) throws CancellationException {
        Map<StateVertex, List<WorkflowAssignment>> newElementsByState = new ConcurrentHashMap<>();
        // Ordered by state machine name, then by identifier so that equal names stay distinct.
        ConcurrentSkipListSet<WorkflowDefinition> newWorkflows = new ConcurrentSkipListSet<>(Comparator.comparing((WorkflowDefinition wd) -> wd.getElement().getName())
                .thenComparing(wd -> wd.getElement().getUuid()));

        // Expose the new collections right away so that the view fills progressively
        synchronized (this) {
            // A run cancelled before reaching this point never publishes its collections.
            if (cancelled.get()) {
                throw new CancellationException();
            }
            this.elementsByState = newElementsByState;
            this.workflows = newWorkflows;
        }

        this.session.findByClass(StateMachine.class)
                .stream()
                .map(WorkflowDefinition::instantiate)
                .filter(Objects::nonNull)
                .forEach(wd -> {
                    newWorkflows.add(wd);
                    // Cancellation is checked only when the count reaches a multiple of 20, for
                    // example after the 20th and 40th definitions, rather than at every step.
                    if (newWorkflows.size() % 20 == 0 && cancelled.get()) {
                        throw new CancellationException();
                    }
                });

        newWorkflows.forEach(wd -> {
            // Groups the impacted dependencies that form valid assignments by their current state;
            // a dependency whose assignment fails to instantiate is dropped.
            Map<StateVertex, List<WorkflowAssignment>> wdmap = wd.getElement()
                    .getImpactedDependency()
                    .stream()
                    .map(WorkflowAssignment::instantiate)
                    .filter(Objects::nonNull)
                    .collect(Collectors.groupingBy(WorkflowAssignment::getCurrentState));
            // Checked once per definition, before that definition's grouping is merged into the
            // published map.
            if (cancelled.get()) {
                throw new CancellationException();
            }
            newElementsByState.putAll(wdmap);
        });
    }
    
    @Override
    public Object[] getElements(Object input) {
        // Returns the definitions found so far, in name-then-identifier order.
        return this.workflows.toArray();
    }

    @Override
    public Object getParent(Object element) {
        if (element instanceof WorkflowDefinition) {
            return null;
        } else if (element instanceof StateVertex) {
            // Linear scan over the definitions; returns null if none contains the state.
            for (WorkflowDefinition wd : this.workflows) {
                if (wd.getStates().contains(element)) {
                    return wd;
                }
            }
        } else if (element instanceof WorkflowAssignment) {
            return ((WorkflowAssignment) element).getCurrentState();
        }
        return null;
    }

    /**
     * A definition maps to its state machine, a state to itself, and an assignment to the impacted
     * element of its dependency; any other node gives null.
     */
    public static MObject getMObject(Object element) {
        if (element instanceof WorkflowDefinition) {
            WorkflowDefinition wd = (WorkflowDefinition) element;
            return wd.getElement();

        } else if (element instanceof StateVertex) {
            return (StateVertex) element;

        } else if (element instanceof WorkflowAssignment) {
            return ((WorkflowAssignment) element).getElement().getImpacted();
        }
        return null;
    }

    @Override
    public boolean hasChildren(Object element) {
        if (element instanceof WorkflowDefinition) {
            WorkflowDefinition wd = (WorkflowDefinition) element;
            return !wd.getStates().isEmpty();
        } else if (element instanceof StateVertex) {
            // Like getChildren, this reads the partially filled map.
            return !this.elementsByState.getOrDefault(element, Collections.EMPTY_LIST).isEmpty();
        } else if (element instanceof WorkflowAssignment) {
            return false;
        }
        return false;
    }

    @Override
    public void dispose() {
        this.session.removeModelListener(this);
    }
}
