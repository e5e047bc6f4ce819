// Stand-in for the host's model change listener, told after each commit.
package org.modelio.api.modelio.model.event;

public interface IModelChangeListener {
    void modelChanged(IModelChangeEvent event);
}
