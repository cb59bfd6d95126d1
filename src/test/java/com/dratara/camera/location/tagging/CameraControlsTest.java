/*
 * Robolectric tests that press the camera screen's controls and check where each choice ends up:
 * the CameraView, labels and icons, stored preferences, toasts and the ad container. Helpers look
 * every view up in the screen the navigation graph currently shows, so views are fetched afresh
 * after a restart. tap asserts a view is shown before clicking, so a control hidden behind a
 * closed panel fails the test instead of being clicked.
 */
package com.dratara.camera.location.tagging;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratara.camera.location.tagging.activities.CameraActivity;
import com.dratara.camera.location.tagging.fragments.CameraFragment;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.slider.Slider;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Collections;

public class CameraControlsTest extends AppTest {
    private CameraActivity activity;

    // Flash Auto/OFF/ON: text, icon, camera setting, stored; the next start reads it back.
    @Test
    public void flashIsSetStoredAndReadBack() throws Exception {
        start();
        // Stored codes differ from tap order: Auto is 0, ON is 1 and OFF is 2. ON drives the
        // camera as Flash.TORCH, not Flash.ON.
        flash(R.id.btnFlashAuto, "Auto", Flash.AUTO, R.drawable.flashon, 0);
        flash(R.id.btnFlashOff, "OFF", Flash.OFF, R.drawable.flashoff, 2);
        flash(R.id.btnFlashOn, "ON", Flash.TORCH, R.drawable.flashon, 1);
        // A fresh activity must load the last stored code, 1 from ON, into the fragment's private
        // flashMode, which is read here by reflection.
        start();
        Field mode = CameraFragment.class.getDeclaredField("flashMode");
        mode.setAccessible(true);
        assertEquals(1, mode.getInt(screen(activity)));
    }

    // Grid, white balance, exposure slider, autofocus toggle and camera switch.
    @Test
    public void settingsReachTheCamera() {
        CameraView camera = start();
        int[] grids = {R.id.btnGridOff, R.id.btnGrid3x3, R.id.btnGrid4x4, R.id.btnGridPhi};
        String[] labels = {"None", "3x3", "4x4", "Phi"};
        // The id and label arrays must follow Grid.values() order, since index i of each is
        // checked against Grid.values()[i].
        for (int i = 0; i < 4; i++) {
            tap(R.id.btnGrid);
            tap(grids[i]);
            assertFalse(shown(R.id.llGridOptions));
            assertEquals(labels[i], ((TextView) view(R.id.btnGrid_txt)).getText().toString());
            assertEquals(Grid.values()[i], camera.getGrid());
        }
        int[] balances = {R.id.auto_wb, R.id.incandescent_wb, R.id.fluorescent_wb, R.id.daylight_wb, R.id.cloudy_wb};
        tap(R.id.btnWhiteBalance);
        // The white balance panel is opened once and stays open between choices. The loop goes
        // backwards and ends on auto, and the ids again follow WhiteBalance.values() order.
        for (int i = 4; i >= 0; i--) {
            tap(balances[i]);
            assertEquals(WhiteBalance.values()[i], camera.getWhiteBalance());
        }
        tap(R.id.btnMore);
        tap(R.id.btnExposure);
        Slider slider = (Slider) view(R.id.sliderExposure);
        // Concatenating the floats checks the range of -8 to 8 and the step of 2 in one assertion.
        assertEquals("-8.0..8.0/2.0", slider.getValueFrom() + ".." + slider.getValueTo() + "/" + slider.getStepSize());
        // -6 lies on a step (-8 + 2), and the camera's exposure correction must match it exactly.
        slider.setValue(-6f);
        assertEquals(-6f, camera.getExposureCorrection(), 0f);
        // Tapped twice from the start state, the toggle enables and then disables tap-to-focus;
        // toast texts are compared literally, spelling included.
        focus("Auto Foucs is Enabled", GestureAction.AUTO_FOCUS);
        focus("Auto Foucs is Disabled", GestureAction.NONE);
        tap(R.id.camera_switch_button);
        assertEquals(CameraView.Facing.FRONT, camera.getFacing());
        tap(R.id.camera_switch_button);
        assertEquals(CameraView.Facing.BACK, camera.getFacing());
    }

