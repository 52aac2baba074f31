package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for AndEngine's sound manager. There is no speaker here: it keeps the history of what
 * its sounds were asked to do, as "play PATH" and "stop PATH", oldest first.
 */
public class SoundManager {
    private final List<String> mHistory = Collections.synchronizedList(new ArrayList<String>());

    void onSoundEvent(final String pEvent) {
        this.mHistory.add(pEvent);
    }

    public List<String> getHistory() {
        return this.mHistory;
    }
}
