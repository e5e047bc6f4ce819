package com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers;

import com.ralvodex.module.javaarchitect.api.JavaArchitectProxyFactory;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.IModelFixerConfig;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingAction;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingActionFactory;

import java.util.Collection;
import java.util.Collections;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

/**
 * A fixer that dispatches an action on its trigger event. Deleted elements are not fixed: only
 * the actions they propagate run.
 */
public abstract class AbstractModelFixer implements IModelFixer {
    private IModelFixerConfig config;

    @Override
    public boolean execute(FixingAction fixAction, IModelFixerConfig fixerConfig) {
        this.config = fixerConfig;
        if (fixAction.getTriggerEvent() != FixingAction.EventType.DELETE && !fixAction.getMainElement().isValid()) {
            return false;
        }
        switch (fixAction.getTriggerEvent()) {
        case CREATE:
            return onCreate(fixAction);
        case UPDATE:
            return onUpdate(fixAction);
        case DELETE:
            return onDelete(fixAction);
        case MOVE:
            return onMove(fixAction);
        default:
            return false;
        }
    }

    /**
     * The module parameters of the running fix.
     */
    protected IModelFixerConfig getConfig() {
        return this.config;
    }

    /**
     * An element that carries a Java stereotype (Java package, class, interface...).
     */
    protected boolean isJavaElement(Object element) {
        return element instanceof ModelElement && JavaArchitectProxyFactory.instantiate((ModelElement) element) != null;
    }

    /**
     * An element created in a Java element, with no Java stereotype of its own, gets the given one.
     */
    protected boolean addStereotypeInJavaOwner(FixingAction fixAction, Stereotype stereotype) {
        ModelTree element = (ModelTree) fixAction.getMainElement();
        if (isJavaElement(element.getOwner()) && JavaArchitectProxyFactory.instantiate(element) == null) {
            element.getExtension().add(stereotype);
            return true;
        }
        return false;
    }

    /**
     * The UPDATE of the element's composition owner, for a valid element that has one.
     */
    protected Collection<FixingAction> updateOfOwner(FixingAction origin) {
        ModelElement element = (ModelElement) origin.getMainElement();
        if (!element.isValid() || element.getCompositionOwner() == null) {
            return Collections.emptyList();
        }
        FixingAction update = FixingActionFactory.get().createFixingAction(origin, FixingAction.EventType.UPDATE, element.getCompositionOwner());
        return update != null ? Collections.singletonList(update) : Collections.emptyList();
    }

    protected abstract boolean onCreate(FixingAction fixAction);

    protected abstract boolean onUpdate(FixingAction fixAction);

    protected abstract boolean onDelete(FixingAction fixAction);

    protected abstract boolean onMove(FixingAction fixAction);

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
