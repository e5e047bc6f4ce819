/*
 * Propagates changes of an interface realization to the interface it implements; the four event
 * hooks leave the realization itself untouched and report no change. When a realization is
 * created, updated or moved, getPropagatedActions asks the factory for one UPDATE action on the
 * implemented interface, so that interface is fixed in turn.
 */
package com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers;

import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingAction;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingActionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.InterfaceRealization;

/**
 * Fixes interface realizations.
 */
public class InterfaceRealizationFixer extends AbstractModelFixer {
    public InterfaceRealizationFixer() {
        // NOSONAR
    }

    @Override
    protected boolean onCreate(FixingAction fixAction) {
        return false;
    }

    @Override
    protected boolean onUpdate(FixingAction fixAction) {
        return false;
    }

    @Override
    protected boolean onDelete(FixingAction fixAction) {
        return false;
    }

    @Override
    protected boolean onMove(FixingAction fixAction) {
        return false;
    }

    @Override
    public Collection<FixingAction> getPropagatedActions(FixingAction origin) {
        List<FixingAction> results = new ArrayList<>();

        InterfaceRealization ir = (InterfaceRealization) origin.getMainElement();
        Interface interf = ir.getImplemented();

        // A realization with no implemented interface has nothing to propagate, whatever the
        // event.
        if (interf == null) {
            return Collections.emptyList();
        }

        // DELETE falls to the default branch, so deleting a realization yields an empty list.
        switch (origin.getTriggerEvent()) {
            case CREATE:
            case UPDATE:
            case MOVE:
                FixingAction updateInterf = FixingActionFactory.get().createFixingAction(origin, FixingAction.EventType.UPDATE, interf);
                // The factory may return null; such an action is dropped rather than added.
                if (updateInterf != null) {
                    results.add(updateInterf);
                }
                break;
            default:
                break;
        }
        return results;
    }
}
