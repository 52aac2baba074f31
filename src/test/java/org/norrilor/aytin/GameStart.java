package org.norrilor.aytin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norrilor.aytin.activity.GameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the game on Robolectric as a phone would and keeps it running for -Dstart.seconds
 * (6 by default, past the splash), then prints the scene shown and the title of any dialog on
 * screen. Not part of the test run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void run() throws Exception {
        // Grants the network permissions up front, so code that checks for them finds them
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Reads -Dstart.seconds, 6 when absent; -Dstart.seconds=10 keeps the game running for 10
        // s.
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 6) * 1000;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper clock 10 ms per pass so delayed posts come due; the sleep
            // lets the real-time threads keep pace.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        System.out.println("Scene shown: " + activity.getEngine().getScene().getClass().getSimpleName());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog still showing is named.
        System.out.println("Dialog on screen: " + (dialog != null && dialog.isShowing() ? shadowOf(dialog).getTitle() : "none"));
    }
}
