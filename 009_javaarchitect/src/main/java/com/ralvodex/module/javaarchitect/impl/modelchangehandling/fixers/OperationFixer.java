/*
 * Removes Java stereotypes from a newly created operation when they do not fit, and asks for the
 * owning element to be fixed after any operation change. onCreate checks the getter, setter and
 * standard-method stereotypes in that order and stops at the first one it removes, returning true
 * when the model was altered. getPropagatedActions turns each create, update, move or delete of an
 * owned operation into one UPDATE action on its owner.
 */
package com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaGetter;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaSetter;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.StandardMethod;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingAction;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingActionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Operation;

/**
 * Fixes operations
 */
public class OperationFixer extends AbstractModelFixer {
    public OperationFixer() {
        // NOSONAR
    }

    @Override
    protected boolean onCreate(FixingAction fixAction) {
        Operation op = (Operation) fixAction.getMainElement();

        JavaGetter jGetter = JavaGetter.instantiate(op);
        if (jGetter != null) {
            // If missing component's dependency is detected, remove the stereotype
            if (jGetter.getGetterDep().isEmpty()) {
                op.getExtension().remove(JavaGetter.MdaTypes.STEREOTYPE_ELT);
                // Returning here skips the setter and standard-method checks for this call.
                return true;
            }
        }

        JavaSetter jSetter = JavaSetter.instantiate(op);
        if (jSetter != null) {
            // If missing component's dependency is detected, remove the stereotype
            if (jSetter.getSetterDep().isEmpty()) {
                op.getExtension().remove(JavaSetter.MdaTypes.STEREOTYPE_ELT);
                return true;
            }
        }

        // A standard-method stereotype is dropped when the owner already has another operation
        // with the same name; Objects.equals keeps the operation from matching itself. Example:
        // creating a second operation named foo in a class that already has one removes the
        // stereotype from the new operation and returns true.
        if (StandardMethod.canInstantiate(op)) {
            boolean modelChanged = false;
            for (Operation other : op.getOwner().getOwnedOperation()) {
                if (StandardMethod.canInstantiate(op) && op.getName().equals(other.getName())
                        && !Objects.equals(op, other)) {
                    op.getExtension().remove(StandardMethod.MdaTypes.STEREOTYPE_ELT);
                    modelChanged = true;
                }
            }
            // False when no name clash was found, leaving the stereotype in place.
            return modelChanged;

        }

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
        Operation operation = (Operation) origin.getMainElement();

        ModelElement parent = operation.getOwner();
        // An operation without an owner has no parent to update.
        if (parent == null) {
            return Collections.emptyList();
        }

        // Capacity one, since at most a single action on the owner is produced.
        List<FixingAction> results = new ArrayList<>(1);
        switch (origin.getTriggerEvent()) {
            case MOVE:
            case CREATE:
            case DELETE:
            case UPDATE:
                FixingAction updateParent = FixingActionFactory.get().createFixingAction(origin, FixingAction.EventType.UPDATE,
                        parent);
                if (updateParent != null) {
                    results.add(updateParent);
                }
                break;
            default:
                break;
        }
        return results;
    }
}
