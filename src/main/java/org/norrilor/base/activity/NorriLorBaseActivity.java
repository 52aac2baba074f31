/*
 * An abstract AndEngine game activity that sizes a camera to the screen's aspect ratio, runs a
 * fixed-step engine, lays out the render surface with an optional AdMob banner, preloads an
 * interstitial ad and starts Google Analytics. Subclasses configure it through setters inside
 * init(), which the constructor calls, so IDs, flags and orientation are in place before onCreate,
 * onCreateEngineOptions and onSetContentView read them. Resource and scene creation go to the
 * abstract onCreateResources() and onCreateScene(), wrapped to answer the engine's callbacks.
 * Opening the banner or leaving through the interstitial calls removeAds, which switches both ad
 * types off only when enableOneAds is set. Pause, resume and back press can each run an optional
 * listener, and back press can require a quick double tap.
 */
package org.norrilor.base.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Date;

import org.andengine.engine.Engine;
import org.andengine.engine.FixedStepEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.call.Callback;

public abstract class NorriLorBaseActivity extends BaseGameActivity {
    /**
     * Milliseconds since the epoch, taken once when this class is first loaded; being static, it
     * is set again only when a new process loads the class.
     */
    public static long appStartTime = new Date().getTime();
    /**
     * Window in milliseconds within which a second back press counts as a double tap.
     */
    private static final long FAST_DOUBLE_CLICK_TIME_DELTA = 700;
    private AdView mAdView;
    /**
     * Optional listeners, where null means none; each is invoked with a null argument.
     */
    private Callback<Void> backPressedListenerCallback,pauseGameListenerCallback,resumeGameListenerCallback;
    private InterstitialAd mInterstitialAd;
    /**
     * Both are set only in onCreateEngineOptions, so the getters return 0 before the engine
     * options are built.
     */
    private float cameraWidth, cameraHeight; // Kamera Boyutu
    private boolean debugMode         = false;
    /**
     * A null ID makes the matching setup step skip that feature entirely, whatever its enable flag
     * says.
     */
    private String adsBannerId   =null,
        adsInterstitialId =null,
        analyticsId   =null;

    /**
     * Decides the camera width in onCreateEngineOptions, so it must be set in init() to take
     * effect.
     */
    private ScreenOrientation screenOrientation = ScreenOrientation.PORTRAIT_FIXED; // Ekran Oryantasyon boyutu
    private AdsBannerPosition adsBannerPosition = AdsBannerPosition.BOTTOM;
    private boolean enableBannerAds       = true,
        enableInterstitialAds = true,
        enableAnalytics  = true;
    /**
     * Gates removeAds: while false, opening a banner or leaving through an interstitial keeps the
     * ads enabled.
     */
    private boolean       enableOneAds      = false;
    public Camera mCamera;
    /**
     * Passed to FixedStepEngine as steps per second, so the game updates at 24 steps per second
     * whatever the frame rate.
     */
    public final int FIXED_STEP = 24;
    /**
     * Time of the last back press in double-tap mode; it starts at 0, so the first press always
     * fails the window check and shows the toast.
     */
    private long back_pressed;
    /**
     * When true, back presses run the listener but never reach super.onBackPressed, so Back does
     * not close the activity.
     */
    private boolean       onBackPressClosed = false;

    private boolean backPressedDoubleTap = false;


    public enum AdsBannerPosition {
        TOP, BOTTOM
    }

