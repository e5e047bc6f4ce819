package com.ralvodex.module.cxxdesigner.impl.events;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.IModule;

/**
 * The module's reaction to a change of one model element.
 */
public interface IEventHandler {
    /** @return true when the handler changed the model */
    boolean handleCreate(IModelingSession session, IModule module);

    /** @return true when the handler changed the model */
    boolean handleUpdate(IModelingSession session, IModule module);

    /** @return true when the handler changed the model */
    boolean handleDelete(IModelingSession session, IModule module);
}
