package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for AndEngine's scene: a background and the touch areas that a touch is offered to,
 * the last registered first, until one of them takes it.
 */
public class Scene extends Entity {
    private Background mBackground = new Background(0, 0, 0);
    private final List<Entity> mTouchAreas = new CopyOnWriteArrayList<>();

    public Scene() {
        super(0, 0, 0, 0);
    }

    public Background getBackground() {
        return this.mBackground;
    }

    public void setBackground(final Background pBackground) {
        this.mBackground = pBackground;
    }

    public void registerTouchArea(final Entity pTouchArea) {
        this.mTouchAreas.add(pTouchArea);
    }

    public void unregisterTouchArea(final Entity pTouchArea) {
        this.mTouchAreas.remove(pTouchArea);
    }

    /**
     * Only the touch that starts on an area matters to the game here, so binding is not kept.
     */
    public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
    }

    public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
    }

    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final Entity[] touchAreas = this.mTouchAreas.toArray(new Entity[0]);
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        for (int i = touchAreas.length - 1; i >= 0; i--) {
            final Entity touchArea = touchAreas[i];
            // Local coordinates here are a plain offset from the area's corner; AndEngine's also
            // undo scale.
            if (touchArea.contains(x, y) && touchArea.onAreaTouched(pSceneTouchEvent, x - touchArea.getX(), y - touchArea.getY())) {
                return true;
            }
        }
        return false;
    }
}
