/*
 * Immutable report entry that ties a message, a description and a kind to a model element, where
 * the element may be null. Entries sort first by kind in declaration order, ERROR before WARNING
 * before INFO, and then by the tie-breakers in ORDER.
 */
package com.ralvodex.module.privacizmodel.ui.report;

import java.util.Comparator;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * One line of a report: a message about a model element.
 */
public class ElementMessage implements Comparable<ElementMessage> {
    public enum MessageKind {
        ERROR,
        WARNING,
        INFO
    }

    /**
     * After kind, entries compare by message, then by element uuid, then by description. A null
     * message or description sorts first, and a null element counts as "", so it comes before any
     * element with the same kind and message.
     */
    private static final Comparator<ElementMessage> ORDER = Comparator.comparing((ElementMessage m) -> m.kind)
            .thenComparing(m -> m.message, Comparator.nullsFirst(Comparator.naturalOrder()))
            .thenComparing(m -> m.element == null ? "" : m.element.getUuid())
            .thenComparing(m -> m.description, Comparator.nullsFirst(Comparator.naturalOrder()));

    public final MObject element;

    public final String message;

    public final String description;

    public final MessageKind kind;

    public ElementMessage(MObject element, String message, String description, MessageKind kind) {
        this.element = element;
        this.message = message;
        this.description = description;
        this.kind = kind;
    }

    @Override
    public int compareTo(ElementMessage other) {
        return ORDER.compare(this, other);
    }
}
