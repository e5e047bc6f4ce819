// Stand-in for the host's progress monitor: the task, its units of work and the user's cancel.
package org.modelio.vbasic.progress;

public interface IModelioProgress {
    void beginTask(String name, int totalWork);

    void subTask(String name);

    void worked(int work);

    void done();

    boolean isCanceled();

    void setCanceled(boolean value);
}
