/*
 * Holds three flags for the diagram drawn after a reverse: whether tables show their attributes,
 * whether they show their constraints, and whether the foreign key links between them are drawn.
 * The constructor sets them once and nothing changes them afterwards.
 */
package com.garvato.modelio.sqldesigner.api;

/**
 * What the diagram of a reversed database shows.
 */
public class DiagramConfiguration {
    private final boolean showAttributes;

    private final boolean showConstraintes;

    private final boolean showFkLinks;

    public DiagramConfiguration(boolean showAttributes, boolean showConstraintes, boolean showFkLinks) {
        this.showAttributes = showAttributes;
        this.showConstraintes = showConstraintes;
        this.showFkLinks = showFkLinks;
    }

    public boolean isShowAttributes() {
        return this.showAttributes;
    }

    public boolean isShowConstraintes() {
        return this.showConstraintes;
    }

    public boolean isShowFkLinks() {
        return this.showFkLinks;
    }
}
