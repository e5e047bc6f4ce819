package com.ralvodex.module.cxxreverser.impl.reverse;

import com.ralvodex.module.cxxreverser.i18n.Messages;

import java.util.Calendar;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * 
 * This class is a progress bar. It allows to display a progress bar and some
 * texts. In addition, it is possible to estimate the remaining time (see
 * setMaximumValue)
 */
public class ProgressBar {
    protected long startTime = 0;
    protected long startLastTask = 0;
    private int currentPosition = 0;
    private int nbElements = 0;
    private boolean displayRemainingTime = false;
    private boolean canceled;

    private IProgressMonitor monitor;

    public ProgressBar(IProgressMonitor monitor) {
        this.monitor = monitor;
        this.nbElements = 0;
        this.canceled = false;
    }

    /**
     * Sets the maximum position for the progress bar. The remaining time is
     * estimated with this value.
     *
     * @param max
     *            the maximum position value.
     */
    protected void setMaximumValue(int max) {
        this.nbElements = max;
    }

    /**
     * Displays the remaining time in the progress bar. Call it after having
     * called setMaximumValue().
     */
    protected void displayRemainingTime() {
        this.startLastTask = Calendar.getInstance().getTimeInMillis();
        // From here nbElements holds only the work still to do and the position restarts at zero,
        // so the estimate ignores earlier speed. E.g. max 100 at position 40 leaves 60, position
        // 0.
        this.nbElements = this.nbElements - this.currentPosition;
        this.currentPosition = 0;
        this.displayRemainingTime = true;
    }

    /**
     * Returns a time as a text in hours, minutes and seconds.
     *
     * @param timeInSeconds
     *            the time in seconds
     * @return a text representing the time.
     */
    protected static String formatTime(long timeInSeconds) {
        // Zero hours and minutes are left out, seconds never are: 3725 gives "1 h 2 m 5 s", 45
        // gives "45 s", -5 gives "0 s".
        String res = "";

        long time = timeInSeconds;

        long hours = time / 3600;
        time -= hours * 3600;
        if (hours != 0) {
            res += hours + " h ";
        }

        long minutes = time / 60;
        if (minutes != 0) {
            res += minutes + " m ";
        }
        time -= minutes * 60;

        long seconds = time;
        if (seconds >= 0) {
            res += seconds + " s";
        } else {
            res = "0 s";
        }
        return res;
    }

    /**
     * Get the elapsed time since the beginning of the progression in seconds.
     *
     * @return the elapsed time since the beginning of the progression in
     *         seconds
     */
    protected long getElapsedTime() {
        // Whole seconds, truncated toward zero.
        return (Calendar.getInstance().getTimeInMillis() - this.startTime) / 1000;
    }

    protected long getElapsedTimeForTask() {
        return (Calendar.getInstance().getTimeInMillis() - this.startLastTask) / 1000;
    }

    /**
     * The estimated remaining time to finish the task in seconds.
     *
     * @param elapsedTime
     *            the elapsed time in seconds since the beginning of the
     *            progression.
     * @return the estimated remaining time to finish the task in seconds.
     */
    protected long getRemainingTime(long elapsedTime) {
        // updateProgressBar calls this after incrementing the position, so the divisor is at least
        // 1 there. E.g. 10 s for 4 units with 20 to do gives 2.5 * 16 = 40 s.
        double averageTime = elapsedTime / (double) this.currentPosition;
        return (long) (averageTime * (this.nbElements - this.currentPosition));
    }

    /**
     * Call this method to notify the progress bar that the current task is
     * finished.
     *
     * @param message
     *            the new current task message. If null, no message is printed.
     * 
     * @return display result(true) or cancel(false)
     */
    public boolean updateProgressBar(String message) {
        // Each call counts one finished unit before the estimate reads the position.
        this.currentPosition++;

        boolean ret = true;

        if (monitor != null) {
            // elapsed time

            String elapsed = Messages.getString("Info.ProgressBar.ElapsedTime") +
                             formatTime(getElapsedTime());
            monitor.subTask(elapsed);

            if (!this.displayRemainingTime ) {
                monitor.subTask(elapsed);
            } else {
                // elapsed and remaining time
                String estimated =
                                 Messages.getString("Info.ProgressBar.RemainingTime") +
                                                             formatTime(getRemainingTime(getElapsedTimeForTask()));

                monitor.subTask(elapsed + "\n" + estimated);
            }

            // One work unit per call; it must match the total given to beginTask for the bar to
            // fill.
            monitor.worked(1);
            // Returns false on cancel so callers can stop.
            ret = !monitor.isCanceled();

            if (message != null) {
                monitor.setTaskName(message);
            }
        }
        return ret;
    }

    public boolean setTaskName(String taskName) {
        boolean ret = true;

        if (monitor != null) {
            monitor.setTaskName(taskName);
            ret = !monitor.isCanceled();
        }
        return ret;
    }

    /**
     * Initializes the progress bar timers and position.
     *
     * @param withRemainingTime
     *            whether to estimate the remaining time during the task or not.
     */
    protected void init(boolean withRemainingTime) {
        this.startTime = Calendar.getInstance().getTimeInMillis();
        this.startLastTask = this.startTime;
        this.currentPosition = 0;
        this.displayRemainingTime = withRemainingTime;
    }

    /**
     *
     * 
     * @return true if progress is canceled, false otherwise
     */
    public boolean isCanceled() {
        if (monitor != null) {
            return monitor.isCanceled();
        }
        // Without a monitor the cancel flag is held here, so cancel() and isCanceled() still
        // agree.
        return this.canceled;
    }

    public void cancel() {
        if (monitor != null) {
            monitor.setCanceled(true);
        } else {
            this.canceled = true;
        }
    }

    public void done() {
        if (monitor != null) {
            monitor.done();
        }
    }

    /**
     * Start a new task
     * @param msg the new task message
     * @param nb total elements task
     */
    public void beginTask(String msg, int nb) {
        if (monitor != null) {
            monitor.beginTask(msg, nb);
        }
        // The total is kept even without a monitor, since the remaining-time estimate is based on
        // it.
        this.setMaximumValue(nb);
    }



}
