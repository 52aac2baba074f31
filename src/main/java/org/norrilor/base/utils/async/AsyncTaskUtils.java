/*
 * Runs an IAsyncTask in three steps: onTaskStart on the calling thread before this method returns,
 * then onTask and onTaskFinish in order on a newly started thread, all given the same progress
 * object.
 */
package org.norrilor.base.utils.async;

import org.norrilor.base.utils.async.iface.IAsyncTask;
import org.norrilor.base.utils.async.iface.IAsyncTaskProgress;

public class AsyncTaskUtils {

	public static <T> void newAsyncTask(final IAsyncTask task, IAsyncTaskProgress taskProgress) {
		task.onTaskStart(taskProgress);
		
		final Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				task.onTask(taskProgress);
				task.onTaskFinish(taskProgress);
				
        		Thread.currentThread().interrupt();
			}
		});
		thread.setName("Asyn Task Loader");
		thread.start();
	}
	
}
