/*
 * Receives progress updates of any type from a running task.
 */
package org.norrilor.base.utils.async.iface;

public interface IAsyncTaskProgress {

	void onChangeProgress(Object progress);

}
