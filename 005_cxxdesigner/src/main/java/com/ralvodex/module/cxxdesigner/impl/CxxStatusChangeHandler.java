package com.ralvodex.module.cxxdesigner.impl;

import com.ralvodex.module.cxxdesigner.impl.editor.CxxEditionManager;

import org.modelio.api.modelio.model.event.IStatusChangeEvent;
import org.modelio.api.modelio.model.event.IStatusChangeListener;

/**
 * Reloads the editors of generated files when the status of model elements changes (read-only, locked),
 * so that they show whether the code may be edited.
 */
class CxxStatusChangeHandler implements IStatusChangeListener {
    @Override
    public void statusChanged(final IStatusChangeEvent event) {
        CxxEditionManager.getInstance().reloadAllEditors();
    }
}
