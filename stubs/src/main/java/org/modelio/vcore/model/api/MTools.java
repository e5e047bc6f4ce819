// Stand-in for the host's model tools of a session: its element factories and its namer.
package org.modelio.vcore.model.api;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.host.StandardModelFactory;
import org.modelio.metamodel.mmextensions.standard.factory.IStandardModelFactory;
import org.modelio.vcore.smkernel.mapi.MObject;

public final class MTools {
    private final IModelingSession session;

    private MTools(IModelingSession session) {
        this.session = session;
    }

    /** The tools of the session that holds the element. */
    public static MTools get(MObject element) {
        return new MTools(ModelingSessionRegistry.getSession(element));
    }

    /** The factory of that type (the stand-in has the standard one). */
    public <T> T getModelFactory(Class<T> factoryType) {
        if (factoryType == IStandardModelFactory.class) {
            return factoryType.cast(new StandardModelFactory(this.session));
        }
        throw new IllegalArgumentException("No model factory " + factoryType.getName());
    }

    public Namer getNamer() {
        return new Namer();
    }

    /** Names elements uniquely among their siblings. */
    public static final class Namer {
        /** The element's metaclass name (or its name), followed by the first number no sibling of the same name has. */
        public String getUniqueName(MObject element) {
            String base = element.getName() == null || element.getName().isEmpty() ? element.getMClass().getName() : element.getName();
            MObject owner = element.getCompositionOwner();
            java.util.Set<String> taken = new java.util.HashSet<>();
            if (owner != null) {
                for (MObject sibling : owner.getCompositionChildren()) {
                    if (sibling != element) {
                        taken.add(sibling.getName());
                    }
                }
            }
            for (int i = 1;; i++) {
                String name = base + i;
                if (!taken.contains(name)) {
                    return name;
                }
            }
        }
    }
}
