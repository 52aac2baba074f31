package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's modifier that runs for a fixed time, telling its listener when it
 * starts and finishes.
 */
public abstract class DurationEntityModifier implements IEntityModifier {
    private final float mDuration;
    private final IEntityModifierListener mEntityModifierListener;
    private float mSecondsElapsed;
    private boolean mFinished;

    protected DurationEntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
        this.mDuration = pDuration;
        this.mEntityModifierListener = pEntityModifierListener;
    }

    /**
     * Sets the item to where it is at pPercentageDone, from 0 to 1.
     */
    protected abstract void onSetValue(IEntity pItem, float pPercentageDone);

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (this.mFinished) {
            return 0;
        }
        if (this.mSecondsElapsed == 0 && this.mEntityModifierListener != null) {
            this.mEntityModifierListener.onModifierStarted(this, pItem);
        }
        final float secondsLeft = this.mDuration - this.mSecondsElapsed;
        final float secondsUsed = Math.min(pSecondsElapsed, secondsLeft);
        this.mSecondsElapsed = pSecondsElapsed < secondsLeft ? this.mSecondsElapsed + pSecondsElapsed : this.mDuration;
        this.onSetValue(pItem, this.mSecondsElapsed / this.mDuration);
        if (this.mSecondsElapsed >= this.mDuration) {
            this.mFinished = true;
            if (this.mEntityModifierListener != null) {
                this.mEntityModifierListener.onModifierFinished(this, pItem);
            }
        }
        return secondsUsed;
    }

    @Override
    public boolean isFinished() {
        return this.mFinished;
    }

    @Override
    public void reset() {
        this.mSecondsElapsed = 0;
        this.mFinished = false;
    }
}
