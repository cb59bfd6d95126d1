package com.dratara.camera.location.tagging;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dratara.camera.location.tagging.activities.AppOpenManager;
import com.dratara.camera.location.tagging.activities.CameraActivity;
import com.dratara.camera.location.tagging.activities.SpalshCode;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

/** What the app's tests share: the phone's part (location, geocoder, clock) and reaching the app's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.Geocoding.class)
public abstract class AppTest {
    /** The Geocoder's answer for every Geocoder (ShadowGeocoder keeps one per instance; the app makes its own). */
    @Implements(Geocoder.class)
    public static class Geocoding {
        static List<Address> answer = List.of();
        /** The thread of the latest lookup. */
        static volatile Thread thread;

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            thread = Thread.currentThread();
            return answer;
        }
    }

    /** The Geocoder answers the place with this first address line, state and country (none for null). */
    protected static void geocode(String line, String state, String country) {
        if (line == null) {
            Geocoding.answer = List.of();
            return;
        }
        Address address = new Address(Locale.US);
        address.setAddressLine(0, line);
        address.setAdminArea(state);
        address.setCountryName(country);
        Geocoding.answer = List.of(address);
    }

    protected final Context app = RuntimeEnvironment.getApplication();

    /** Robolectric keeps the app's static fields from test to test; a fresh process starts with these. */
    @Before
    public void freshProcess() {
        SpalshCode.isNavigated = false;
        AppOpenManager.canShowAd = true;
        utils.Constants.locationGranted = false;
        common.Constants.locationPermissionGranted = false;
        utils.Constants.lastPhotoFile = null;
        MobileAds.fill = false;
        MobileAds.answerMillis = 0;
        MobileAds.requests.clear();
        geocode(null, null, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** GPS on or off, with the last fix it has (null for none). */
    protected void gps(boolean on, Double lat, Double lng) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        if (lat != null) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
    }

    /** Starts the camera host as the splash screen does, and lets the map and location answers arrive. */
    protected CameraActivity startCamera() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static NavHostFragment navHost(Activity activity) {
        return (NavHostFragment) ((CameraActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
    }

    /** The screen the navigation graph shows now. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T screen(Activity activity) {
        idle();
        return (T) navHost(activity).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Opens a destination of the graph with arguments, as a tap in the app would. */
    protected static <T extends Fragment> T open(Activity activity, int destination, Bundle args) {
        navHost(activity).getNavController().navigate(destination, args);
        return screen(activity);
    }

    /** The words the map stand-in shows for the map inside a screen. */
    protected static String mapText(Fragment screen, int mapId) {
        Fragment map = screen.getChildFragmentManager().findFragmentById(mapId);
        return ((TextView) map.getView()).getText().toString();
    }
}
