// Stand-in for the host's model change handler, called at each commit with the session and the changes.
package org.modelio.api.modelio.model.event;

import org.modelio.api.modelio.model.IModelingSession;

public interface IModelChangeHandler {
    void handleModelChange(IModelingSession session, IModelChangeEvent event);
}
