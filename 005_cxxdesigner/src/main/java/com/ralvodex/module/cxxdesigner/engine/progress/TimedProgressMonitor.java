package com.ralvodex.module.cxxdesigner.engine.progress;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;

import org.eclipse.core.runtime.IProgressMonitor;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Counts one step per update, showing elapsed time and, once more than a twentieth of the steps
 * are done, a remaining-time estimate.
 */
public class TimedProgressMonitor implements IJavaProgressMonitor {
	/**
	 * Time of the beginning of the generation
	 */
	protected long startTime = 0;

	/**
	 * Time of the beginning of the current task
	 */
	protected long startLastTask = 0;

	/**
	 * Position of the progress bar
	 */
	private int currentPosition = 0;

	/**
	 * Max value of the progress bar
	 */
	private int max = 0;

	/**
	 * Display the remaining time
	 */
	private boolean displayRemainingTime;

	/**
	 * Progress Monitor
	 */
	protected IProgressMonitor monitor;

	/**
	 * Creates the monitor and begins the generation task
	 *
	 * @param pm the progress monitor
	 * @param max the max value of the progress bar
	 */
	public TimedProgressMonitor(IProgressMonitor pm, int max) {
		this.max = max;
		this.startTime = System.currentTimeMillis();
		this.startLastTask = this.startTime;
		this.currentPosition = 0;
		this.displayRemainingTime = false;
		this.monitor = pm;
		// pm must be non-null here because beginTask is called on it directly, while the update
		// methods accept a null monitor.
		this.monitor.beginTask("Generating", max);
	}

	/**
	 * Defines max value of progressbar
	 *
	 * @param max the new max value
	 */
	protected void setMaximumValue(int max) {
		this.max = max;
	}

	/**
	 * Reset current position and start the estimation of the remaining time
	 */
	protected void displayRemainingTime() {
		this.startLastTask = System.currentTimeMillis();
		// Rebases the count so the estimate covers only the steps left from now: max 100 at
		// position 40 becomes max 60 at position 0.
		this.max -= this.currentPosition;
		this.currentPosition = 0;
	}

	/**
	 * Format a time to display the hour, the minute, the second
	 *
	 * @param timeInSeconds the estimated time
	 * @return the string representing the estimated time in hour minute second
	 */
	protected String formatTime(long timeInSeconds) {
		// Zero hours and minutes are left out: 3725 gives "1 h 2 m 5 s" and 3600 gives "1 h 0 s".
		// A negative remainder prints as "0 s".
		StringBuilder res = new StringBuilder();
		long time = timeInSeconds;
		long hours = time / 3600;
		if (hours != 0) {
			res = res.append(hours).append(" h ");
			time -= hours * 3600;
		}
		long minutes = time / 60;
		if (minutes != 0) {
			res = res.append(minutes).append(" m ");
			time -= minutes * 60;
		}
		long seconds = time;
		if (seconds >= 0) {
			res = res.append(seconds).append(" s");
		} else {
			res = res.append("0 s");
		}
		return res.toString();
	}

	protected long getElapsedTime() {
		return (System.currentTimeMillis() - this.startTime) / 1000;
	}

	protected long getElapsedTimeForTask() {
		return (System.currentTimeMillis() - this.startLastTask) / 1000;
	}

	/**
	 * Linear extrapolation: 30 s over 10 steps with max 100 gives 3.0 s per step times 90 steps,
	 * which is 270 s. This is only reached once currentPosition is positive.
	 */
	protected long getRemainingTime(long elapsedTime) {
		double averageTime = (double) elapsedTime / (double) this.currentPosition;
		return (long) (averageTime * (this.max - this.currentPosition));
	}

	@Override
	public boolean updateProgressBar(String message) {
		this.currentPosition++;
		boolean ret = true;
		if (this.monitor != null) {
			String elapsed = CxxMessages.getString("Info.ProgressBar.ElapsedTime", formatTime(getElapsedTime()));
			this.monitor.subTask(elapsed);
			if (!this.displayRemainingTime) {
				// Display elapsed time
				this.monitor.subTask(elapsed);
				// Integer division: with max below 20 the threshold is 0, so estimates start from
				// the second update.
				if (this.currentPosition > this.max / 20) {
					this.displayRemainingTime = true;
				}
			} else {
				// Display elapsed time and remaining time estimation
				String estimated = CxxMessages.getString("Info.ProgressBar.RemainingTime", formatTime(getRemainingTime(getElapsedTimeForTask())));
				this.monitor.subTask(elapsed + "\n" + estimated);
			}
			this.monitor.worked(1);
			// Returns false once the user cancels. With no monitor the result is always true.
			ret = !this.monitor.isCanceled();
			if (message != null) {
				this.monitor.setTaskName(message);
			}
			// This is an equality test only, so done() is not sent if the count goes past max.
			if (this.currentPosition == this.max) {
				this.monitor.done();
			}
		}
		return ret;
	}

	/**
	 * Change the name of the task progress monitor
	 * @param element the current task
	 * @param taskName the new task name
	 * @return false if the generation is cancelled, true else
	 */
	public boolean setTaskName(MObject element, String taskName) {
		boolean ret = true;
		if (this.monitor != null) {
			this.monitor.setTaskName(taskName);
			ret = !this.monitor.isCanceled();
		}
		return ret;
	}
}
