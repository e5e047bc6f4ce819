// Host stand-in: a many-valued feature of a model element; it keeps the opposite ends and the undo log in step.
package org.modelio.host;

import org.eclipse.emf.common.util.BasicEList;

final class ElementList extends BasicEList<Object> {
    private static final long serialVersionUID = 1L;

    private final ModelObject holder;

    private final String feature;

    /** While true, changes come from the opposite end and are neither logged nor passed on. */
    boolean raw;

    ElementList(ModelObject holder, String feature) {
        this.holder = holder;
        this.feature = feature;
    }

    @Override
    protected boolean isUnique() {
        return true;
    }

    @Override
    protected void didAdd(int index, Object newObject) {
        if (!this.raw) {
            this.holder.session.changed(this.holder, () -> remove(newObject));
            this.holder.linkOpposite(this.feature, newObject);
        }
    }

    @Override
    protected void didRemove(int index, Object oldObject) {
        if (!this.raw) {
            // rollback puts it back where it was
            this.holder.session.changed(this.holder, () -> add(Math.min(index, size()), oldObject));
            this.holder.unlinkOpposite(this.feature, oldObject);
        }
    }

    void rawAdd(Object o) {
        this.raw = true;
        try {
            add(o);
        } finally {
            this.raw = false;
        }
    }

    void rawRemove(Object o) {
        this.raw = true;
        try {
            remove(o);
        } finally {
            this.raw = false;
        }
    }
}
