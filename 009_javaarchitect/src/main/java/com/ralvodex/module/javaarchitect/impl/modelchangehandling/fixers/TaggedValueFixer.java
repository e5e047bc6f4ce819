/*
 * Propagates tagged value changes to the model element the value annotates, leaving the tagged
 * value itself unchanged in every event hook. Create, update and delete yield one UPDATE action on
 * the annotated element; a move first adds an UPDATE on the origin action's auxiliary element and
 * then falls through to the same step. Actions the factory returns as null are left out, so the
 * list may hold zero, one or two entries.
 */
package com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers;

import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingAction;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingActionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;

/**
 * Fix TaggedValues.
 */
public class TaggedValueFixer extends AbstractModelFixer {
    public TaggedValueFixer() {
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
        TaggedValue tv = (TaggedValue) origin.getMainElement();
        // Null when the tagged value annotates no element; then only a move's auxiliary-element
        // action can be produced.
        ModelElement parent = tv.getAnnoted();

        switch (origin.getTriggerEvent()) {
            case MOVE:
                // Update the old parent
                FixingAction updateOldParent = FixingActionFactory.get().createFixingAction(origin, FixingAction.EventType.UPDATE,
                        origin.getAuxiliaryElement(), null);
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
            // Events outside the four handled ones produce no actions.
            default:
                break;
        }
        return results;
    }
}
