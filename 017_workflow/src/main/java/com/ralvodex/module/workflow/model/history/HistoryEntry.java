/*
 * Holds one workflow history record: who acted, which action, an optional message, the state and
 * transition involved as model references, and the instant it happened. JAXB binds the fields
 * directly and converts the two model references and the instant through the nested adapters, so
 * all of them serialize as plain text. Equality and hashing look at author, action, state and
 * instant, and ordering sorts entries by instant, then by author.
 */
package com.ralvodex.module.workflow.model.history;

import java.time.Instant;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * A workflow history entry.
 * <p>
 * Each action performed on a workflow generates an entry in its history, recording the date of the action,
 * the actor and other descriptive details.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class HistoryEntry implements Comparable<HistoryEntry> {
    /**
     * Because access is by field, JAXB writes these as plain elements named after the fields; the
     * getters and setters below are not used for serialization.
     */
    private String who;
    private HistoryAction action;
    private String message;

    /**
     * Serialized through MRefAdaper as three strings (metaclass, identifier, name) rather than as
     * a nested object.
     */
    @XmlElement()
    @XmlJavaTypeAdapter(MRefAdaper.class)
    private MRef currentState;

    /**
     * Kept as ISO-8601 text produced by Instant.toString and read back by Instant.parse, so the
     * value round-trips exactly down to the nanosecond.
     */
    @XmlJavaTypeAdapter(InstantAdaper.class)
    private Instant when;

    /**
     * Uses the same three-string encoding as currentState.
     */
    @XmlElement
    @XmlJavaTypeAdapter(MRefAdaper.class)
    private MRef transition;
    
    public String getWho() {
        return who;
    }

    public void setWho(String value) {
        this.who = value;
    }

    public HistoryAction getAction() {
        return action;
    }

    public void setAction(HistoryAction value) {
        this.action = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public MRef getCurrentState() {
        return currentState;
    }

    public void setCurrentState(MRef value) {
        this.currentState = value;
    }

    public Instant getWhen() {
        return when;
    }

    public void setWhen(Instant value) {
        this.when = value;
    }

    public MRef getTransition() {
        return transition;
    }

    public void setTransition(MRef value) {
        this.transition = value;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Mixes exactly the four fields that equals checks, so equal entries always hash alike;
        // message and transition are left out of both, so two entries differing only there are
        // equal.
        result = prime * result + ((action == null) ? 0 : action.hashCode());
        result = prime * result + ((currentState == null) ? 0 : currentState.hashCode());
        result = prime * result + ((when == null) ? 0 : when.hashCode());
        result = prime * result + ((who == null) ? 0 : who.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        HistoryEntry other = (HistoryEntry) obj;
        // Enum constants are singletons, so a reference comparison is enough for action, including
        // when both are null.
        if (action != other.action)
            return false;
        if (currentState == null) {
            if (other.currentState != null)
                return false;
        } else if (!currentState.equals(other.currentState))
            return false;
        if (when == null) {
            if (other.when != null)
                return false;
        } else if (!when.equals(other.when))
            return false;
        if (who == null) {
            if (other.who != null)
                return false;
        } else if (!who.equals(other.who))
            return false;
        return true;
    }

    /**
     * Orders by date, then by author name; both entries must have a non-null when and who.
     * Remaining ties fall back to the hash code comparison, so entries with the same date and
     * author but a different action or state usually stay distinct in sorted collections. Entries
     * equal under equals compare as 0.
     */
    @Override
    public int compareTo(HistoryEntry o) {
        int res = this.when.compareTo(o.getWhen());
        if (res != 0)
            return res;
        
        res = this.who.compareTo(o.getWho());
        if (res == 0)
            res = Integer.compare(this.hashCode(), o.hashCode());
        return res;
    }
    
    
    private static class MRefAdaper extends XmlAdapter<String[], MRef> {

        @Override
        public MRef unmarshal(String[] v) throws Exception {
            if (v == null)
                return null;
            // Expects the array in the order marshal writes it: metaclass, identifier, name; an
            // array with fewer than three elements throws ArrayIndexOutOfBoundsException.
            return new MRef(v[0], v[1], v[2]);
        }

        @Override
        public String[] marshal(MRef v) throws Exception {
            if (v == null)
                return null;
            else
                return new String[] {v.mc, v.uuid, v.name};
        }
    }
    
    private static class InstantAdaper extends XmlAdapter<String, Instant> {

        @Override
        public Instant unmarshal(String v) throws Exception {
            return Instant.parse(v);
        }

        @Override
        public String marshal(Instant v) throws Exception {
            // Instant.toString always yields ISO-8601 in UTC ending in Z, the format Instant.parse
            // above accepts.
            return v.toString();
        }
    }
}
