/*
 * Stores the actor it is given without checking its stereotype, and getElement returns that same
 * actor.
 */
package com.ralvodex.module.mafcore.mda.businessarchitecture.model;

import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;

/**
 * Wraps an actor stereotyped OrganizationParticipant.
 */
public class OrganizationParticipant {
    /** The wrapped actor. */
    protected Actor element;

    public OrganizationParticipant(Actor element) {
        this.element = element;
    }

    public Actor getElement() {
        return this.element;
    }
}
