/*
 * JAXB transport object for one workflow transition, whose two ends are stored as uuid attributes
 * pointing at StateData entries of the same document.
 */
package com.ralvodex.module.workflow.model.data.publish;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;

@XmlAccessorType(XmlAccessType.FIELD)
public class TransitionData {

    public String name;

    public String description;

    /**
     * XML ID that StateData.outgoing and incoming refer to.
     */
    @XmlAttribute
    @XmlID
    public String uuid;

    /**
     * Holds the source state's uuid on output; on input JAXB resolves it back to the StateData
     * object with that ID.
     */
    @XmlIDREF
    @XmlAttribute
    public StateData from;

    /**
     * Target state, stored the same way as from.
     */
    @XmlIDREF
    @XmlAttribute
    public StateData to;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String value) {
        this.uuid = value;
    }

    public StateData getFrom() {
        return this.from;
    }

    public void setFrom(StateData value) {
        this.from = value;
    }

    public StateData getTo() {
        return this.to;
    }

    public void setTo(StateData value) {
        this.to = value;
    }
}
