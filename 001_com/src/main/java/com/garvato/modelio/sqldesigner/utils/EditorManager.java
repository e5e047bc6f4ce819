package com.garvato.modelio.sqldesigner.utils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

/**
 * The windows the module opened (wizards, dialogs); they are closed when the module stops.
 */
public class EditorManager {
    private static final EditorManager INSTANCE = new EditorManager();

    private final List<Shell> opened = new ArrayList<>();

    private EditorManager() {
    }

    public static EditorManager instance() {
        return INSTANCE;
    }

    /** Keeps a window to close at stop; it leaves the list when it is disposed. */
    public void add(Shell shell) {
        this.opened.add(shell);
        shell.addDisposeListener(e -> this.opened.remove(shell));
    }

    /** Closes every window still open. */
    public void close() {
        for (Shell shell : new ArrayList<>(this.opened)) {
            if (!shell.isDisposed()) {
                shell.close();
            }
        }
        this.opened.clear();
    }
}
