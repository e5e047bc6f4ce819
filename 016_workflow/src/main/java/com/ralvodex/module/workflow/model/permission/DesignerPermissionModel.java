package com.ralvodex.module.workflow.model.permission;

import org.modelio.metamodel.uml.behavior.stateMachineModel.Transition;

/**
 * Grants any transition the user may write that is not RAMC. Every other transition goes to the
 * delegate, or is granted when there is no delegate.
 */
public class DesignerPermissionModel implements IPermissionModel {
    /**
     * The user to whom this model belongs.
     */
    private final String user;

    /**
     * Permission model consulted for transitions the user cannot modify, may be null.
     */
    private final IPermissionModel delegate;

    /**
     * @param user The user to whom this model belongs.
     */
    public DesignerPermissionModel(String user) {
        this.user = user;
        this.delegate = null;
    }

    @Override
    public boolean canWalk(Transition t) {

        if (!t.getStatus().isRamc() && t.getStatus().isUserWrite()) {
            return true;
        }

        // With no delegate, read-only or RAMC transitions are walkable too.
        if (this.delegate == null) {
            return true;
        }

        return this.delegate.canWalk(t);
    }

    @Override
    public String getUser() {
        return this.user;
    }

    @Override
    public String toString() {
        return String.format("DesignerPermissionModel [user=%s]", getUser());
    }

    public DesignerPermissionModel(String user, IPermissionModel delegate) {
        this.user = user;
        this.delegate = delegate;
    }
}
