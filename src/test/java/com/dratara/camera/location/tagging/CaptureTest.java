/*
 * Takes photos through the camera screen's timer and capture buttons while stepping the
 * Robolectric clock, then checks the countdown texts, the toasts, the saved JPEG and the
 * thumbnail. capture() picks a timer, presses capture and advances time second by second, reading
 * the countdown just before each second ends. assertSaved() wraps capture() and then inspects the
 * target folder. The activity field is set by start() or directly, and view() and tap() look up
 * views in its current screen.
 */
package com.dratara.camera.location.tagging;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratara.camera.location.tagging.activities.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CaptureTest extends AppTest {
    private CameraActivity activity;

    // A photo after 3 s in Default; Site2 chosen on the folder screen, one after 5 s there.
    @Test
    public void savesPhotosInTheSelectedFolder() {
        start();
        // Photos land under GeoPhotos in the app's external files directory, and Site2 is a
        // subfolder of it.
        File base = new File(app.getExternalFilesDir(null), "GeoPhotos");
        assertSaved(base, R.id.btnTimer3, 3);
        tap(R.id.id_mapfolder);
        tap(R.id.site2_lay);
        ShadowDialog.getLatestDialog().findViewById(R.id.done_folder).performClick();
        assertSaved(new File(base, "Site2"), R.id.btnTimer10, 5);
    }

    @Test // the capture button before the map has answered
    public void capturesBeforeTheMapIsReady() {
        gps(true, null, null);
        // The activity is built only up to resume, unlike startCamera(), so the map has not
        // answered when capture is pressed.
        activity = Robolectric.buildActivity(CameraActivity.class).create().start().resume().get();
        navHost(activity).getChildFragmentManager().getPrimaryNavigationFragment().requireView()
                .findViewById(R.id.camera_capture_button).performClick();
        runFor(1000);
        assertEquals("Image Saved to Gallery", lastToast());
    }

    // Countdown texts: 3 s shows 3..1, 5 s shows 5..1, never 0; OFF shows none but still waits 1000 ms.
    @Test
    public void countdownTexts() {
        start();
        assertEquals(asList("3", "2", "1"), capture(R.id.btnTimer3, 3));
        assertEquals(asList("5", "4", "3", "2", "1"), capture(R.id.btnTimer10, 5));
        assertEquals(asList(), capture(R.id.btnTimerOff, 1));
    }

    private void start() {
        gps(true, null, null);
        activity = startCamera();
    }

    private View view(int id) {
        return screen(activity).requireView().findViewById(id);
    }

    private void tap(int id) {
        View view = view(id);
        assertTrue(view.isShown());
        view.performClick();
    }

    /**
     * Fixed-width yyyyMMddHHmmss strings compare lexicographically in time order, which
     * assertSaved relies on.
     */
    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    private List<String> capture(int timer, int seconds) {
        tap(R.id.btnTimer);
        tap(timer);
        tap(R.id.camera_capture_button);
        long clicked = SystemClock.uptimeMillis();
        TextView count = (TextView) view(R.id.tvCountDown);
        List<String> shown = new ArrayList<>();
        for (int s = 1; s <= seconds; s++) {
            // Time runs to 1 ms before each whole second. For 3 s the checks fall at +999, +1999
            // and +2999, and the last runFor(1) reaches +3000, when the photo must be saved.
            // Computing from clicked keeps earlier steps from adding drift.
            runFor(clicked + s * 1000L - 1 - SystemClock.uptimeMillis());
            assertEquals("Capturing picture...", lastToast());
            // Only a visible countdown is recorded, so timer OFF yields an empty list.
            if (count.isShown()) shown.add(count.getText().toString());
            runFor(1);
        }
        assertFalse(count.isShown());
        assertEquals("Image Saved to Gallery", lastToast());
        return shown;
    }

    private void assertSaved(File folder, int timer, int seconds) {
        ImageView snapshot = (ImageView) view(R.id.location_mapimage);
        assertFalse(snapshot.isShown());
        String before = now();
        capture(timer, seconds);
        // The filter skips the Site2 directory inside the base folder, so each folder must hold
        // exactly one new photo.
        String[] names = folder.list((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, names.length);
        String stamp = names[0].substring(0, 14);
        // The first 14 characters must be a timestamp between the time taken before the capture
        // and now.
        assertTrue(names[0], names[0].matches("\\d{14}\\.jpg") && stamp.compareTo(before) >= 0 && stamp.compareTo(now()) <= 0);
        Bitmap thumbnail = ((BitmapDrawable) ((ImageView) view(R.id.photo_view_button)).getDrawable()).getBitmap();
        // sameAs compares pixels, so the thumbnail must match the saved file once decoded.
        assertTrue(thumbnail.sameAs(BitmapFactory.decodeFile(new File(folder, names[0]).getPath())));
        assertTrue(snapshot.isShown());
        assertNotNull(snapshot.getDrawable());
    }
}
