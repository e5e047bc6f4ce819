package com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers;

import com.ralvodex.module.javaarchitect.impl.modelchangehandling.IModelFixerConfig;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingAction;

import java.util.Collection;

/**
 * Keeps one metaclass's elements consistent with the Java profile after a model change.
 */
public interface IModelFixer {
    /**
     * Fix the action's main element.
     * @return true when the model was changed.
     */
    boolean execute(FixingAction fixAction, IModelFixerConfig config);

    /**
     * The actions that the change of the action's element triggers on other elements.
     */
    Collection<FixingAction> getPropagatedActions(FixingAction origin);
}
