/*
 * Propagates parameter changes to the operation that owns the parameter; the four event hooks
 * never alter the parameter itself. The owning operation is the one the parameter is the return
 * value of, or else the one it belongs to as a parameter. Create, update and delete send one
 * UPDATE to that operation, while a move first also updates the origin action's auxiliary element
 * and then falls through, giving up to two actions.
 */
package com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers;

import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingAction;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingActionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;

/**
 * Fix parameters.
 */
public class ParameterFixer extends AbstractModelFixer {
    public ParameterFixer() {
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
        Parameter parameter = (Parameter) origin.getMainElement();
        // The return-value link is checked first; a parameter attached to neither operation gives
        // null and no parent action.
        Operation parent = (parameter.getReturned() != null) ? parameter.getReturned() : parameter.getComposed();

        switch (origin.getTriggerEvent()) {
            case MOVE:
                // Update the old parent
                FixingAction updateOldParent = FixingActionFactory.get().createFixingAction(origin, FixingAction.EventType.UPDATE,
                        origin.getAuxiliaryElement(), null);
                // The factory can return null, in which case that action is simply omitted.
                if (updateOldParent != null) {
                    results.add(updateOldParent);
                }
                // fall through
            case CREATE:
            case DELETE:
            case UPDATE:
                if (parent != null) {
                    FixingAction updateParent = FixingActionFactory.get().createFixingAction(origin, FixingAction.EventType.UPDATE,
                            parent);
                    if (updateParent != null) {
                        results.add(updateParent);
                    }
                }
                break;
            default:
                break;
        }
        return results;
    }
}
