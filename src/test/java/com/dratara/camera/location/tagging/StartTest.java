/*
 * Checks start-up: the libraries are set up with the app context, launching Splash asks for one
 * app-open ad, and a return to the foreground shows the held ad before the next one is asked for.
 * Tests go through launch() and leaveAndReturn() and count the ad unit ids kept in
 * MobileAds.requests.
 */
package com.dratara.camera.location.tagging;

import static org.junit.Assert.*;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.dratara.camera.location.tagging.activities.AppOpenManager;
import com.dratara.camera.location.tagging.activities.Splash;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.onesignal.OneSignal;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The app's start and its app-open ad. */
public class StartTest extends AppTest {
    /**
     * Set by launch() and closed after each test.
     */
    private ActivityController<Splash> splash;

    /** Provider, then launcher, as the phone starts them; a process has one manager, Robolectric keeps older ones. */
    private void launch() throws Exception {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        LifecycleRegistry registry = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // The registry offers no way to list its observers, so its map is read by reflection; the
        // loop then drops the eldest until only the newest observer, cast as an AppOpenManager, is
        // left.
        Field field = LifecycleRegistry.class.getDeclaredField("mObserverMap");
        field.setAccessible(true);
        SafeIterableMap<?, ?> observers = (SafeIterableMap<?, ?>) field.get(registry);
        while (registry.getObserverCount() > 1) registry.removeObserver((AppOpenManager) observers.eldest().getKey());
        splash = Robolectric.buildActivity(Splash.class).setup();
    }

    private void leaveAndReturn() {
        splash.pause().stop();
        // ProcessLifecycleOwner holds back its process stop for 700 ms, so waiting that long marks
        // the app as backgrounded and the resume counts as a return.
        runFor(700);
        splash.restart().resume();
    }

    @After
    public void close() {
        if (splash != null) splash.close();
        // Runs out the same delay so no lifecycle event from this test is left pending.
        runFor(700);
    }

    private int adRequests() {
        return MobileAds.requests.size();
    }

    @Test
    public void startsTheLibrariesAndTheAppOpenManager() throws Exception {
        assertSame(app, FirebaseApp.context);
        assertTrue(AudienceNetworkAds.isInitialized(app));
        assertSame(app, OneSignal.context);
        assertEquals(app.getString(R.string.onesignal_id), OneSignal.appId);
        launch();
        assertEquals(List.of(app.getString(R.string.app_open_ad)), MobileAds.requests);
    }

    @Test
    public void returnShowsTheHeldAdThenRequestsTheNext() throws Exception { // shown first, next asked on close
        MobileAds.fill = true;
        launch();
        leaveAndReturn();
        // One request, from launch(); the show and its dismissal are posted, so the reload waits
        // for idle().
        assertEquals(1, adRequests());
        idle();
        assertEquals(2, adRequests());
    }

    @Test
    public void clearedFlagSkipsOneShowAndKeepsTheFreshAd() throws Exception {
        MobileAds.fill = true;
        launch();
        AppOpenManager.canShowAd = false;
        leaveAndReturn();
        idle();
        // The skipped show leaves the count at 1 and sets the flag again, so the next return shows
        // the kept ad and its reload makes 2.
        assertEquals(1, adRequests());
        assertTrue(AppOpenManager.canShowAd);
        leaveAndReturn();
        idle();
        assertEquals(2, adRequests());
    }
}
