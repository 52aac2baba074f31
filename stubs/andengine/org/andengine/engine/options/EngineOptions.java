/*
 * Holds the options the game sets for the engine; unlike AndEngine's options, the resolution
 * policy passed in is dropped and cannot be read back.
 */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * Stand-in for AndEngine's engine options: what the game sets and the activity and engine read.
 */
public class EngineOptions {
    private final boolean mFullscreen;
    private final ScreenOrientation mScreenOrientation;
    private final Camera mCamera;
    private final AudioOptions mAudioOptions = new AudioOptions();
    private final TouchOptions mTouchOptions = new TouchOptions();
    private WakeLockOptions mWakeLockOptions;

    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
                         final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        this.mFullscreen = pFullscreen;
        this.mScreenOrientation = pScreenOrientation;
        this.mCamera = pCamera;
    }

    public boolean isFullscreen() {
        return this.mFullscreen;
    }

    public ScreenOrientation getScreenOrientation() {
        return this.mScreenOrientation;
    }

    public Camera getCamera() {
        return this.mCamera;
    }

    public AudioOptions getAudioOptions() {
        return this.mAudioOptions;
    }

    public TouchOptions getTouchOptions() {
        return this.mTouchOptions;
    }

    public WakeLockOptions getWakeLockOptions() {
        return this.mWakeLockOptions;
    }

    public EngineOptions setWakeLockOptions(final WakeLockOptions pWakeLockOptions) {
        this.mWakeLockOptions = pWakeLockOptions;
        return this;
    }

    public static class AudioOptions {
        private boolean mNeedsSound;

        public boolean needsSound() {
            return this.mNeedsSound;
        }

        public AudioOptions setNeedsSound(final boolean pNeedsSound) {
            this.mNeedsSound = pNeedsSound;
            return this;
        }

        /**
         * No music is played here, so this only keeps the call.
         */
        public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
            return this;
        }
    }

    public static class TouchOptions {
        /**
         * One pointer at a time reaches the scene here, so this only keeps the call.
         */
        public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
            return this;
        }
    }
}
