/*
 * Keeps a list item's style and counts how many bullet lists enclose the list that holds it.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.writer.output;

import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

/**
 * One item of a list, at its nesting level (0 for a top-level item).
 */
public abstract class AbstractBullet extends AbstractTextOutput {
    protected final IStyle bulletStyle;

    protected int listLevel;

    protected AbstractBullet(AbstractDocument document, AbstractBulletList parent, IStyle bulletStyle) {
        super(document, parent);
        this.bulletStyle = bulletStyle;
        // The walk starts above the parent list, so that list is not counted and only
        // AbstractBulletList ancestors add one: an item in a list nested inside one other list
        // gets level 1.
        for (IOutput o = parent.getParent(); o != null; o = o.getParent()) {
            if (o instanceof AbstractBulletList) {
                this.listLevel++;
            }
        }
    }
}
