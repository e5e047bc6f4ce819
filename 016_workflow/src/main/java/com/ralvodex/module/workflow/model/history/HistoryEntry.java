/*
 * Holds one workflow history record: who acted, which action, an optional message, a reference to
 * the state at that time, the UTC instant and the walked transition. JAXB binds the public fields
 * directly, and two nested adapters convert each MRef to a three-string array and the Instant to
 * ISO-8601 text. Equality and hashing use only action, current state, instant and user, so entries
 * that differ only in message or transition are equal. Sorting orders entries by instant, then by
 * user, then by hash code.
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
 * With FIELD access, JAXB reads and writes the fields themselves, and the getters and setters
 * below play no part in the XML binding.
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
public class HistoryEntry implements Comparable<HistoryEntry> {
    /**
     * The user who performed the action.
     */
    public String who;

    /**
     * The action performed by the user.
     */
    public HistoryAction action;

    /**
     * A custom message the user may want to write.
     */
    public String message;

    /**
     * The current state at the time of this action.
     */
    @XmlElement
    @XmlJavaTypeAdapter(MRefAdaper.class)
    public MRef currentState;

    /**
     * The time Instant in UTC of this action. The timezone formatting is in ISO-8601 format (ISO_INSTANT)
     */
    @XmlJavaTypeAdapter(InstantAdaper.class)
    public Instant when;

    /**
     * Transition walked by this history entry, null when the action is not a transition/walk.
     */
    @XmlElement
    @XmlJavaTypeAdapter(MRefAdaper.class)
    public MRef transition;

    public String getWho() {
        return this.who;
    }

    public void setWho(String value) {
        this.who = value;
    }

    public HistoryAction getAction() {
        return this.action;
    }

    public void setAction(HistoryAction value) {
        this.action = value;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public MRef getCurrentState() {
        return this.currentState;
    }

    public void setCurrentState(MRef value) {
        this.currentState = value;
    }

    public Instant getWhen() {
        return this.when;
    }

    public void setWhen(Instant value) {
        this.when = value;
    }

    public MRef getTransition() {
        return this.transition;
    }

    public void setTransition(MRef value) {
        this.transition = value;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, so equal entries get the same hash,
        // and a null field counts as 0. With all four fields null, the result is 1 multiplied by
        // 31 four times, which is 923521.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.action == null) ? 0 : this.action.hashCode());
        result = prime * result + ((this.currentState == null) ? 0 : this.currentState.hashCode());
        result = prime * result + ((this.when == null) ? 0 : this.when.hashCode());
        result = prime * result + ((this.who == null) ? 0 : this.who.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        HistoryEntry other = (HistoryEntry) obj;
        if (this.action != other.action) {
            return false;
        }
        if (this.currentState == null) {
            if (other.currentState != null) {
                return false;
            }
        } else if (!this.currentState.equals(other.currentState)) {
            return false;
        }
        if (this.when == null) {
            if (other.when != null) {
                return false;
            }
        } else if (!this.when.equals(other.when)) {
            return false;
        }
        if (this.who == null) {
            if (other.who != null) {
                return false;
            }
        } else if (!this.who.equals(other.who)) {
            return false;
        }
        return true;
    }

    @Override
    public int compareTo(HistoryEntry o) {
        // Earlier instants sort first, so a sorted set or list of entries reads in chronological
        // order. Both entries must have non-null when and who values, because these fields are
        // dereferenced without any check.
        int res = this.when.compareTo(o.getWhen());
        if (res != 0) {
            return res;
        }

        // When two entries share an instant, their users are ordered by String.compareTo, so "a1"
        // sorts before "b1".
        res = this.who.compareTo(o.getWho());
        if (res == 0) {
            // Same time and same user: the hash comparison separates entries by action and current
            // state, so unequal entries seldom compare as 0.
            res = Integer.compare(this.hashCode(), o.hashCode());
        }
        return res;
    }

    /**
     * Converts an MRef to a {mc, uuid, name} array and back, so both methods must keep that
     * element order. A null value passes through as null in both directions.
     */
    private static class MRefAdaper extends XmlAdapter<String[], MRef> {

        @Override
        public MRef unmarshal(String[] v) throws Exception {
            if (v == null) {
                return null;
            }

            // Reads elements 0 to 2, so an array with fewer than three elements throws
            // ArrayIndexOutOfBoundsException.
            return new MRef(v[0], v[1], v[2]);
        }

        @Override
        public String[] marshal(MRef v) throws Exception {
            if (v == null) {
                return null;
            }

            return new String[] { v.mc, v.uuid, v.name };
        }

    }

    /**
     * Writes the instant as Instant.toString() text, which is the ISO-8601 UTC form ending in Z.
     * Instant.parse reads that text back to the same instant, to the same precision.
     */
    private static class InstantAdaper extends XmlAdapter<String, Instant> {

        @Override
        public Instant unmarshal(String v) throws Exception {

            return Instant.parse(v);
        }

        @Override
        public String marshal(Instant v) throws Exception {
            return v.toString();
        }

    }
}
