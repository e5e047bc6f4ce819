/*
 * Propagates changes of a tagged value's parameter to the tagged value that holds it; none of the
 * event hooks change the parameter itself. For create, update and delete, getPropagatedActions
 * produces one UPDATE on the annotated tagged value, if there is one. For a move it first queues
 * an UPDATE on the origin action's auxiliary element, then falls through, so a move yields up to
 * two actions in that order.
 */
package com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers;

import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingAction;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingActionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.TagParameter;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;

/**
 * Fix Parameters of Tagged Values.
 */
public class TagParameterFixer extends AbstractModelFixer {
    public TagParameterFixer() {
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
        TagParameter tagParam = (TagParameter) origin.getMainElement();
        // A parameter not attached to any tagged value gives null here; a move's auxiliary-element
        // action is still produced, but no tagged-value action is.
        TaggedValue taggedValue = tagParam.getAnnoted();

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
                if (taggedValue != null) {
                    FixingAction updateParent = FixingActionFactory.get().createFixingAction(origin, FixingAction.EventType.UPDATE,
                            taggedValue);
                    if (updateParent != null) {
                        results.add(updateParent);
                    }
                }
                break;
            // Any other trigger event yields an empty list.
            default:
                break;
        }
        return results;
    }
}
