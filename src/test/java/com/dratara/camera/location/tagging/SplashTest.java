/*
 * Covers the two entry activities. Splash shows first-run controls and policy pages, then opens
 * SpalshCode. SpalshCode requests splash ads from up to three units in order and opens the camera
 * when an ad closes, when none fills or when its timer ends. MobileAds.requests records the ad
 * unit names asked for, while fill and answerMillis decide whether and when ads answer. opened()
 * consumes the next activity a screen started, so a second call for the same screen needs a new
 * start.
 */
package com.dratara.camera.location.tagging;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import com.dratara.camera.location.tagging.activities.AppOpenManager;
import com.dratara.camera.location.tagging.activities.CameraActivity;
import com.dratara.camera.location.tagging.activities.SpalshCode;
import com.dratara.camera.location.tagging.activities.Splash;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The entry screen, its pages and the splash ads. */
public class SplashTest extends AppTest {
    private static Splash launch() {
        // setup() runs the whole lifecycle up to visible, so anything started on create or resume
        // is already recorded.
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    /** The splash ad screen shown, its ad answers not yet arrived. */
    private static ActivityController<SpalshCode> splashAds() {
        return Robolectric.buildActivity(SpalshCode.class).create().start().resume();
    }

    private static void opened(Activity from, Class<?> next) {
        assertEquals(next.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private List<String> units(int... ids) {
        // Turns resource ids into unit names, in order, to compare with the recorded requests.
        return java.util.Arrays.stream(ids).mapToObj(app::getString).toList();
    }

    private static void page(String title, String url) {
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(title, dialog.getTitle());
        // The dialog's view is a WebView, and its last loaded URL is the page shown.
        assertEquals(url, shadowOf((WebView) dialog.getView()).getLastLoadedUrl());
    }

    @Test
    public void firstLaunchWaitsForLetsGoLaterLaunchesGoStraightOn() {
        Splash first = launch();
        View go = first.findViewById(R.id.letsgo);
        assertTrue(go.isShown() && first.findViewById(R.id.terms_and_conditions).isShown() && first.findViewById(R.id.privacy).isShown());
        // On the first launch nothing starts until the button is tapped.
        assertNull(shadowOf(first).getNextStartedActivity());
        go.performClick();
        // A default of true makes a missing key fail; the tap stores that the first run is over.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isfirst", true));
        opened(first, SpalshCode.class);
        Splash later = launch();
        assertFalse(later.findViewById(R.id.letsgo).isShown());
        opened(later, SpalshCode.class);
    }

    @Test
    public void pagesOpenOnlyWithANetwork() {
        Splash splash = launch();
        splash.findViewById(R.id.terms_and_conditions).performClick();
        page("Terms and Conditions", "http://apps.example/moreapps/terms-and-conditions.html");
        splash.findViewById(R.id.privacy).performClick();
        page("Privacy Policy", "http://apps.example/moreapps/privacy-policy.html");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        splash.findViewById(R.id.terms_and_conditions).performClick();
        splash.findViewById(R.id.privacy).performClick();
        // Two toasts in total means the two online clicks showed none and each offline click
        // showed one.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Please Connect to Internet", lastToast());
    }

    @Test
    public void noFillTriesAllThreeUnitsThenOpensTheCamera() {
        SpalshCode ads = Robolectric.buildActivity(SpalshCode.class).setup().get();
        // With no ad filling, all three units are asked in this order before the camera opens.
        assertEquals(units(R.string.admob_fullscreen_splash_application, R.string.admob_fullscreen_splash, R.string.admob_fullscreen_splash_mid), MobileAds.requests);
        opened(ads, CameraActivity.class);
        assertTrue(ads.isFinishing());
    }

    @Test
    public void firstUnitThatFillsShowsAndItsCloseOpensTheCamera() {
        MobileAds.fill = true;
        SpalshCode ads = Robolectric.buildActivity(SpalshCode.class).setup().get();
        // The first unit fills, so the other two are never requested.
        assertEquals(units(R.string.admob_fullscreen_splash_application), MobileAds.requests);
        opened(ads, CameraActivity.class);
        SpalshCode again = Robolectric.buildActivity(SpalshCode.class).setup().get(); // same process
        opened(again, CameraActivity.class);
    }

    @Test
    public void anAdClosingOverTheStoppedSplashOpensTheCameraOnce() {
        MobileAds.fill = true;
        // The loop that follows runs main looper tasks one at a time and stops as soon as the app
        // unit's ad is set.
        ActivityController<SpalshCode> ads = splashAds();
        while (ads.get().splashAppAd == null) shadowOf(Looper.getMainLooper()).runOneTask(); // loaded and shown
        // Pausing, stopping and restarting mimics the ad covering the splash and then closing.
        ads.pause().stop().restart(); // the ad's screen covered the splash, then closed
        idle();
        opened(ads.get(), CameraActivity.class);
        // A second start would show here; there is none, so the camera opens only once.
        assertNull(shadowOf(ads.get()).getNextStartedActivity());
    }

    @Test
    public void chainFallsBackToTheThirdUnit() {
        SpalshCode ads = splashAds().get();
        // Fill is switched on from a task queued behind the work already posted. The checks then
        // show that three requests were made and that the mid unit's ad is held.
        new Handler(Looper.getMainLooper()).post(() -> MobileAds.fill = true);
        idle();
        assertEquals(3, MobileAds.requests.size());
        assertNotNull(ads.splashMidAd);
        opened(ads, CameraActivity.class);
    }

    @Test
    public void withNoAnswerBackDoesNothingAndTheTimerOpensTheCamera() {
        // Answers take 20 s, longer than the splash timer, so only the timer can move the screen
        // on.
        MobileAds.answerMillis = 20000;
        SpalshCode ads = splashAds().get();
        ads.onBackPressed();
        // 9799 ms is 1 ms short of the 9800 ms timer, and the next millisecond opens the camera.
        runFor(9799);
        assertFalse(ads.isFinishing());
        assertNull(shadowOf(ads).getNextStartedActivity());
        runFor(1);
        opened(ads, CameraActivity.class);
    }

    @Test
    public void leavingHoldsTheSplashReturningOpensTheCamera() {
        MobileAds.fill = true;
        ActivityController<SpalshCode> ads = splashAds().pause().stop();
        // The full timer passes while the screen is stopped, without opening anything, and the ad
        // manager's flag stays false.
        runFor(9800);
        assertNull(shadowOf(ads.get()).getNextStartedActivity());
        assertFalse(AppOpenManager.canShowAd);
        ads.restart();
        opened(ads.get(), CameraActivity.class);
    }
}
