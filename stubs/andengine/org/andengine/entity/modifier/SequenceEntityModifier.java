package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's sequence: runs its modifiers one after another, the time one leaves
 * going to the next.
 */
public class SequenceEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mEntityModifiers;

    /**
     * An empty list is accepted here and fails later in isFinished, whereas AndEngine throws
     * IllegalArgumentException at construction.
     */
    public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
        this.mEntityModifiers = pEntityModifiers;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        float secondsUsed = 0;
        for (final IEntityModifier entityModifier : this.mEntityModifiers) {
            if (secondsUsed < pSecondsElapsed) {
                secondsUsed += entityModifier.onUpdate(pSecondsElapsed - secondsUsed, pItem);
            }
        }
        return secondsUsed;
    }

    @Override
    public boolean isFinished() {
        return this.mEntityModifiers[this.mEntityModifiers.length - 1].isFinished();
    }

    @Override
    public void reset() {
        for (final IEntityModifier entityModifier : this.mEntityModifiers) {
            entityModifier.reset();
        }
    }
}
