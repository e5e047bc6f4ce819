// Stand-in for the host's event of an element moved to another owner.
package org.modelio.api.modelio.model.event;

import org.modelio.vcore.smkernel.mapi.MObject;

public interface IElementMovedEvent {
    MObject getMovedElement();
}