    // Option panels: grid, More and exposure toggle; white balance stays open; opening one panel closes the others.
    @Test
    public void optionPanelsOpenAndClose() {
        start();
        tap(R.id.btnGrid);
        tap(R.id.btnGrid);
        assertFalse(shown(R.id.llGridOptions));
        tap(R.id.btnMore);
        tap(R.id.btnExposure);
        tap(R.id.btnExposure);
        assertFalse(shown(R.id.flExposure));
        // Exposure is reopened so the next checks see that closing More and then opening white
        // balance leave it hidden.
        tap(R.id.btnExposure);
        tap(R.id.btnMore);
        assertFalse(shown(R.id.llMoreOptions));
        tap(R.id.btnWhiteBalance);
        assertFalse(shown(R.id.flExposure));
        // tap requires auto_wb to be shown, which proves the white balance panel is open at this
        // point.
        tap(R.id.auto_wb);
        tap(R.id.btnTimer);
        assertFalse(shown(R.id.llWBOptions));
        tap(R.id.btnFlash);
        assertFalse(shown(R.id.llTimerOptions));
        tap(R.id.btnMore);
        assertFalse(shown(R.id.llFlashOptions));
        assertTrue(shown(R.id.llMoreOptions));
    }

    // With a network an adaptive banner in ad_view_container is asked to load; offline none.
    @Test
    public void bannerOnlyWithNetwork() {
        start();
        ViewGroup container = (ViewGroup) view(R.id.ad_view_container);
        AdView banner = (AdView) container.getChildAt(0);
        String unit = app.getString(R.string.adaptive_banner);
        assertEquals(unit, banner.getAdUnitId());
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // Banner width is the screen width in dp, truncated; for example, 1080 px at density 2.625
        // gives 411.
        assertEquals((int) (metrics.widthPixels / metrics.density), banner.getAdSize().getWidth());
        assertEquals(1, Collections.frequency(MobileAds.requests, unit));
        // With no active network, isNetworkAvailable is false for the second start.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        assertEquals(0, ((ViewGroup) view(R.id.ad_view_container)).getChildCount());
        // The request log is not cleared between starts, so a count still at one means the offline
        // start asked for nothing.
        assertEquals(1, Collections.frequency(MobileAds.requests, unit));
    }

    private CameraView start() {
        // GPS is on with no last fix. Each call replaces the activity field, so later lookups use
        // the newest screen.
        gps(true, null, null);
        activity = startCamera();
        return (CameraView) view(R.id.camera);
    }

    private View view(int id) {
        return screen(activity).requireView().findViewById(id);
    }

    private boolean shown(int id) {
        // isShown is true only if the view and all its ancestors are visible, so a closed panel
        // hides its buttons.
        return view(id).isShown();
    }

    private void tap(int id) {
        assertTrue(shown(id));
        view(id).performClick();
    }

    private void flash(int option, String text, Flash setting, int icon, int stored) {
        tap(R.id.btnFlash);
        tap(option);
        assertFalse(shown(R.id.llFlashOptions));
        assertEquals(text, ((TextView) view(R.id.flash_text)).getText().toString());
        assertEquals(setting, ((CameraView) view(R.id.camera)).getFlash());
        assertEquals(icon, shadowOf(((ImageView) view(R.id.btnFlash)).getDrawable()).getCreatedFromResId());
        assertEquals(stored, PreferenceManager.getDefaultSharedPreferences(app).getInt(utils.Constants.keyFlashMode, -1));
    }

    private void focus(String toast, GestureAction action) {
        tap(R.id.auto_focus);
        assertEquals(toast, lastToast());
        assertEquals(action, ((CameraView) view(R.id.camera)).getGestureAction(Gesture.TAP));
    }
}
