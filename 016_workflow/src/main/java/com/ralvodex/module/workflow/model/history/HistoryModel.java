package com.ralvodex.module.workflow.model.history;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The history of a workflow assignment: its entries in the order they were added. Stored as XML
 * (HistoryWriter / HistoryReader) in the "workflow.history" note of the assignment.
 */
@XmlRootElement(name = "history")
@XmlAccessorType(XmlAccessType.FIELD)
public class HistoryModel {
    @XmlElement(name = "entry")
    private final List<HistoryEntry> entries = new ArrayList<>();

    /**
     * @return the live list of entries, oldest first.
     */
    public List<HistoryEntry> getEntries() {
        return this.entries;
    }

    /**
     * @return the last added entry, or null when the history is empty.
     */
    public HistoryEntry getLastEntry() {
        return this.entries.isEmpty() ? null : this.entries.get(this.entries.size() - 1);
    }
}
