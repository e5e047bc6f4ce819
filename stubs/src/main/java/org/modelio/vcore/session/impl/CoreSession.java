// Stand-in for the host's internal session of a model element: its model, where references are resolved.
package org.modelio.vcore.session.impl;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.host.ModelObject;
import org.modelio.vcore.smkernel.mapi.MObject;

public final class CoreSession {
    private final IModelingSession model;

    private CoreSession(IModelingSession model) {
        this.model = model;
    }

    /** The session that holds the element. */
    public static CoreSession getSession(MObject element) {
        return new CoreSession(ModelObject.of(element).getSession());
    }

    public IModelingSession getModel() {
        return this.model;
    }
}
