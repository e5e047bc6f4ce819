// Host stand-in: a model transaction. Commit passes its changes to the enclosing transaction or, for the
// outermost one, to the change listeners; rollback (or close without commit) undoes them.
package org.modelio.host;

import java.util.ArrayList;
import java.util.List;
import org.modelio.api.modelio.model.ITransaction;

final class Transaction extends Session.Event implements ITransaction {
    private final Session session;

    private final Transaction parent;

    final List<Runnable> undo = new ArrayList<>();

    private boolean done;

    Transaction(Session session, Transaction parent, String name) {
        this.session = session;
        this.parent = parent;
    }

    @Override
    public void commit() {
        end();
        if (this.parent != null) {
            this.parent.undo.addAll(this.undo);
            this.parent.created.addAll(this.created);
            this.parent.updated.addAll(this.updated);
            this.parent.deleted.addAll(this.deleted);
        } else if (!this.created.isEmpty() || !this.updated.isEmpty() || !this.deleted.isEmpty()) {
            this.session.fire(this);
        }
    }

    @Override
    public void rollBack() {
        end();
        this.session.undo(this.undo);
    }

    @Override
    public void close() {
        if (!this.done) {
            rollBack();
        }
    }

    private void end() {
        if (this.done) {
            throw new IllegalStateException("transaction already ended");
        }
        this.done = true;
        this.session.current = this.parent;
    }
}
