package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's texture region: the size of an image part.
 */
public interface ITextureRegion {

    float getWidth();

    float getHeight();
}
