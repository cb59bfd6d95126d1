/*
 * Exercises the folder chooser opened from the camera screen. Picking a row stores its index under
 * folder_index in the default shared preferences, and a confirmation dialog shows the path; done
 * then returns the folder name to the camera screen's label. The save-original toggle writes
 * store_last_photo and shows a toast. click() idles the main looper after each click, so dialogs
 * and toasts posted by the click exist before the next check.
 */
package com.dratara.camera.location.tagging;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.dratara.camera.location.tagging.fragments.CameraFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FolderTest extends AppTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static String label(View root) {
        return ((TextView) root.findViewById(R.id.folder_name)).getText().toString();
    }

    @Test // each choice is stored, shown with its path and used by the camera; the current one returns at once
    public void choiceIsStoredShownAndUsedByCamera() {
        View root = startCamera().getWindow().getDecorView();
        int[] rows = {R.id.site1_lay, R.id.site2_lay, R.id.site3_lay, R.id.default_lay};
        String[] names = {"Site1", "Site2", "Site3", "Default"};
        for (int i = 0; i < 4; i++) {
            click(root, R.id.id_mapfolder);
            click(root, rows[i]);
            // Rows are Site1, Site2, Site3 and Default, stored as 1, 2, 3 and 0, so row i stores
            // (i + 1) % 4.
            assertEquals((i + 1) % 4, prefs.getInt("folder_index", -1));
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // The three sites share one parent path, while Default points at the camera directory.
            assertEquals(i < 3 ? "storage/emulated/0/GPSCamera/" + names[i] : "storage/emulated/0/DCIM/Camera", label(dialog));
            click(dialog, R.id.done_folder);
            assertEquals(names[i], label(root));
        }
        Dialog last = ShadowDialog.getLatestDialog();
        click(root, R.id.id_mapfolder);
        click(root, R.id.default_lay);
        // Picking the folder already stored opens no new dialog, so the latest dialog is still the
        // previous one.
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals("Default", label(root));
        click(root, R.id.id_mapfolder); // a site picked, then the stored one again
        click(root, R.id.site1_lay);
        // change_folder lets another row be picked after a site was chosen, and picking Default
        // then stores 0 again.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.change_folder);
        click(root, R.id.default_lay);
        assertEquals(0, prefs.getInt("folder_index", -1));
    }

    @Test // the save-original toggle is stored with a toast; system back returns
    public void toggleIsStoredAndBackReturns() {
        Activity activity = startCamera();
        View root = activity.getWindow().getDecorView();
        click(root, R.id.id_mapfolder);
        click(root, R.id.save_original_photos);
        // Each read uses the opposite default, so a missing key fails the check.
        assertTrue(prefs.getBoolean("store_last_photo", false));
        assertEquals("Default Images are also Saved..", lastToast());
        click(root, R.id.save_original_photos);
        assertFalse(prefs.getBoolean("store_last_photo", true));
        assertEquals("Default Images are not Saved..", lastToast());
        activity.onBackPressed();
        assertTrue(screen(activity) instanceof CameraFragment);
    }
}
