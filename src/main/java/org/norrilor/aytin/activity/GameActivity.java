/*
 * Sets the base activity's screen orientation, analytics id, banner ad id and position, and debug
 * flag, then starts on the splash scene. The splash texture is loaded in onCreateResources, and
 * the splash sprites are built in onCreateScene. Both steps get the shared loading scene as their
 * progress receiver.
 */
package org.norrilor.aytin.activity;

import android.os.Bundle;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.norrilor.aytin.scenes.LoadingScene;
import org.norrilor.aytin.scenes.SplashScene;
import org.norrilor.babyphone.R;
import org.norrilor.base.activity.NorriLorBaseActivity;
import org.norrilor.extension.notifyads.NotifyAdsUtils;

public class GameActivity extends NorriLorBaseActivity {
    private LoadingScene loadingScene;
    private SplashScene splashScene;

    @Override
    public void init() {
        setScreenOrientation(ScreenOrientation.PORTRAIT_SENSOR);
        setAnalyticsId("UA-XXXXXXXX-X");
        setAdsBannerId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        setAdsBannerPosition(AdsBannerPosition.BOTTOM);
        setDebugMode(true);
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        NotifyAdsUtils.getInstance(this, R.mipmap.ic_launcher);
    }

    @Override
    protected void onCreateResources() throws Exception {
        // The same loading scene is fetched again by the splash scene through getInstance, which
        // returns this instance while the activity is unchanged.
        loadingScene = LoadingScene.getInstance(this);
        splashScene = new SplashScene(this);
        splashScene.onLoadResource(loadingScene);
    }

    @Override
    protected Scene onCreateScene() throws Exception {
        splashScene.onLoad(loadingScene);
        return splashScene;
    }
}
