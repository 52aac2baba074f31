package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for AndEngine's entity: position, size, scale, children and entity modifiers, with no
 * drawing. An update runs the modifiers, dropping the finished ones, then updates the children.
 */
public class Entity implements IEntity {
    private final float mX, mY, mWidth, mHeight;
    private float mScale = 1;
    private final List<Entity> mChildren = new CopyOnWriteArrayList<>();
    private final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<>();

    public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
        this.mX = pX;
        this.mY = pY;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public float getX() {
        return this.mX;
    }

    public float getY() {
        return this.mY;
    }

    public float getWidth() {
        return this.mWidth;
    }

    public float getHeight() {
        return this.mHeight;
    }

    public float getScaleX() {
        return this.mScale;
    }

    @Override
    public void setScale(final float pScale) {
        this.mScale = pScale;
    }

    public void attachChild(final Entity pEntity) {
        this.mChildren.add(pEntity);
    }

    public int getChildCount() {
        return this.mChildren.size();
    }

    public Entity getChildByIndex(final int pIndex) {
        return this.mChildren.get(pIndex);
    }

    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        this.mEntityModifiers.add(pEntityModifier);
    }

    /**
     * The hit test uses the unscaled box at mX, mY, whereas AndEngine's shapes test their
     * scene-transformed area, where scale and parent entities also count.
     */
    public boolean contains(final float pX, final float pY) {
        return pX >= this.mX && pX <= this.mX + this.mWidth && pY >= this.mY && pY <= this.mY + this.mHeight;
    }

    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }

    public void onUpdate(final float pSecondsElapsed) {
        for (final IEntityModifier entityModifier : this.mEntityModifiers) {
            entityModifier.onUpdate(pSecondsElapsed, this);
            if (entityModifier.isFinished()) {
                this.mEntityModifiers.remove(entityModifier);
            }
        }
        for (final Entity child : this.mChildren) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    /**
     * Back to scale 1, with the modifiers and the children reset.
     */
    public void reset() {
        this.mScale = 1;
        for (final IEntityModifier entityModifier : this.mEntityModifiers) {
            entityModifier.reset();
        }
        for (final Entity child : this.mChildren) {
            child.reset();
        }
    }
}
