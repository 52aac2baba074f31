package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's tiled region: an image cut into tiles of the region's size.
 */
public interface ITiledTextureRegion extends ITextureRegion {

    int getTileCount();
}
