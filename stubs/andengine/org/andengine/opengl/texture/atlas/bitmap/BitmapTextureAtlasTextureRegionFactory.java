package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for AndEngine's region factory: a region takes its size from the asset image, so a
 * missing asset fails here.
 */
public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    /**
     * Any path is accepted here, whereas AndEngine throws IllegalStateException unless the path is
     * empty or ends with a slash.
     */
    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static ITextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) throws IOException {
        final TextureRegion region = createRegion(pContext, pAssetPath, 1, 1);
        if (pTextureX + region.getWidth() > pBitmapTextureAtlas.getWidth() || pTextureY + region.getHeight() > pBitmapTextureAtlas.getHeight()) {
            throw new IllegalArgumentException(pAssetPath + " does not fit its texture atlas.");
        }
        return region;
    }

    public static ITextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath) throws IOException {
        return createRegion(pContext, pAssetPath, 1, 1);
    }

    public static ITiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) throws IOException {
        return createRegion(pContext, pAssetPath, pTileColumns, pTileRows);
    }

    private static TextureRegion createRegion(final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A missing asset throws IOException here, whereas AndEngine logs the failure and goes on
        // with a zero-sized region.
        try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        return new TextureRegion(options.outWidth / pTileColumns, options.outHeight / pTileRows, pTileColumns * pTileRows);
    }
}
