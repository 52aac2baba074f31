package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.util.debug.Debug;

/**
 * Stand-in for AndEngine's game activity. With no GL surface, the game is created on the first
 * resume: resources, then the scene, which the engine shows, then its population.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean mGameCreated = false;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        final EngineOptions engineOptions = this.onCreateEngineOptions();
        this.mEngine = this.onCreateEngine(engineOptions);

        this.setRequestedOrientation(engineOptions.getScreenOrientation().getActivityInfoOrientation());
        if (engineOptions.isFullscreen()) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (engineOptions.getWakeLockOptions() == WakeLockOptions.SCREEN_ON) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        this.onSetContentView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!this.mGameCreated) {
            this.mGameCreated = true;
            // The game is created here on the UI thread during the first onResume, whereas
            // AndEngine creates it on its GL thread once the surface exists, so every creation
            // callback below runs on the UI thread.
            this.onCreateGame();
        }
        this.onResumeGame();
    }

    @Override
    protected void onPause() {
        super.onPause();

        this.onPauseGame();
    }

    private void onCreateGame() {
        // This callback does nothing here, whereas AndEngine's goes on to call onGameCreated after
        // population.
        final OnPopulateSceneCallback onPopulateSceneCallback = new OnPopulateSceneCallback() {
            @Override
            public void onPopulateSceneFinished() {
            }
        };
        final OnCreateSceneCallback onCreateSceneCallback = new OnCreateSceneCallback() {
            @Override
            public void onCreateSceneFinished(final Scene pScene) {
                BaseGameActivity.this.mEngine.setScene(pScene);
                try {
                    BaseGameActivity.this.onPopulateScene(pScene, onPopulateSceneCallback);
                } catch (final Exception e) {
                    Debug.e(e);
                }
            }
        };
        try {
            this.onCreateResources(new OnCreateResourcesCallback() {
                @Override
                public void onCreateResourcesFinished() {
                    try {
                        BaseGameActivity.this.onCreateScene(onCreateSceneCallback);
                    } catch (final Exception e) {
                        Debug.e(e);
                    }
                }
            });
        } catch (final Exception e) {
            Debug.e(e);
        }
    }

    protected abstract void onSetContentView();

    @Override
    public void onResumeGame() {
        this.mEngine.start();
    }

    @Override
    public void onPauseGame() {
        this.mEngine.stop();
    }

    public Engine getEngine() {
        return this.mEngine;
    }

    public TextureManager getTextureManager() {
        return this.mEngine.getTextureManager();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mEngine.getVertexBufferObjectManager();
    }

    public SoundManager getSoundManager() {
        return this.mEngine.getSoundManager();
    }

    public void toastOnUIThread(final CharSequence pText) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseGameActivity.this, pText, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
