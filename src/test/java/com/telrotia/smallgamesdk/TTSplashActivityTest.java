/*
 * Drives TTSplashActivity under Robolectric with the TT stubs. In those stubs the ad answers on
 * the main looper, shows once its view is attached, and times out after three seconds. Each test
 * sets main_activity and the code id, launches the page and runs the looper. It then checks which
 * activity opened, whether the page finished, the ad_event rows and the logs. Permissions are
 * granted only where a test wants the page to skip its request.
 */
package com.telrotia.smallgamesdk;

import static android.os.Looper.getMainLooper;
import static com.telrotia.smallgamesdk.SplashTestSupport.grantPermissions;
import static com.telrotia.smallgamesdk.SplashTestSupport.metaData;
import static com.telrotia.smallgamesdk.SplashTestSupport.rows;
import static com.telrotia.smallgamesdk.SplashTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.telrotia.smallgamesdk.comm.Const;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.toutiaosdk.TTSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTSplashActivityTest {
    /**
     * Plain Activity is a real class, so it can stand as the main page the splash opens.
     */
    private static final String MAIN = Activity.class.getName();

    @Before
    public void setUp() {
        metaData("main_activity", MAIN, "tt_splash_adid", "tt-id");
    }

    private static ActivityController<TTSplashActivity> launch() {
        ActivityController<TTSplashActivity> controller = Robolectric.buildActivity(TTSplashActivity.class).setup();
        // Idling delivers the stub's posted load answer, and then the show that the view posts
        // once it is attached.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    @Test
    public void showsTheAdStoresItsShowAndEntersMainAfterItsTime() throws Exception {
        grantPermissions();
        TTSplashActivity page = launch().get();
        View ad = page.mSplashContainer.getChildAt(0);
        // The page sizes the slot from the screen, and the stub view copies the slot size into its
        // layout params.
        assertEquals(page.getResources().getDisplayMetrics().widthPixels, ad.getLayoutParams().width);
        assertEquals(page.getResources().getDisplayMetrics().heightPixels, ad.getLayoutParams().height);
        assertNull(started(page));

        // The stub's time-over fires three seconds after attach; only then does the page open
        // main.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MAIN, started(page));
        assertTrue(page.isFinishing());
        // Only the show is stored, with count 1 and ecpm 0.0; the time-over adds no row.
        assertEquals(List.of("tt-id splash onAdShow 1 now 0.0"), rows());
    }

    @Test
    public void aClickIsStoredAndDownloadProgressIsLoggedOnce() throws Exception {
        View ad = launch().get().mSplashContainer.getChildAt(0);
        ad.performClick();
        TTSplashAd splashAd = (TTSplashAd) ad.getTag();
        // The page's download listener is reached through the ad that the stub stores as its view
        // tag.
        splashAd.downloadListener.onDownloadActive(100, 10, "game.apk", "game");
        splashAd.downloadListener.onDownloadActive(100, 20, "game.apk", "game");
        assertEquals(List.of("tt-id splash onAdShow 1 now 0.0", "tt-id splash onAdClicked 1 now 0.0"), rows());
        assertEquals(1, ShadowLog.getLogsForTag(HsLogUtil.TAG).stream().filter(l -> l.msg.equals("下载中。。。")).count());
    }

    @Test
    public void anEmptyCodeIdGetsAnErrorAndGoesToMainThroughThePermissionRequest() {
        // The replaced bundle has no tt_splash_adid, so the stub answers onError and no ad view is
        // added.
        metaData("main_activity", MAIN);
        TTSplashActivity page = launch().get();
        assertEquals(0, page.mSplashContainer.getChildCount());
        // Permissions were not granted here, so the page requests them with request code 6 instead
        // of opening main.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started(page));
        assertEquals(6, shadowOf(page).getLastRequestedPermission().requestCode);

        // Both permissions are denied (-1 is PERMISSION_DENIED), yet the page still opens main.
        page.onRequestPermissionsResult(6, Const.PERMISSION_MUST, new int[] {-1, -1});
        assertEquals(MAIN, started(page));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theFirstResumeAfterAStopGoesToMain() {
        grantPermissions();
        // Stopping before the three seconds pass keeps main unopened; the resume after restart
        // opens it.
        ActivityController<TTSplashActivity> controller = launch().pause().stop();
        assertNull(started(controller.get()));
        controller.restart().start().resume();
        assertEquals(MAIN, started(controller.get()));
    }

    @Test
    public void aMainActivityThatNamesNoClassFailsCreate() {
        metaData("main_activity", "com.example.NoSuchMain", "tt_splash_adid", "tt-id");
        // Creation fails with the page's own message when main_activity names no loadable class.
        RuntimeException e = assertThrows(RuntimeException.class, TTSplashActivityTest::launch);
        assertEquals("MainActivity not found , please check.", e.getMessage());
    }
}
