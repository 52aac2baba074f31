package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine's sound: playing, stopping and releasing are kept in its manager's
 * history.
 */
public class Sound {
    private final SoundManager mSoundManager;
    private final String mAssetPath;

    Sound(final SoundManager pSoundManager, final String pAssetPath) {
        this.mSoundManager = pSoundManager;
        this.mAssetPath = pAssetPath;
    }

    public void play() {
        this.mSoundManager.onSoundEvent("play " + this.mAssetPath);
    }

    public void stop() {
        this.mSoundManager.onSoundEvent("stop " + this.mAssetPath);
    }

    public void release() {
        this.mSoundManager.onSoundEvent("release " + this.mAssetPath);
    }
}
