/*
 * Stands in for the Soltano designer's job utilities (com.soltano.core), which cannot be had.
 */
package com.soltano.core.util;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.swt.widgets.Display;

/**
 * Runs jobs synchronously.
 */
public class JobRunner {

	/**
	 * Schedules the job and waits until it is done. On the UI thread it keeps dispatching events
	 * while it waits, so that the job may use the display (syncExec) meanwhile.
	 */
	public static void runJob(Job job) throws InterruptedException {
		Display display = Display.getCurrent();
		if (display == null) {
			job.schedule();
			job.join();
			return;
		}
		boolean[] done = new boolean[1];
		job.addJobChangeListener(new JobChangeAdapter() {
			@Override
			public void done(IJobChangeEvent event) {
				done[0] = true;
				display.wake();
			}
		});
		job.schedule();
		while (!done[0] && !display.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}
}
