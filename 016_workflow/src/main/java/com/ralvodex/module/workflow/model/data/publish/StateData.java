/*
 * JAXB transport object for one workflow state, marshalled field by field, that links to its
 * transitions by reference rather than by nesting them.
 */
package com.ralvodex.module.workflow.model.data.publish;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;

@XmlAccessorType(XmlAccessType.FIELD)
public class StateData {

    public String description;

    /**
     * Written as an attribute and declared as the XML ID, so TransitionData.from and to can point
     * at this state by its uuid; it must be unique within one document for those references to
     * resolve.
     */
    @XmlAttribute
    @XmlID
    public String uuid;

    public String name;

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

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * Written as a list of transition uuids, so each listed transition has to be marshalled in the
     * same document with its own uuid.
     */
    @XmlIDREF
    public List<TransitionData> outgoing = new ArrayList<>();

    public List<TransitionData> getOutgoing() {
        return this.outgoing;
    }

    public void setOutgoing(List<TransitionData> value) {
        this.outgoing = value;
    }

    @XmlIDREF
    public List<TransitionData> incoming = new ArrayList<>();

    public List<TransitionData> getIncoming() {
        return this.incoming;
    }

    public void setIncoming(List<TransitionData> value) {
        this.incoming = value;
    }

}
