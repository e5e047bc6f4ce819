package com.ralvodex.module.cxxdesigner.impl;

import com.ralvodex.module.cxxdesigner.impl.editor.CxxEditionManager;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.event.IModelChangeEvent;
import org.modelio.api.modelio.model.event.IModelChangeListener;

/**
 * Reloads the editors of generated files once a model change is committed, as the code they show may
 * have been regenerated or moved.
 */
class ModelChangeListener implements IModelChangeListener {
    @Override
    public void modelChanged(final IModelingSession session, final IModelChangeEvent event) {
        CxxEditionManager.getInstance().reloadAllEditors();
    }
}
