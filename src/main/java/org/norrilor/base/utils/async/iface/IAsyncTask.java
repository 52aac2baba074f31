/*
 * Three callbacks of a task run by AsyncTaskUtils: start, background work, finish.
 */
package org.norrilor.base.utils.async.iface;

public interface IAsyncTask {

	public abstract void onTaskStart(IAsyncTaskProgress taskProgress);

	public abstract void onTask(IAsyncTaskProgress taskProgress);

	public abstract void onTaskFinish(IAsyncTaskProgress taskProgress);

}
