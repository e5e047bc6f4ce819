// Stand-in for the host's status change event: the elements whose status changed.
package org.modelio.api.modelio.model.event;

import java.util.Set;
import org.modelio.vcore.smkernel.mapi.MObject;

public interface IStatusChangeEvent {
    Set<MObject> getChangedElements();
}
