// Stand-in for the host's model component (RAMC) being built: the elements it exports.
package org.modelio.gproject.ramc.core.model;

import java.util.Collection;
import org.modelio.vcore.smkernel.mapi.MObject;

public interface IModelComponent {
    Collection<MObject> getExportedElements();

    /** The model component's archive artifact (its "ModelComponentArchive" artifact in the model); none unless given. */
    default org.modelio.metamodel.uml.statik.Artifact getArtifact() {
        return null;
    }
}
