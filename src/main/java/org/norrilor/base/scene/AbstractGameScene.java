/*
 * Base scene that holds the owning activity and a settable name, and leaves the load and unload
 * steps of IGameScene to subclasses.
 */
package org.norrilor.base.scene;

import org.andengine.entity.scene.Scene;
import org.norrilor.base.activity.NorriLorBaseActivity;

public abstract class AbstractGameScene extends Scene implements IGameScene {

    protected final NorriLorBaseActivity mActivity;
    
    private String sceneName;

    public AbstractGameScene(final NorriLorBaseActivity pActivity) {
    	this.mActivity = pActivity;
    	// A touch area that receives the press keeps getting the later down and move events of
    	// that gesture.
    	this.setTouchAreaBindingOnActionDownEnabled(true);
    	this.setTouchAreaBindingOnActionMoveEnabled(true);
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }
    
}
