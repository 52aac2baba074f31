package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's scale modifier: scales its entity linearly from one value to another.
 */
public class ScaleModifier extends DurationEntityModifier {
    private final float mFromScale, mToScale;

    public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
        super(pDuration, null);
        this.mFromScale = pFromScale;
        this.mToScale = pToScale;
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pPercentageDone) {
        pItem.setScale(this.mFromScale + (this.mToScale - this.mFromScale) * pPercentageDone);
    }
}
