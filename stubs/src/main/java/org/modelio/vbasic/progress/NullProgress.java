// Stand-in for the host's progress monitor that shows nothing.
package org.modelio.vbasic.progress;

public class NullProgress implements IModelioProgress {
    private boolean canceled;

    @Override
    public void beginTask(String name, int totalWork) {
        // nothing shown
    }

    @Override
    public void subTask(String name) {
        // nothing shown
    }

    @Override
    public void worked(int work) {
        // nothing shown
    }

    @Override
    public void done() {
        // nothing shown
    }

    @Override
    public boolean isCanceled() {
        return this.canceled;
    }

    @Override
    public void setCanceled(boolean value) {
        this.canceled = value;
    }
}
