/*
 * Switches the engine from one game scene to another while a shared loading scene is shown. On the
 * caller's thread the loading scene is loaded and set on the engine. A worker thread then unloads
 * and resets the old scene, loads the new one, sets it on the engine and unloads the loading
 * scene. The changing flag makes further requests do nothing until that worker finishes.
 */
package org.norrilor.base.scene;

import org.andengine.util.debug.Debug;
import org.norrilor.base.activity.NorriLorBaseActivity;
import org.norrilor.base.utils.async.AsyncTaskUtils;
import org.norrilor.base.utils.async.iface.IAsyncTask;
import org.norrilor.base.utils.async.iface.IAsyncTaskProgress;

public class SceneManager {

	private final NorriLorBaseActivity mActivity;

	private static SceneManager instance;

	/**
	 * Created again when another activity asks, such as one recreated in the same process, so
	 * scenes are set on that activity's engine.
	 */
	public static synchronized SceneManager getInstance(final NorriLorBaseActivity pActivity) {
		if (SceneManager.instance == null || SceneManager.instance.mActivity != pActivity) {
			SceneManager.instance = new SceneManager(pActivity);
		}
		
		return SceneManager.instance;
	}

	/**
	 * Static, so the loading scene stays set when getInstance replaces the manager for another
	 * activity.
	 */
	private static AbstractGameScene loadingScene = null;

	public synchronized void setLoadingScene(AbstractGameScene scene) {
		SceneManager.loadingScene = scene;
	}

	public synchronized AbstractGameScene getLoadingScene() {
		return SceneManager.loadingScene;
	}

	private boolean changing = false;

	private AbstractGameScene oldScene = null;
	private AbstractGameScene newScene = null;

	private SceneManager(NorriLorBaseActivity pActivity) {
		this.mActivity = pActivity;
	}

	private boolean changeScene() {
		// Returns false without starting when no loading scene is set, either scene is null or a
		// change is running; the scenes stored by the caller are kept anyway.
		if (SceneManager.loadingScene != null && this.oldScene != null && this.newScene != null && !this.changing) {
			this.changing = true;
			
			AsyncTaskUtils.newAsyncTask(new IAsyncTask() {
				
				@Override
				public void onTaskStart(IAsyncTaskProgress taskProgress) {
					try {
						SceneManager.loadingScene.onLoadResource(taskProgress);
						SceneManager.loadingScene.onLoad(taskProgress);
						mActivity.getEngine().setScene(SceneManager.loadingScene);
					} catch (Exception e) {
						mActivity.appRestart();
						Debug.e(e);
					}
				}
				
				@Override
				public void onTask(IAsyncTaskProgress taskProgress) {
					try {
						oldScene.onUnloadResource(taskProgress);
						oldScene.reset();
						
						System.gc();

						newScene.onLoadResource(taskProgress);
						newScene.onLoad(taskProgress);
					} catch (Exception e) {
						mActivity.appRestart();
						Debug.e(e);
					}
				}
				
				@Override
				public void onTaskFinish(IAsyncTaskProgress taskProgress) {
    				// Keeping the new scene as oldScene lets the one-argument changeScene unload
    				// it on the next change.
    				oldScene = newScene;
					
    				mActivity.getEngine().setScene(newScene);
    				
    				System.gc();

    				try {
						SceneManager.loadingScene.onUnloadResource(taskProgress);
					} catch (Exception e) {
						mActivity.appRestart();
						Debug.e(e);
					}
					
					changing = false;
				}
			}, (IAsyncTaskProgress) SceneManager.loadingScene);
			
			return true;
		}
		
		return false;
	}

	public void changeScene(AbstractGameScene oldScene, AbstractGameScene newScene) {
		if (!this.changing) {
			this.oldScene = oldScene;
			this.newScene = newScene;
			
			this.changeScene();
		}
	}

	/**
	 * Relies on oldScene left by the previous completed change; before any two-argument call
	 * oldScene is null, so nothing happens.
	 */
	public void changeScene(AbstractGameScene newScene) {
		if (!this.changing) {
			this.newScene = newScene;
			
			this.changeScene();
		}
	}

}
