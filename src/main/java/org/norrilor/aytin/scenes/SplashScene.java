/*
 * Shows a centered splash image on a white background. It hands over to the play scene when the
 * image is tapped or when a four second delay ends. onLoadResource loads the image into a 256 by
 * 256 atlas, and onLoad needs that region to build the sprite and the timer. The handover gives
 * the scene manager the per-activity loading scene and asks it to replace this scene with a new
 * PlayScene.
 */
package org.norrilor.aytin.scenes;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;
import org.norrilor.base.activity.NorriLorBaseActivity;
import org.norrilor.base.scene.AbstractGameScene;
import org.norrilor.base.scene.SceneManager;
import org.norrilor.base.utils.async.iface.IAsyncTaskProgress;

public class SplashScene extends AbstractGameScene {
    private static SplashScene instance;
    private BitmapTextureAtlas atlas;
    private ITextureRegion splashRegion;

    /**
     * Lazily created and not synchronized. Unlike LoadingScene, it keeps the first instance even
     * when called with another activity.
     */
    public static SplashScene getInstance(NorriLorBaseActivity mActivity) {
        if (instance == null) {
            instance = new SplashScene(mActivity);
        }
        return instance;
    }

    public SplashScene(NorriLorBaseActivity mActivity) {
        super(mActivity);
    }

    @Override
    public void onLoadResource(IAsyncTaskProgress taskProgress) throws Exception {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // Plain atlas with manual placement: the image is put at 0,0, so it must fit within 256 by
        // 256.
        atlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 256, 256,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        splashRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, mActivity,
                "splash.png", 0, 0);

        atlas.load();
    }

    @Override
    public void onUnloadResource(IAsyncTaskProgress taskProgress) throws Exception {
        atlas.unload();
    }

    @Override
    public void onLoad(IAsyncTaskProgress taskProgress) throws Exception {
        // Red, green and blue all set to 1 give white.
        getBackground().setColor(1, 1, 1);

        // Example: a 720 by 1280 camera and a 256 by 128 image place the sprite at (232, 576).
        float x = mActivity.getCameraWidth()/2.0F - splashRegion.getWidth()/2.0F;
        float y = mActivity.getCameraHeight()/2.0F - splashRegion.getHeight()/2.0F;

        Sprite sprite = new Sprite(x, y, splashRegion, mActivity.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // The touch area is removed so further touch events cannot start another scene
                // change. The delay below stops with the scene's updates once the loading scene is
                // shown.
                unregisterTouchArea(this);
                loadNewScene();

                return true;
            }
        };

        registerTouchArea(sprite);
        attachChild(sprite);

        // Move on automatically after four seconds
        registerEntityModifier(new DelayModifier(4, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // Runs once the scene has had four seconds of updates.
                loadNewScene();
            }
        }));
    }

    private void loadNewScene() {
        // getInstance returns the loading scene GameActivity created, because the activity is the
        // same. Each call builds a new PlayScene.
        SceneManager manager = SceneManager.getInstance(mActivity);
        manager.setLoadingScene(LoadingScene.getInstance(mActivity));
        manager.changeScene(this, new PlayScene(mActivity));
    }
}
