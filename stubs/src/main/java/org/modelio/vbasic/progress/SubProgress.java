// Stand-in for the host's sub-progress: a share of a parent monitor (or none) that counts its own units of
// work and passes texts, work and the cancel state on to the parent.
package org.modelio.vbasic.progress;

public class SubProgress implements IModelioProgress {
    private final IModelioProgress parent;

    private int remaining;

    private boolean canceled;

    protected SubProgress(IModelioProgress parent, int work) {
        this.parent = parent;
        this.remaining = work;
    }

    /** A sub-progress of that many units over the monitor, which may be null. */
    public static SubProgress convert(IModelioProgress monitor, int work) {
        return new SubProgress(monitor, work);
    }

    public static SubProgress convert(IModelioProgress monitor, String taskName, int work) {
        SubProgress res = convert(monitor, work);
        res.beginTask(taskName, work);
        return res;
    }

    /** A child that stands for that many of this monitor's units. */
    public SubProgress newChild(int work) {
        this.remaining -= work;
        return new SubProgress(this, work);
    }

    public SubProgress setWorkRemaining(int work) {
        this.remaining = work;
        return this;
    }

    @Override
    public void beginTask(String name, int totalWork) {
        this.remaining = totalWork;
        subTask(name);
    }

    @Override
    public void subTask(String name) {
        if (this.parent != null) {
            this.parent.subTask(name);
        }
    }

    @Override
    public void worked(int work) {
        this.remaining -= work;
        if (this.parent != null) {
            this.parent.worked(work);
        }
    }

    @Override
    public void done() {
        this.remaining = 0;
    }

    @Override
    public boolean isCanceled() {
        return this.canceled || this.parent != null && this.parent.isCanceled();
    }

    @Override
    public void setCanceled(boolean value) {
        this.canceled = value;
        if (this.parent != null) {
            this.parent.setCanceled(value);
        }
    }
}
