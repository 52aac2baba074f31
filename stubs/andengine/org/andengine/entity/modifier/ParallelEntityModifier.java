package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's parallel modifier: runs its modifiers together until all are done.
 */
public class ParallelEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mEntityModifiers;

    /**
     * An empty list is accepted here and counts as finished at once, whereas AndEngine throws
     * IllegalArgumentException when given none.
     */
    public ParallelEntityModifier(final IEntityModifier... pEntityModifiers) {
        this.mEntityModifiers = pEntityModifiers;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        float secondsUsed = 0;
        for (final IEntityModifier entityModifier : this.mEntityModifiers) {
            secondsUsed = Math.max(secondsUsed, entityModifier.onUpdate(pSecondsElapsed, pItem));
        }
        return secondsUsed;
    }

    @Override
    public boolean isFinished() {
        for (final IEntityModifier entityModifier : this.mEntityModifiers) {
            if (!entityModifier.isFinished()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void reset() {
        for (final IEntityModifier entityModifier : this.mEntityModifiers) {
            entityModifier.reset();
        }
    }
}
