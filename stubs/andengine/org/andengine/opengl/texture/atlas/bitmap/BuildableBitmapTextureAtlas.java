package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;

/**
 * Stand-in for AndEngine's atlas whose regions a builder places; nothing is packed here.
 */
public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {

    public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
        this(pTextureManager, pWidth, pHeight, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    }

    public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
        super(pTextureManager, pWidth, pHeight, pTextureOptions);
    }

    /**
     * Nothing is packed here, so regions that would not fit still pass, whereas AndEngine's build
     * throws TextureAtlasBuilderException in that case.
     */
    public BuildableBitmapTextureAtlas build(final BlackPawnTextureAtlasBuilder<?> pTextureAtlasBuilder) {
        return this;
    }
}
