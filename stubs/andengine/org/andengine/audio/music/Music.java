package org.andengine.audio.music;

/**
 * Stand-in for AndEngine's music type; the game declares it and plays none.
 */
public class Music {
}
