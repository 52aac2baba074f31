package org.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for AndEngine's ratio resolution policy. The game sizes its camera to the screen's
 * ratio, and the render view here fills its place in the layout, so nothing is scaled.
 */
public class RatioResolutionPolicy {

    public RatioResolutionPolicy(final float pCameraWidth, final float pCameraHeight) {
    }
}
