/*
 * Keeps a per-user table of transition UUIDs mapped to walk flags. setPermission fills the table,
 * and canWalk looks up a transition by its UUID and denies any transition that was never recorded.
 */
package com.ralvodex.module.workflow.model.permission;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.modelio.metamodel.uml.behavior.stateMachineModel.Transition;

public class PermissionModel implements IPermissionModel {
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final String user;

    @Override
    public boolean canWalk(Transition t) {
        // A transition is walkable only when its UUID was stored with true. Both unknown UUIDs and
        // UUIDs stored with false return false.
        return this.permissions.getOrDefault(t.getUuid(), Boolean.FALSE).booleanValue();
    }

    public void setPermission(String transitionUuid, boolean mayWalk) {
        // A later call for the same UUID replaces the earlier flag.
        this.permissions.put(transitionUuid, mayWalk);
    }

    /**
     * @param user The user to whom this model belongs.
     */
    public PermissionModel(String user) {
        this.user = user;
    }

    @Override
    public String getUser() {
        return this.user;
    }

    @Override
    public String toString() {
        return String.format("PermissionModel [user=%s : %s]", getUser(),
                this.permissions.entrySet().stream().map(en -> en.getKey() + ":" + en.getValue())
                        .collect(Collectors.joining(", \n\t", "(", ")")));
    }

}
