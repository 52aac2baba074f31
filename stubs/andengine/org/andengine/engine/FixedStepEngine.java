package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

/**
 * Stand-in for AndEngine's fixed step engine: the scene advances in steps of 1/stepsPerSecond s,
 * as many as the real time that passed holds.
 */
public class FixedStepEngine extends Engine {
    private final long mStepLength;
    private long mSecondsElapsedAccumulator;

    public FixedStepEngine(final EngineOptions pEngineOptions, final int pStepsPerSecond) {
        super(pEngineOptions);
        this.mStepLength = 1000000000L / pStepsPerSecond;
    }

    @Override
    protected synchronized void onUpdate(final long pNanosecondsElapsed) {
        this.mSecondsElapsedAccumulator += pNanosecondsElapsed;
        while (this.mSecondsElapsedAccumulator >= this.mStepLength) {
            super.onUpdate(this.mStepLength);
            this.mSecondsElapsedAccumulator -= this.mStepLength;
        }
    }
}
