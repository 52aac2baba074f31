/*
 * Load and unload steps that each scene provides; each may report progress through the given
 * IAsyncTaskProgress and may throw.
 */
package org.norrilor.base.scene;

import org.norrilor.base.utils.async.iface.IAsyncTaskProgress;

public interface IGameScene {

    public abstract void onLoadResource(IAsyncTaskProgress taskProgress) throws Exception;

    public abstract void onLoad(IAsyncTaskProgress taskProgress) throws Exception;

    public abstract void onUnloadResource(IAsyncTaskProgress taskProgress) throws Exception;

}
