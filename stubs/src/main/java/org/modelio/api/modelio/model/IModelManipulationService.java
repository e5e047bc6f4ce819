// Stand-in for the host's model manipulation service (org.modelio.host.ModelManipulationService carries it out).
package org.modelio.api.modelio.model;

import java.util.List;
import org.modelio.vcore.smkernel.mapi.MObject;

public interface IModelManipulationService {
    /** Copies the elements, with all they own, under the owner; returns the copies of the elements. */
    List<MObject> copyTo(List<MObject> elements, MObject owner);
}
