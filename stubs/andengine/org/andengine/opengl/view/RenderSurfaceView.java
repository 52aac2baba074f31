package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Stand-in for AndEngine's GL surface: a plain view that draws nothing and hands its touches to
 * the engine.
 */
public class RenderSurfaceView extends View {
    private Engine mEngine;

    public RenderSurfaceView(final Context pContext) {
        super(pContext);
    }

    /**
     * With no GL renderer the activity needs no surface calls: it creates the game on its first
     * resume.
     */
    public void setRenderer(final Engine pEngine, final BaseGameActivity pRendererListener) {
        this.mEngine = pEngine;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent pMotionEvent) {
        return this.mEngine != null && this.mEngine.onTouch(this, pMotionEvent);
    }
}
