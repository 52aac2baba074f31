package org.norrilor.aytin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.andengine.entity.Entity;
import org.norrilor.aytin.activity.GameActivity;
import org.norrilor.aytin.scenes.LoadingScene;
import org.norrilor.aytin.scenes.SplashScene;
import org.norrilor.aytin.scenes.objects.StaticDatas;
import org.norrilor.base.database.Property;
import org.norrilor.base.scene.SceneManager;
import org.norrilor.extension.notifyads.NotifyAdsUtils;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game as a phone would, in a process of its own: the game's singletons are cleared
 * first, because the tests share one process.
 */
public final class GameHelper {

    private GameHelper() {
    }

    public static GameActivity start() throws Exception {
        return launch().get();
    }

    public static ActivityController<GameActivity> launch() throws Exception {
        // Each of these classes must have a static field named "instance", or clear() throws
        // NoSuchFieldException.
        clear(SceneManager.class, LoadingScene.class, SplashScene.class, Property.class, NotifyAdsUtils.class);
        // The static flag would also survive from an earlier test, so it is reset by hand.
        StaticDatas.isShowedShare = false;
        // setup() takes the activity through create, start, resume and making it visible.
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    /** Drops the shared instance of each class, as a new process would have none. */
    public static void clear(Class<?>... singletons) throws Exception {
        for (Class<?> singleton : singletons) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            // A null target works only because the field is static.
            instance.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs the tasks posted to the main looper; the sleep gives the update and
            // loader threads real time to move.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The game's root layout: the render surface, then the banner. */
    public static ViewGroup rootLayout(GameActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Touches the middle of the entity on the render surface. */
    public static void tap(GameActivity activity, Entity entity) {
        View surface = rootLayout(activity).getChildAt(0);
        // Camera to surface pixels, the inverse of Engine.onTouch: x 100, width 40 on a 960-px
        // surface with a 480 camera gives (100 + 20) * 960 / 480 = 240.
        float x = (entity.getX() + entity.getWidth() / 2) * surface.getWidth() / activity.getCameraWidth();
        float y = (entity.getY() + entity.getHeight() / 2) * surface.getHeight() / activity.getCameraHeight();
        // Only a down event is sent, with no matching up.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        surface.dispatchTouchEvent(down);
        down.recycle();
    }
}
