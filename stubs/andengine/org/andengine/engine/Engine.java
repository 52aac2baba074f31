/*
 * Runs the shown scene on an update thread and hands touches on to it; unlike AndEngine, whose
 * engine starts one update thread and only pauses updating while stopped, this stub starts a new
 * thread on each start after a stop and ends it on stop.
 */
package org.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's engine, with no renderer: while started, an update thread advances the
 * shown scene by the real time that passed; touches on the render view reach the scene in camera
 * coordinates.
 */
public class Engine {
    private final EngineOptions mEngineOptions;
    private final TextureManager mTextureManager = new TextureManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final SoundManager mSoundManager = new SoundManager();
    private Scene mScene;
    private Thread mUpdateThread;

    public Engine(final EngineOptions pEngineOptions) {
        this.mEngineOptions = pEngineOptions;
    }

    public synchronized void start() {
        if (this.mUpdateThread == null) {
            this.mUpdateThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    long lastTick = System.nanoTime();
                    long nanosecondsElapsed;
                    do {
                        try {
                            Thread.sleep(10);
                        } catch (final InterruptedException e) {
                            return;
                        }
                        final long now = System.nanoTime();
                        nanosecondsElapsed = now - lastTick;
                        lastTick = now;
                    } while (Engine.this.onTickUpdate(nanosecondsElapsed));
                }
            }, "UpdateThread");
            this.mUpdateThread.setDaemon(true);
            this.mUpdateThread.start();
        }
    }

    public synchronized void stop() {
        if (this.mUpdateThread != null) {
            this.mUpdateThread.interrupt();
            this.mUpdateThread = null;
        }
    }

    /**
     * Updates only while the calling thread is the running update thread, so no update follows
     * stop().
     */
    private synchronized boolean onTickUpdate(final long pNanosecondsElapsed) {
        if (this.mUpdateThread != Thread.currentThread()) {
            return false;
        }
        this.onUpdate(pNanosecondsElapsed);
        return true;
    }

    /**
     * Only the scene is advanced here, while AndEngine's engine also updates its own update
     * handlers and its camera each tick.
     */
    protected synchronized void onUpdate(final long pNanosecondsElapsed) {
        if (this.mScene != null) {
            this.mScene.onUpdate(pNanosecondsElapsed / 1000000000f);
        }
    }

    public synchronized boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
        if (this.mScene == null || pView.getWidth() == 0 || pView.getHeight() == 0) {
            return false;
        }
        final Camera camera = this.mEngineOptions.getCamera();
        final float x = camera.getXMin() + pMotionEvent.getX() * camera.getWidth() / pView.getWidth();
        final float y = camera.getYMin() + pMotionEvent.getY() * camera.getHeight() / pView.getHeight();
        return this.mScene.onSceneTouchEvent(new TouchEvent(x, y, pMotionEvent.getActionMasked()));
    }

    public synchronized Scene getScene() {
        return this.mScene;
    }

    public synchronized void setScene(final Scene pScene) {
        this.mScene = pScene;
    }

    public TextureManager getTextureManager() {
        return this.mTextureManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mVertexBufferObjectManager;
    }

    public SoundManager getSoundManager() {
        if (!this.mEngineOptions.getAudioOptions().needsSound()) {
            throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
        }
        return this.mSoundManager;
    }
}
