package com.ralvodex.module.workflow.model.permission;

import org.modelio.metamodel.uml.behavior.stateMachineModel.Transition;

/**
 * Decides, for a single user, which state machine transitions may be walked.
 */
public interface IPermissionModel {

    /**
     * Is the transition walkable in this permission model.
     * 
     * @param t the transition to walk
     * @return true if the transition is walkable.
     */
    boolean canWalk(Transition t);

    /**
     * Get the user to whom this permission model applies.
     * 
     * @return the user of this model.
     */
    String getUser();
}
