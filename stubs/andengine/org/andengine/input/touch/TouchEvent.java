package org.andengine.input.touch;

import android.view.MotionEvent;

/**
 * Stand-in for AndEngine's touch event: a MotionEvent action at a point in scene coordinates.
 */
public class TouchEvent {
    private final float mX, mY;
    private final int mAction;

    public TouchEvent(final float pX, final float pY, final int pAction) {
        this.mX = pX;
        this.mY = pY;
        this.mAction = pAction;
    }

    public float getX() {
        return this.mX;
    }

    public float getY() {
        return this.mY;
    }

    public boolean isActionDown() {
        return this.mAction == MotionEvent.ACTION_DOWN;
    }
}
