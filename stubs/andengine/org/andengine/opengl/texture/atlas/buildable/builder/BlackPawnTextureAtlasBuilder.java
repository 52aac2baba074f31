package org.andengine.opengl.texture.atlas.buildable.builder;

/**
 * Stand-in for AndEngine's atlas packer. Regions are not packed here, so spacing and padding are
 * only taken.
 */
public class BlackPawnTextureAtlasBuilder<T> {

    public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
    }
}
