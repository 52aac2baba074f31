package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's animated sprite: once animated, it steps through its tiles, each shown
 * for the given time, looping.
 */
public class AnimatedSprite extends Sprite {
    private final int mTileCount;
    private long mFrameDuration;
    private float mAnimationSeconds;
    private int mCurrentTileIndex;

    public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
        this.mTileCount = pTiledTextureRegion.getTileCount();
    }

    public void animate(final long pFrameDurationEach) {
        this.mFrameDuration = pFrameDurationEach;
        this.mAnimationSeconds = 0;
    }

    public int getCurrentTileIndex() {
        return this.mCurrentTileIndex;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        super.onUpdate(pSecondsElapsed);
        if (this.mFrameDuration > 0) {
            this.mAnimationSeconds += pSecondsElapsed;
            this.mCurrentTileIndex = (int) (this.mAnimationSeconds * 1000 / this.mFrameDuration) % this.mTileCount;
        }
    }
}
