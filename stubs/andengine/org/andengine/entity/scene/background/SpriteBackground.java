package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

/**
 * Stand-in for AndEngine's background that shows a sprite.
 */
public class SpriteBackground extends Background {
    private final Sprite mSprite;

    public SpriteBackground(final Sprite pSprite) {
        super(0, 0, 0);
        this.mSprite = pSprite;
    }

    public Sprite getSprite() {
        return this.mSprite;
    }
}
