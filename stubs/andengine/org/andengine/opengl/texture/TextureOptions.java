package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's texture filtering options; nothing is filtered here.
 */
public enum TextureOptions {
    BILINEAR_PREMULTIPLYALPHA
}
