/*
 * JAXB binding of one packaged workflow: with field access, JAXB reads and writes the public
 * fields, and the getters and setters only pass through to them. States and transitions come from
 * repeated State and Transition elements. Both lists start empty, are returned live and have no
 * setters, so callers fill them in place.
 */
package com.ralvodex.module.workflow.model.data.publish;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;

/**
 * One packaged workflow in "workflow_component.xml": its states, its transitions and the initial
 * (assign) transition, which refers to one of the transitions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkflowData {

    public String uuid;

    public String name;

    public String version;

    public String description;

    @XmlIDREF
    public TransitionData initial;

    @XmlElement(name = "State")
    public List<StateData> states = new ArrayList<>();

    @XmlElement(name = "Transition")
    public List<TransitionData> transitions = new ArrayList<>();

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String value) {
        this.uuid = value;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public TransitionData getInitial() {
        return this.initial;
    }

    public void setInitial(TransitionData value) {
        this.initial = value;
    }

    public List<StateData> getStates() {
        return this.states;
    }

    public List<TransitionData> getTransitions() {
        return this.transitions;
    }
}
