/*
 * Robolectric tests of the base activity as GameActivity sets it up: the layout that puts the
 * render surface above the ad banner, the one-ads switch that decides whether removeAds turns ads
 * off, and the pause and resume listeners. Each test starts the game through GameHelper and stops
 * the engine afterwards.
 */
package org.norrilor.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norrilor.aytin.GameHelper;
import org.norrilor.aytin.activity.GameActivity;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NorriLorBaseActivityTest {
    private GameActivity activity;

    /**
     * Stops the update thread so it does not run on after the test.
     */
    @After
    public void stopEngine() {
        activity.getEngine().stop();
    }

    @Test
    public void bannerSitsBelowTheSurfaceAndGoesOnlyInOneAdsMode() throws Exception {
        activity = GameHelper.start();

        ViewGroup root = GameHelper.rootLayout(activity);
        assertTrue(root.getChildAt(0) instanceof RenderSurfaceView);
        assertTrue(hasRule(root.getChildAt(0), RelativeLayout.ALIGN_PARENT_TOP));
        assertTrue(root.getChildAt(1) instanceof AdView);
        assertTrue(hasRule(root.getChildAt(1), RelativeLayout.ALIGN_PARENT_BOTTOM));

        // With one-ads mode off, removeAds leaves both banner and interstitial ads on.
        activity.removeAds();
        assertTrue(activity.isEnableBannerAds());
        assertTrue(activity.isEnableInterstitialAds());

        // Only after one-ads mode is set does removeAds turn both kinds off.
        activity.setEnableOneAds(true);
        activity.removeAds();
        assertFalse(activity.isEnableBannerAds());
        assertFalse(activity.isEnableInterstitialAds());
    }

    @Test
    public void pauseAndResumeCallTheirListeners() throws Exception {
        activity = GameHelper.start();
        List<String> calls = new ArrayList<>();
        activity.setPauseGameListener(nothing -> calls.add("pause"));
        activity.setResumeGameListener(nothing -> calls.add("resume"));

        activity.onPauseGame();
        activity.onResumeGame();

        assertEquals(Arrays.asList("pause", "resume"), calls);
    }

    /**
     * True when the view's RelativeLayout parameters carry the given rule.
     */
    private static boolean hasRule(View view, int verb) {
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRule(verb) == RelativeLayout.TRUE;
    }
}
