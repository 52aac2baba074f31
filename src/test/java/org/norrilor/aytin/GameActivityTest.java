/*
 * Robolectric tests that drive GameActivity through splash, play scene, share and back-press
 * dialogs, and scene changes. Each test starts the game through GameHelper, which clears the
 * game's singletons so the test begins as a fresh process would. Scenes change on the engine's
 * update thread, so tests poll with GameHelper.waitFor, which also runs the main looper where
 * dialogs and toasts are posted. After each test the engine is stopped, whichever activity the
 * field last held.
 */
package org.norrilor.aytin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norrilor.aytin.activity.GameActivity;
import org.norrilor.aytin.scenes.LoadingScene;
import org.norrilor.aytin.scenes.PlayScene;
import org.norrilor.aytin.scenes.SplashScene;
import org.norrilor.base.activity.NorriLorBaseActivity;
import org.norrilor.base.database.Property;
import org.norrilor.base.scene.AbstractGameScene;
import org.norrilor.base.scene.SceneManager;
import org.norrilor.base.utils.DialogUtil;
import org.norrilor.base.utils.async.iface.IAsyncTaskProgress;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private GameActivity activity;

    /**
     * Stopping ends the engine's update thread, so it does not go on advancing scenes once the
     * test is over.
     */
    @After
    public void stopEngine() {
        activity.getEngine().stop();
    }

    @Test
    public void startShowsSplashCentredOnPortraitCamera() throws Exception {
        activity = GameHelper.start();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(480, activity.getCameraWidth(), 0);
        // The height follows the width and the screen ratio: with a ratio of 0.6, for example, the
        // height is 480 / 0.6 = 800.
        assertEquals(480 / activity.getRatio(), activity.getCameraHeight(), 0.01f);
        Scene scene = activity.getEngine().getScene();
        assertTrue(scene instanceof SplashScene);
        assertEquals(Arrays.asList(1f, 1f, 1f), Arrays.asList(scene.getBackground().getRed(), scene.getBackground().getGreen(), scene.getBackground().getBlue()));
        Entity splash = scene.getChildByIndex(0);
        // The splash is centred on the 480-wide camera, so a 200-wide splash sits at x = 240 - 100
        // = 140.
        assertEquals(240 - splash.getWidth() / 2, splash.getX(), 0.01f);
    }

    @Test
    public void splashMovesOnToPlaySceneAfterFourSeconds() throws Exception {
        // The clock starts before launch, so the 4 s bound covers the whole start; waitFor fails
        // the test if 10 s pass first.
        long started = System.currentTimeMillis();
        activity = GameHelper.start();

        GameHelper.waitFor(() -> activity.getEngine().getScene() instanceof PlayScene);

        assertTrue(System.currentTimeMillis() - started >= 4000);
    }

    @Test
    public void recreatedActivityMovesOnToItsOwnPlayScene() throws Exception {
        ActivityController<GameActivity> controller = GameHelper.launch();
        activity = controller.get();
        playScene();

        // recreate() gives a new activity, and the field is reassigned so the second playScene and
        // the @After stop act on the new one.
        activity = controller.recreate().get();
        playScene();
    }

    @Test
    public void playSceneButtonsPlayTheirSoundAndPulse() throws Exception {
        activity = GameHelper.start();
        Scene play = playScene();

        Entity background = ((SpriteBackground) play.getBackground()).getSprite();
        assertEquals(activity.getCameraWidth(), background.getWidth(), 0);
        assertEquals(activity.getCameraHeight(), background.getHeight(), 0);
        // The 14 buttons lie in rows 0.139 of the height apart, starting at 0.24; child 13 is on
        // the fifth row, at 0.24 + 4 * 0.139 = 0.796 of the height.
        assertEquals(14, play.getChildCount());
        float width = activity.getCameraWidth();
        float height = activity.getCameraHeight();
        assertPosition(play.getChildByIndex(0), width * 0.15f, height * 0.24f);
        assertPosition(play.getChildByIndex(1), width * 0.53f, height * 0.24f);
        assertPosition(play.getChildByIndex(2), width * 0.1f, height * (0.24f + 0.139f));
        assertPosition(play.getChildByIndex(13), width * 0.7f, height * (0.24f + 4 * 0.139f));

        // With the update thread stopped, the pulse advances only through the onUpdate calls
        // below, so its scale can be checked step by step; the tap still reaches the scene.
        activity.getEngine().stop();
        Entity button = play.getChildByIndex(4);
        GameHelper.tap(activity, button);

        List<String> history = activity.getSoundManager().getHistory();
        // Only the last two entries are checked: the button's sound is stopped and then played
        // again.
        assertEquals(Arrays.asList("stop sfx/4.mp3", "play sfx/4.mp3"), history.subList(history.size() - 2, history.size()));
        // Two steps of 0.2 s: the button is scaled to 1.1 after the first and back to 1 after the
        // second.
        play.onUpdate(0.2f);
        assertEquals(1.1f, button.getScaleX(), 0.0001f);
        play.onUpdate(0.2f);
        assertEquals(1f, button.getScaleX(), 0.0001f);
    }

    @Test
    public void sharePromptIsKeptUntilAnswered() throws Exception {
        activity = GameHelper.start();
        playScene();
        Property property = Property.getInstance(activity);

        // This is the prompt PlayScene posts on loading; playScene idled the main looper so it is
        // already shown.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to share this app with your friends?", shadowOf(prompt).getMessage());
        // The neutral answer stores "true" for isShare, so the prompt is shown again on the next
        // call.
        click(prompt, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("true", property.getProperty("isShare"));

        DialogUtil.showShareAppDialog(activity);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(prompt, again);
        // The positive answer opens the share chooser and stores "false".
        click(again, AlertDialog.BUTTON_POSITIVE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=org.norrilor.babyphone"));
        assertEquals("false", property.getProperty("isShare"));

        DialogUtil.showShareAppDialog(activity);
        // Once isShare is "false" no new dialog is made, so the latest dialog is still the one
        // answered.
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void doubleBackPressAsksAboutOtherApps() throws Exception {
        activity = GameHelper.start();
        playScene();

        // The first press only shows the toast; the latest dialog is still the share prompt posted
        // on loading.
        activity.onBackPressed();
        assertEquals("double-tap the Back button is active for", ShadowToast.getTextOfLatestToast());
        AlertDialog sharePrompt = ShadowAlertDialog.getLatestAlertDialog();

        // A second press within the toast's window shows the other-apps prompt instead of
        // finishing the activity.
        activity.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(sharePrompt, prompt);
        assertTrue(shadowOf(prompt).getMessage().toString().contains("Would you like to see other app?"));
        assertFalse(activity.isFinishing());
    }

    /**
     * While one scene change is loading, the manager shows LoadingScene and drops any further
     * change.
     */
    @Test
    public void sceneManagerShowsLoadingAndIgnoresChangeWhileOneRuns() throws Exception {
        activity = GameHelper.start();
        AbstractGameScene splash = (AbstractGameScene) activity.getEngine().getScene();
        SceneManager manager = SceneManager.getInstance(activity);
        manager.setLoadingScene(LoadingScene.getInstance(activity));
        BlockingScene first = new BlockingScene(activity);
        BlockingScene second = new BlockingScene(activity);

        // first's loading blocks on its latch, so LoadingScene stays shown and the second change
        // comes while one runs.
        manager.changeScene(splash, first);
        assertSame(LoadingScene.getInstance(activity), activity.getEngine().getScene());
        manager.changeScene(splash, second);
        // Both latches are released, so no loading thread is left waiting; second.loaded staying
        // false shows its loading never ran.
        first.release.countDown();
        second.release.countDown();

        GameHelper.waitFor(() -> activity.getEngine().getScene() == first);
        assertFalse(second.loaded);
    }

    /** Taps the splash and waits for PlayScene and what it posts on loading. */
    private Scene playScene() throws Exception {
        // Child 0 of the splash is what the tap needs to move on to PlayScene.
        GameHelper.tap(activity, activity.getEngine().getScene().getChildByIndex(0));
        GameHelper.waitFor(() -> activity.getEngine().getScene() instanceof PlayScene);
        // Running the looper once more lets work PlayScene posts on loading, such as the share
        // prompt, run before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getEngine().getScene();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The button's handler and what it posts run on the main looper, so it is run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertPosition(Entity entity, float x, float y) {
        assertEquals(x, entity.getX(), 0.01f);
        assertEquals(y, entity.getY(), 0.01f);
    }

    /** A scene whose loading waits until it is released. */
    private static class BlockingScene extends AbstractGameScene {
        /**
         * Counted down by the test thread to let onLoadResource return.
         */
        final CountDownLatch release = new CountDownLatch(1);
        /**
         * Set on the loading thread and read on the test thread, hence volatile.
         */
        volatile boolean loaded;

        BlockingScene(NorriLorBaseActivity activity) {
            super(activity);
        }

        @Override
        public void onLoadResource(IAsyncTaskProgress taskProgress) throws Exception {
            release.await();
            loaded = true;
        }

        @Override
        public void onLoad(IAsyncTaskProgress taskProgress) {
        }

        @Override
        public void onUnloadResource(IAsyncTaskProgress taskProgress) {
        }
    }
}
