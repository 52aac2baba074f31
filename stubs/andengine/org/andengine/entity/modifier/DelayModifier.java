package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's delay: changes nothing, and tells its listener when the time is up.
 */
public class DelayModifier extends DurationEntityModifier {

    public DelayModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
        super(pDuration, pEntityModifierListener);
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pPercentageDone) {
    }
}