    public NorriLorBaseActivity() {
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Installs a process-wide handler: exceptions from threads whose names start with
        // "AdWorker" are only logged, so they do not crash the app; all others go to the handler
        // that was installed before, or become a RuntimeException if there was none.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable ex) {
                if (thread.getName().startsWith("AdWorker")) {
                    Log.w("ADMOB", "AdWorker thread thrown an exception.", ex);
                } else {
                    if (defaultHandler == null) {
                        throw new RuntimeException("No default uncaught exception handler.", ex);
                    } else {
                        defaultHandler.uncaughtException(thread, ex);
                    }
                }
            }
        });

        // init() runs inside this constructor, before a subclass's own field initializers and
        // constructor body, so setters on this class are reliable here but subclass fields it
        // assigns can be overwritten by their initializers afterward.
        init();
    }


    /**
     * Subclasses call the setters here to supply ad and analytics IDs, orientation, banner
     * position and flags.
     */
    public abstract void init();

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // In AndEngine, super.onCreate builds the engine options, the engine and the content view,
        // so the banner already exists when analytics and the interstitial are started after it.
        super.onCreate(pSavedInstanceState);

        // admob başlatılması
        initAnalytics();
        this.initAdMobInterstitialAd();
    }

    public EngineOptions onCreateEngineOptions() { // oyunun tam ekranda olmasını sağlayan kod
        // Width is 800 in landscape and 480 in portrait, and height follows the screen ratio: a
        // 1080x1920 screen gives 1080/1920 = 0.5625, so the height is 480/0.5625 ≈ 853.3; a
        // 1920x1080 screen gives 800/1.778 ≈ 450.
        if (screenOrientation == ScreenOrientation.LANDSCAPE_FIXED || screenOrientation == ScreenOrientation.LANDSCAPE_SENSOR) {
            setCameraWidth(800);
        } else if (screenOrientation == ScreenOrientation.PORTRAIT_FIXED || screenOrientation == ScreenOrientation.PORTRAIT_SENSOR) {
            setCameraWidth(480);
        }
        setCameraHeight(getCameraWidth() / getRatio());
        mCamera = new Camera(0, 0, getCameraWidth(), getCameraHeight());
        // The first argument requests fullscreen, and RatioResolutionPolicy scales the surface
        // while keeping the camera's aspect ratio.
        EngineOptions eO = new EngineOptions(true, screenOrientation, new RatioResolutionPolicy(getCameraWidth(), getCameraHeight()), this.mCamera);
        eO.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
        eO.getAudioOptions().setNeedsSound(true);
        eO.getAudioOptions().setNeedsMusic(true);
        eO.getTouchOptions().setNeedsMultiTouch(true);
        return eO;
    }

    @Override
    protected synchronized void onSetContentView() {
        final RelativeLayout rootLayout = new RelativeLayout(this);
        final RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // ekran içerik eklemek
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
        final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The surface fills the parent and is pinned to the edge opposite the banner; the banner,
        // added later, is drawn on top of the surface.
        switch (getAdsBannerPosition()) {
            case TOP:
                surfaceViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case BOTTOM:
                surfaceViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            default:
                break;
        }
        rootLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
        // Banner Reklam
        if (getAdsBannerId() != null && isEnableBannerAds()) {

            mAdView = new AdView(this);
            mAdView.setAdUnitId(getAdsBannerId());
            mAdView.setAdSize(AdSize.SMART_BANNER);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            mAdView.setAdListener(new AdListener() {
                // Opening the banner hands off to removeAds, which does nothing unless
                // enableOneAds is set.
                public void onAdOpened() {
                    super.onAdOpened();
                    debugMode("reklam açıldı :onAdOpened()");
                    removeAds();
                }

                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Forces the root layout to redraw once the ad's content has arrived.
                    rootLayout.invalidate();
                }
            });

            final RelativeLayout.LayoutParams adsLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            switch (getAdsBannerPosition()) {
                case TOP:
                    adsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    debugMode("banner reklam yukarıya eklendi");
                    break;
                case BOTTOM:
                    adsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    debugMode("banner reklam aşağıya eklendi");
                    break;
                default:
                    break;
            }
            rootLayout.addView(mAdView, adsLayoutParams);
            debugMode("Banner reklam oluşturuldu");
        }
        this.setContentView(rootLayout, rootLayoutParams);
    }

    // Tam ekran reklam
    private void initAdMobInterstitialAd() {
        if (getAdsInterstitialId() != null && isEnableInterstitialAds()) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getAdsInterstitialId());
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Once removeAds has disabled interstitials, this call creates nothing, and
                    // mInterstitialAd keeps the old instance, which showInterstitialAds then skips
                    // because of the flag.
                    initAdMobInterstitialAd();
                    debugMode("tam ekran : onAdClosed()");
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    // Leaving the app through the interstitial triggers the same one-time ad
                    // removal as opening the banner.
                    removeAds();
                    debugMode("tam ekran :onAdLeftApplication()");
                }
            });

            debugMode("Tam ekran reklam oluşturuldu");
        }
    }

    public void removeAds() {
        if (isEnableOneAds()) {
            // The work is posted to the UI thread because destroying the AdView touches views;
            // callers such as the ad listeners may reach it from other threads.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Banner
                    if (isEnableBannerAds() && mAdView != null) {
                        // The banner is destroyed but its view stays in the layout; turning the
                        // flag off makes pause and resume skip it afterwards.
                        mAdView.destroy();
                        setEnableBannerAds(false);
                        debugMode("Banner reklamı kaldırldı");
                    }

                    // Tam Ekran
                    if (isEnableInterstitialAds()) {
                        // The interstitial object is not destroyed; clearing the flag alone stops
                        // showInterstitialAds and the reload in onAdClosed.
                        setEnableInterstitialAds(false);
                        debugMode("Tam ekran reklam kapatıldı");
                    }

                }
            });
        }
    }

    // Analytics
    private void initAnalytics() {
        if (getAnalyticsId() != null && isEnableAnalytics()) {

            PackageInfo pinfo = null;
            try {
                // A missing package leaves pinfo null and falls through to the "pn_" screen name
                // below.
                pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            GoogleAnalytics mGa = GoogleAnalytics.getInstance(this);
            mGa.enableAutoActivityReports(getApplication());
            mGa.setDryRun(false);
            // Hits are dispatched every 30 seconds, and a session ends after 60 seconds in the
            // background.
            mGa.setLocalDispatchPeriod(30);
            Tracker mTracker = mGa.newTracker(getAnalyticsId());
            mTracker.enableAutoActivityTracking(true);
            if (pinfo != null)
                mTracker.setScreenName(pinfo.packageName + "_" + pinfo.versionCode);
            else
                mTracker.setScreenName("pn_" + getPackageName());
            mTracker.setSessionTimeout(60L);
            // Sends one app-view hit each time analytics starts, which happens once per onCreate.
            mTracker.send(new HitBuilders.AppViewBuilder().build());
            debugMode("Analytics başlatıldı");
        }
    }

    // Tam Ekran Reklam ile oyun içinde gösterme
    public void showInterstitialAds() {
        // The null and flag checks run on the caller's thread, for example the engine's update
        // thread, while isLoaded and show run on the UI thread as the ad requires.
        if (mInterstitialAd != null && isEnableInterstitialAds()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If the ad has not finished loading, nothing is shown and nothing is retried,
                    // so the caller must try again later.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        debugMode("Tam ekran reklam gösterildi");
                    } else {
                        debugMode("Tam ekran reklam gösterilemedi, reklam yüklenmemiş");
                    }

                }
            });
        }
    }

    protected abstract void onCreateResources() throws Exception;

    protected abstract Scene onCreateScene() throws Exception;

    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        return new FixedStepEngine(pEngineOptions, FIXED_STEP);
    }

    public void onCreateResources(final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
        // Lets subclasses load resources synchronously; the engine continues only after the
        // finished callback, so an exception skips it.
        this.onCreateResources();
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    public void onCreateScene(final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        final Scene pScene = this.onCreateScene();
        pOnCreateSceneCallback.onCreateSceneFinished(pScene);
    }

    public void onPopulateScene(final Scene pScene, final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
        // No separate populate step: subclasses build everything in onCreateScene.
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public synchronized void onPauseGame() {

        // The banner and the listener are handled before super.onPauseGame pauses the engine.
        if (mAdView != null && isEnableBannerAds()) {
            mAdView.pause();
            debugMode("Banner reklam duraklatıldı");
        }
        if(pauseGameListenerCallback!=null){
            pauseGameListenerCallback.onCallback(null);
            debugMode("pauseGameListenerCallback çalıştırıldı");
        }
        super.onPauseGame();
    }

    @Override
    public synchronized void onResumeGame() {
        // The engine resumes first; the banner resume is posted to the UI thread, while the
        // listener runs on the calling thread.
        super.onResumeGame();
        if (mAdView != null && isEnableBannerAds()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdView.resume();
                    debugMode("Banner reklam devam ediyor");
                }
            });
        }
        if(resumeGameListenerCallback!=null){
            resumeGameListenerCallback.onCallback(null);
            debugMode("resumeGameListenerCallback çalıştırıldı");
        }
    }

    @Override
    public void onBackPressed() {

        String bString = "double-tap the Back button is active for";

        // Four paths, from whether a listener is set and whether double tap is on; the listener
        // always runs before super.onBackPressed.
        if (backPressedListenerCallback != null) {
            if (backPressedDoubleTap) {
                // Example: with back_pressed at 0, a press at t=1000 fails (0+700 < 1000), shows
                // the toast and records 1000; a press at t=1500 passes (1000+700 > 1500) and runs
                // the listener and Back.
                if (this.back_pressed + NorriLorBaseActivity.FAST_DOUBLE_CLICK_TIME_DELTA > System.currentTimeMillis()) {
                    backPressedListenerCallback.onCallback(null);
                    debugMode("backPressedListenerCallback çalıştırldı");
                    if (!isOnBackPressClosed()) super.onBackPressed();

                }
                else toastOnUIThread(bString);
                // The timestamp is recorded even after a successful double tap, so a third quick
                // press also counts.
                this.back_pressed = System.currentTimeMillis();
            } else {
                // Without double tap, each press runs the listener immediately.
                backPressedListenerCallback.onCallback(null);
                debugMode("backPressedListenerCallback çalıştırldı");
                if (!isOnBackPressClosed()) super.onBackPressed();

            }

        } else {
            if (backPressedDoubleTap) {
                if (this.back_pressed + NorriLorBaseActivity.FAST_DOUBLE_CLICK_TIME_DELTA > System.currentTimeMillis()) {
                    if (!isOnBackPressClosed()) super.onBackPressed();
                }
                else toastOnUIThread(bString);

                this.back_pressed = System.currentTimeMillis();
            } else {
                if (!isOnBackPressClosed()) super.onBackPressed();
            }
        }
        debugMode("isOnBackPressClosed: " + isOnBackPressClosed());


    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity's own teardown.
        if (mAdView != null) {
            mAdView.destroy();
            debugMode("Banner reklam yok edildi");
        }
        super.onDestroy();
        debugMode("oyun bitti :)");
    }

    @Override
    public void finish() {
        super.finish();
        // Ends the whole process with status 2 after every finish, including Back and appRestart,
        // so all static state starts fresh on the next launch.
        System.exit(2);
    }

    public boolean isOnBackPressClosed() { // geri basınca kapat
        return onBackPressClosed;
    }

    public void setBackPressClosed(boolean onBackPressClosed) {
        this.onBackPressClosed = onBackPressClosed;
    }

    // backPressedListener kullanımı
    public synchronized void setBackPressedListener(Callback<Void> callback) {
        this.backPressedListenerCallback = callback;
    }

    // pauseGameListener kullanımı
    public synchronized void setPauseGameListener(Callback<Void> callback) {
        this.pauseGameListenerCallback = callback;
    }
    // resumeGameListener kullanımı
    public synchronized void setResumeGameListener(Callback<Void> callback) {
        this.resumeGameListenerCallback = callback;
    }


    public ScreenOrientation getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(ScreenOrientation screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public Point getSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        debugMode("Screen size: " + displaymetrics.widthPixels + " - " + displaymetrics.heightPixels);
        // Sizes come from the default display's metrics in pixels, read anew on each call.
        return new Point(displaymetrics.widthPixels, displaymetrics.heightPixels);
    }

    public float getRatio() {
        Point p = getSize();
        // Width divided by height, for example 1080/1920 = 0.5625 in portrait; a zero height would
        // give an infinite ratio.
        float ratio = (float) p.x / p.y;
        debugMode("Screen Ratio: " + ratio);
        return ratio;
    }


    public float getCameraWidth() {
        return cameraWidth;
    }

    /**
     * Private, and only called from onCreateEngineOptions, so subclasses cannot change the camera
     * size directly.
     */
    private void setCameraWidth(float cameraWidth) {
        this.cameraWidth = cameraWidth;
    }

    public float getCameraHeight() {
        return cameraHeight;
    }

    private void setCameraHeight(float cameraHeight) {
        this.cameraHeight = cameraHeight;
    }

    public String getAdsBannerId() {
        return adsBannerId;
    }

    public void setAdsBannerId(String admobBannerAppId) {
        this.adsBannerId = admobBannerAppId;
    }

    public String getAdsInterstitialId() {
        return adsInterstitialId;
    }

    public void setAdsInterstitialId(String admobInterstitialAppId) {
        this.adsInterstitialId = admobInterstitialAppId;
    }

    public String getAnalyticsId() {
        return analyticsId;
    }

    public void setAnalyticsId(String analyticsId) {
        this.analyticsId = analyticsId;
    }


    public boolean isEnableOneAds() {
        return enableOneAds;
    }

    public void setEnableOneAds(boolean enableOneAds) {
        this.enableOneAds = enableOneAds;
    }


    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void debugMode(String s) {
        // Logs under tag DEBUG_MODE only while debugMode is true, so it must be enabled in init()
        // to see the setup messages.
        if (isDebugMode()) Log.i("DEBUG_MODE", s);
    }

    public boolean isEnableAnalytics() {
        return enableAnalytics;
    }

    public void setEnableAnalytics(boolean enableAnalytics) {
        this.enableAnalytics = enableAnalytics;
    }

    public boolean isEnableBannerAds() {
        return enableBannerAds;
    }

    public void setEnableBannerAds(boolean enableBannerAds) {
        this.enableBannerAds = enableBannerAds;
    }

    public boolean isEnableInterstitialAds() {
        return enableInterstitialAds;
    }

    public void setEnableInterstitialAds(boolean enableInterstitialAds) {
        this.enableInterstitialAds = enableInterstitialAds;
    }

    public AdsBannerPosition getAdsBannerPosition() {
        return adsBannerPosition;
    }

    public void setAdsBannerPosition(AdsBannerPosition adsBannerPosition) {
        this.adsBannerPosition = adsBannerPosition;
    }

    public boolean isBackPressedDoubleTap() {
        return backPressedDoubleTap;
    }

    public void setBackPressedDoubleTap(boolean backPressedDoubleTap) {
        this.backPressedDoubleTap = backPressedDoubleTap;
    }

    /**
     * Reuses the launching intent with no animation. The intent is started before finish() exits
     * the process.
     */
    public void appRestart() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        // getIntent returns the intent that launched this activity, so the flag is added to that
        // intent object, which is then restarted.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}
