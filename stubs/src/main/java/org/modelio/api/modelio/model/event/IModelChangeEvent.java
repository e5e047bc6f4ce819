// Stand-in for the host's model change event, given to listeners when a transaction commits.
package org.modelio.api.modelio.model.event;

import java.util.Set;
import org.modelio.vcore.smkernel.mapi.MObject;

public interface IModelChangeEvent {
    Set<MObject> getCreationEvents();

    Set<MObject> getUpdateEvents();

    Set<MObject> getDeleteEvents();

    Set<IElementMovedEvent> getMoveEvents();
}
