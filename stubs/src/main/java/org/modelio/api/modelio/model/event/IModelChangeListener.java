// Stand-in for the host's model change listener, told after each commit.
package org.modelio.api.modelio.model.event;

public interface IModelChangeListener {
    /** The older form, with the event only: what the host's form with the session calls by default. */
    default void modelChanged(IModelChangeEvent event) {
        // nothing by default
    }

    /** What the host calls after each commit. */
    default void modelChanged(org.modelio.api.modelio.model.IModelingSession session, IModelChangeEvent event) {
        modelChanged(event);
    }
}
