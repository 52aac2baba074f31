/*
 * Holds one loading-indicator scene per activity, shared through getInstance. The indicator is a 4
 * by 2 tiled sprite sheet packed into a 1024 by 1024 atlas. onLoad must follow onLoadResource,
 * because it reads the tile size to center the animated sprite. The no-argument overloads pass the
 * scene itself as progress receiver, and its progress callback ignores every update. Unloading
 * does nothing, so the atlas stays loaded.
 */
package org.norrilor.aytin.scenes;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.norrilor.base.activity.NorriLorBaseActivity;
import org.norrilor.base.scene.AbstractGameScene;
import org.norrilor.base.utils.async.iface.IAsyncTaskProgress;

public class LoadingScene extends AbstractGameScene implements IAsyncTaskProgress {
    private static LoadingScene instance;
    private ITiledTextureRegion loadingRegion;
    private BuildableBitmapTextureAtlas atlas;

    /**
     * Lazily created, not synchronized; created again for another activity, such as one recreated
     * in the same process.
     */
    public static LoadingScene getInstance(NorriLorBaseActivity mActivity) {
        if (instance == null || instance.mActivity != mActivity) {
            instance = new LoadingScene(mActivity);
        }
        return instance;
    }

    private LoadingScene(NorriLorBaseActivity mActivity) {
        super(mActivity);
    }

    @Override
    public void onLoadResource(IAsyncTaskProgress taskProgress) throws Exception {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        atlas = new BuildableBitmapTextureAtlas(mActivity.getTextureManager(),
                1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        // Four columns and two rows split the sheet into eight equal tiles, and the region's width
        // and height are those of one tile.
        loadingRegion = BitmapTextureAtlasTextureRegionFactory
                .createTiledFromAsset(atlas, mActivity, "loading.png", 4, 2);

        // The arguments give one pixel of border spacing, source spacing and source padding. Build
        // places the added image and must come before load. It throws if the image does not fit.
        atlas.build(new BlackPawnTextureAtlasBuilder<>(1, 1, 1));
        atlas.load();
    }


    public void onLoadResource() throws Exception {
        onLoadResource(this);
    }

    @Override
    public void onUnloadResource(IAsyncTaskProgress taskProgress) throws Exception {

    }

    public void onUnloadResource() throws Exception {
        onUnloadResource(this);
    }

    @Override
    public void onLoad(IAsyncTaskProgress taskProgress) throws Exception {
        // Example: a 720 wide camera and a 128 wide tile give x = 360 - 64 = 296; y is found the
        // same way from the heights.
        float x = (mActivity.getCameraWidth()/2.0F) - loadingRegion.getWidth()/2.0F;
        float y = (mActivity.getCameraHeight()/2.0F) - loadingRegion.getHeight()/2.0F;

        AnimatedSprite animatedSprite = new AnimatedSprite(x, y, loadingRegion, mActivity.getVertexBufferObjectManager());
        // Each of the eight frames shows for 100 ms, and the animation loops.
        animatedSprite.animate(100);

        attachChild(animatedSprite);
    }

    public void onLoad() throws Exception {
        onLoad(this);
    }

    @Override
    public void onChangeProgress(Object object) {

    }
}
