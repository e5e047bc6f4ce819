package com.garvato.modelio.sqldesigner.sqlreverse.commande.monitor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * The progress monitor of the reverse under way, that the introspectors tell of each step.
 */
public class MonitorManager {
    private static final MonitorManager INSTANCE = new MonitorManager();

    private IProgressMonitor monitor = new NullProgressMonitor();

    private MonitorManager() {
    }

    public static MonitorManager monior() {
        return INSTANCE;
    }

    /** The monitor of the next reverse; null for none. */
    public void setMonitor(IProgressMonitor monitor) {
        this.monitor = monitor != null ? monitor : new NullProgressMonitor();
    }

    public void progress(String step) {
        this.monitor.subTask(step);
        this.monitor.worked(1);
    }
}
