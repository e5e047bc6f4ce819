// Stand-in for the host's registry of modelling sessions: the session that holds a model element.
package org.modelio.api.modelio.model;

import org.modelio.host.ModelObject;
import org.modelio.vcore.smkernel.mapi.MObject;

public final class ModelingSessionRegistry {
    private ModelingSessionRegistry() {
    }

    public static IModelingSession getSession(MObject element) {
        return ModelObject.of(element).getSession();
    }
}
