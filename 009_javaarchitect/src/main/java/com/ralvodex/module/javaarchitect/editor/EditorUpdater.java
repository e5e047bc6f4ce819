package com.ralvodex.module.javaarchitect.editor;

import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.event.IModelChangeEvent;
import org.modelio.api.modelio.model.event.IModelChangeListener;
import org.modelio.api.module.context.IModuleContext;

/**
 * Reloads the open editors after each model change (a generation or an update from the sources
 * changes what they show).
 */
public class EditorUpdater {
    private final EditorManager editorManager;

    private final IModelChangeListener listener = new IModelChangeListener() {
        @Override
        public void modelChanged(IModelingSession session, IModelChangeEvent event) {
            Display display = Display.getCurrent();
            if (display != null) {
                EditorUpdater.this.editorManager.reloadEditors();
            } else {
                // fired off the UI thread (a generation runs in a progress dialog's thread): queued on it
                Display.getDefault().asyncExec(EditorUpdater.this.editorManager::reloadEditors);
            }
        }
    };

    public EditorUpdater(EditorManager editorManager) {
        this.editorManager = editorManager;
    }

    /**
     * Listen to the model changes, or stop listening.
     */
    public void enable(boolean onOff, IModuleContext context) {
        IModelingSession session = context.getModelingSession();
        session.removeModelListener(this.listener);
        if (onOff) {
            session.addModelListener(this.listener);
        }
    }
}
