/*
 * Turns each committed model-change event into fixing actions, merges in the actions they
 * propagate and executes each action's fixer inside one transaction. A running flag shared between
 * calls makes events raised while fixers work return at once. The flag is cleared just before
 * commit, so the commit's own event starts a fresh round, and reset swaps the parameters that
 * later rounds see.
 */
package com.ralvodex.module.javaarchitect.impl.modelchangehandling;

import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingAction;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingActionFactory;

import java.util.Set;
import java.util.TreeSet;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.event.IElementMovedEvent;
import org.modelio.api.modelio.model.event.IModelChangeEvent;
import org.modelio.api.modelio.model.event.IModelChangeHandler;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Runs the model fixers on every committed model change: one fixing action per created, updated,
 * deleted or moved element that a fixer handles, with the actions they propagate, in one
 * transaction. The changes the fixers make are committed, which fires this handler again on them.
 */
public class ModelChangeHandler implements IModelChangeHandler {
    private IModelFixerConfig config;

    /**
     * True only while fixers execute inside the transaction; any event delivered then is ignored.
     */
    private boolean running;

    public ModelChangeHandler(IModelFixerConfig config) {
        this.config = config;
    }

    /**
     * Use new module parameters from now on.
     */
    public void reset(IModelFixerConfig newConfig) {
        this.config = newConfig;
    }

    @Override
    public void handleModelChange(IModelingSession session, IModelChangeEvent event) {
        if (this.running) {
            return;
        }
        FixingActionFactory factory = FixingActionFactory.get();
        // The TreeSet keeps actions in their natural order and drops any action that compares
        // equal to one already held.
        Set<FixingAction> actions = new TreeSet<>();
        for (MObject o : event.getCreationEvents()) {
            add(actions, factory.createFixingAction(FixingAction.EventType.CREATE, o));
        }
        for (MObject o : event.getUpdateEvents()) {
            add(actions, factory.createFixingAction(FixingAction.EventType.UPDATE, o));
        }
        for (MObject o : event.getDeleteEvents()) {
            add(actions, factory.createFixingAction(FixingAction.EventType.DELETE, o));
        }
        for (IElementMovedEvent m : event.getMoveEvents()) {
            add(actions, factory.createFixingAction(FixingAction.EventType.MOVE, m.getMovedElement()));
        }
        // No action means nothing to fix, so no transaction is opened.
        if (actions.isEmpty()) {
            return;
        }
        // Propagated actions are computed once from the collected set and merged into it, with
        // duplicates collapsing the same way.
        actions.addAll(factory.getPropagatedActions(actions));

        this.running = true;
        try (ITransaction t = session.createTransaction("Java model fixers")) {
            boolean changed = false;
            for (FixingAction action : actions) {
                // The non-short-circuit |= runs every action even after one has already reported a
                // change.
                changed |= action.getFixer().execute(action, this.config);
            }
            if (changed) {
                // Cleared before commit so that the change event the commit raises is handled as a
                // new round rather than ignored.
                this.running = false;
                t.commit();
            }
        } finally {
            // Also reached on an exception or when no fixer changed anything, in which case the
            // transaction is closed without commit.
            this.running = false;
        }
    }

    private static void add(Set<FixingAction> actions, FixingAction action) {
        if (action != null) {
            actions.add(action);
        }
    }
}
