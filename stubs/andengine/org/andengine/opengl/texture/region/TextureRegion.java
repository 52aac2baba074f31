package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's texture regions: one tile's size and the number of tiles.
 */
public class TextureRegion implements ITiledTextureRegion {
    private final float mWidth, mHeight;
    private final int mTileCount;

    public TextureRegion(final float pWidth, final float pHeight, final int pTileCount) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
        this.mTileCount = pTileCount;
    }

    @Override
    public float getWidth() {
        return this.mWidth;
    }

    @Override
    public float getHeight() {
        return this.mHeight;
    }

    @Override
    public int getTileCount() {
        return this.mTileCount;
    }
}
