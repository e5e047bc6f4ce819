// Stand-in for the host's adapter from an Eclipse progress monitor (a JFace progress dialog's) to the
// host's progress monitor.
package org.modelio.platform.ui.progress;

import org.eclipse.core.runtime.IProgressMonitor;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;

public class ModelioProgressAdapter implements IModelioProgress {
    private final IProgressMonitor monitor;

    public ModelioProgressAdapter(IProgressMonitor monitor) {
        this.monitor = monitor;
    }

    /** Begins the task on the Eclipse monitor and hands back a sub-progress of that many units over it. */
    public static SubProgress convert(IProgressMonitor monitor, String taskName, int totalWork) {
        monitor.beginTask(taskName, totalWork);
        return SubProgress.convert(new ModelioProgressAdapter(monitor), totalWork);
    }

    @Override
    public void beginTask(String name, int totalWork) {
        this.monitor.beginTask(name, totalWork);
    }

    @Override
    public void subTask(String name) {
        this.monitor.subTask(name);
    }

    @Override
    public void worked(int work) {
        this.monitor.worked(work);
    }

    @Override
    public void done() {
        this.monitor.done();
    }

    @Override
    public boolean isCanceled() {
        return this.monitor.isCanceled();
    }

    @Override
    public void setCanceled(boolean value) {
        this.monitor.setCanceled(value);
    }
}
