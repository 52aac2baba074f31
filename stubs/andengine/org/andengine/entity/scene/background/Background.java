package org.andengine.entity.scene.background;

/**
 * Stand-in for AndEngine's plain colour background.
 */
public class Background {
    private float mRed, mGreen, mBlue;

    public Background(final float pRed, final float pGreen, final float pBlue) {
        this.setColor(pRed, pGreen, pBlue);
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        this.mRed = pRed;
        this.mGreen = pGreen;
        this.mBlue = pBlue;
    }

    public float getRed() {
        return this.mRed;
    }

    public float getGreen() {
        return this.mGreen;
    }

    public float getBlue() {
        return this.mBlue;
    }
}
