// Stand-in for the host's static access to its services (the services of the running host stand-in).
package org.modelio.api.modelio;

public final class Modelio {
    private static IModelioServices instance;

    private Modelio() {
    }

    public static IModelioServices getInstance() {
        return instance;
    }

    private static org.modelio.api.modelio.model.IModelingSession session;

    /** The open modelling session. */
    public static org.modelio.api.modelio.model.IModelingSession getModelingSession() {
        return session;
    }

    /** Set by the host's session when it opens. */
    public static void setModelingSession(org.modelio.api.modelio.model.IModelingSession openSession) {
        session = openSession;
    }

    /** Set by the host when it starts. */
    public static void setInstance(IModelioServices services) {
        instance = services;
    }
}
