// Stand-in for the host's model change listener, told after each commit.
package org.modelio.api.modelio.model.event;

public interface IModelChangeListener {
    /** What the host calls after each commit. */
    void modelChanged(org.modelio.api.modelio.model.IModelingSession session, IModelChangeEvent event);
}
