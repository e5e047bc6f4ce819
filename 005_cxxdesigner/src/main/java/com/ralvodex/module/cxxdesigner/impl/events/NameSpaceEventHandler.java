package com.ralvodex.module.cxxdesigner.impl.events;

import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.file.CxxFileUpdater;

import java.io.IOException;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * C++ class event handler: once a class is renamed or moved, the files generated under its former name
 * are kept, deleted or backed up, as the SynchronizeFiles parameter says (CxxFileUpdater).
 */
class NameSpaceEventHandler implements IEventHandler {
    private final NameSpace element;

    NameSpaceEventHandler(final NameSpace element) {
        this.element = element;
    }

    @Override
    public boolean handleCreate(final IModelingSession session, final IModule module) {
        return false;
    }

    /** @return false: the files change, not the model */
    @Override
    public boolean handleUpdate(final IModelingSession session, final IModule module) {
        final CxxFileUpdater updater = new CxxFileUpdater();
        try {
            updater.onUpdate(this.element, updater.getSyncMode());
        } catch (final IOException e) {
            CxxDesignerModule.getInstance().getModuleContext().getLogService().error(e);
        }
        return false;
    }

    @Override
    public boolean handleDelete(final IModelingSession session, final IModule module) {
        final CxxFileUpdater updater = new CxxFileUpdater();
        try {
            updater.onDelete(this.element, updater.getSyncMode());
        } catch (final IOException e) {
            CxxDesignerModule.getInstance().getModuleContext().getLogService().error(e);
        }
        return false;
    }
}
