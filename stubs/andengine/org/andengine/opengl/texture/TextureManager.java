package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's texture manager. Textures are not sent to a GPU here, so it holds
 * nothing.
 */
public class TextureManager {
}
