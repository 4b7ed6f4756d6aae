/*
 * Drives TopOnSplashActivity under Robolectric with the TopOn stubs. There the ad loads on the
 * main looper, reports a show at ecpm 1.5, and reports its dismissal three seconds later. The
 * tests check the stored rows and SNADS reports, and what happens when the ad is dismissed while
 * the page is paused. They also cover the permission request, a missing placement, a bad
 * main_activity and the back key.
 */
package com.telrotia.smallgamesdk;

import static android.os.Looper.getMainLooper;
import static com.telrotia.smallgamesdk.SplashTestSupport.grantPermissions;
import static com.telrotia.smallgamesdk.SplashTestSupport.metaData;
import static com.telrotia.smallgamesdk.SplashTestSupport.rows;
import static com.telrotia.smallgamesdk.SplashTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.blankj.utilcode.util.SPUtils;
import com.telrotia.smallgamesdk.comm.Const;
import com.telrotia.smallgamesdk.manager.topon.TopOnSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopOnSplashActivityTest {
    private static final String MAIN = Activity.class.getName();

    @Before
    public void setUp() {
        metaData("main_activity", MAIN, "topon_splash_adid", "topon-id");
    }

    private static ActivityController<TopOnSplashActivity> launch() {
        return Robolectric.buildActivity(TopOnSplashActivity.class).setup();
    }

    @Test
    public void showsTheAdStoresItsEventsAndEntersMain() throws Exception {
        grantPermissions();
        TopOnSplashActivity page = launch().get();
        shadowOf(getMainLooper()).idle();
        View ad = page.splashContainer.getChildAt(0);
        // The width comes from the local extra the page sets, which the stub uses as the view
        // size.
        assertEquals(page.getResources().getDisplayMetrics().widthPixels, ad.getLayoutParams().width);
        // A click right after the show leaves main unopened, because only the dismiss opens it.
        ad.performClick();
        assertNull(started(page));

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MAIN, started(page));
        assertTrue(page.isFinishing());
        // Both rows carry the stub's fixed ecpm 1.5.
        assertEquals(List.of("100080 splash onAdShow 1 now 1.5", "100080 splash onAdClicked 1 now 1.5"), rows());
    }

    @Test
    public void aNullInfoKeepsTheLastEcpmAndEachEventIsReported() throws Exception {
        TopOnSplashActivity page = launch().get();
        // Calling the listener directly with ecpm 2.5 adds a second show; the first row is the
        // stub's own show delivered during launch.
        page.onAdShow(new ATAdInfo("network", "network-id", 2.5));
        // A null info carries no ecpm, so the click row keeps 2.5 from the previous show.
        page.onAdClick(null);
        assertEquals(List.of("100080 splash onAdShow 1 now 1.5", "100080 splash onAdShow 1 now 2.5",
                "100080 splash onAdClicked 1 now 2.5"), rows());
        // Index 1 is the second SNADS log, written by the direct show; the stub logs type, event,
        // platform and id.
        assertEquals("SPLASH SHOW network network-id", ShadowLog.getLogsForTag("SNADS").get(1).msg);
    }

    @Test
    public void aDismissWhilePausedOnlyMarksAndTheNextResumeEntersMain() {
        // The flag already reads false after launch and pause, with true as the default when
        // unset.
        ActivityController<TopOnSplashActivity> controller = launch().pause();
        assertFalse(SPUtils.getInstance().getBoolean("enableDisplayToponSplash", true));
        // The dismiss fires while the page is paused and opens nothing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(started(controller.get()));

        // Resuming opens main directly and requests no permissions, even though none were granted.
        controller.resume();
        assertEquals(MAIN, started(controller.get()));
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void withoutPermissionsTheyAreAskedForAndMainFollowsWhateverTheResult() {
        TopOnSplashActivity page = launch().get();
        // Without granted permissions the dismiss leads to the request with code 6, rather than to
        // main.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started(page));
        assertEquals(6, shadowOf(page).getLastRequestedPermission().requestCode);

        // Both permissions are denied, and main still opens.
        page.onRequestPermissionsResult(6, Const.PERMISSION_MUST, new int[] {-1, -1});
        assertEquals(MAIN, started(page));
    }

    @Test
    public void anEmptyPlacementLoadsNoAdAndEntersMain() {
        // With no placement the page creates no ATSplashAd at all and opens main during launch.
        metaData("main_activity", MAIN);
        ActivityController<TopOnSplashActivity> controller = launch();
        assertNull(controller.get().splashAd);
        assertEquals(0, controller.get().splashContainer.getChildCount());
        assertEquals(MAIN, started(controller.get()));
        assertTrue(controller.get().isFinishing());
        // Runs the rest of the lifecycle to check that stop and destroy cope with a null splashAd.
        controller.pause().stop().destroy();
    }

    @Test
    public void aMainActivityThatNamesNoClassFailsCreate() {
        metaData("main_activity", "com.example.NoSuchMain", "topon_splash_adid", "topon-id");
        RuntimeException e = assertThrows(RuntimeException.class, TopOnSplashActivityTest::launch);
        // The message differs from the TT page's only by its topon prefix.
        assertEquals("topon MainActivity not found , please check.", e.getMessage());
    }

    @Test
    public void theFirstBackPressShowsTheToastAndIsConsumed() {
        TopOnSplashActivity page = launch().get();
        // Only a down event is sent; the toast text is the page's own message, compared as
        // written.
        assertTrue(page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次返回退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
