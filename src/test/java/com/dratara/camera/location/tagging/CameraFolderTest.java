package com.dratara.camera.location.tagging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dratara.camera.location.tagging.fragments.FolderFragment;
import com.dratara.camera.location.tagging.fragments.GalleryFragment;
import com.dratara.camera.location.tagging.fragments.MapFragment;

import org.junit.Test;

import java.io.File;
import java.io.IOException;

import utils.Constants;
import utils.Prefs;

public class CameraFolderTest extends AppTest {
    private final File base = new File(app.getExternalFilesDir(null), "GeoPhotos");

    private void photo(String name, long time) throws IOException {
        File file = new File(base, name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        file.setLastModified(time);
    }

    /** Opens the camera screen with the stored folder index; checks the label and save path; gives the thumbnail's file. */
    private String camera(Activity a, int index, String label, String path) {
        Prefs.init(app);
        Prefs.putInt(Constants.keyFolderIndex, index);
        Fragment f = a == null ? screen(startCamera()) : open(a, R.id.camera_fragment, null);
        assertEquals(label, ((TextView) f.getView().findViewById(R.id.folder_name)).getText().toString());
        assertEquals(new File(base, path).getPath(), Constants.currentFolderPath);
        ImageView thumb = f.getView().findViewById(R.id.photo_view_button);
        return shadowOf(((BitmapDrawable) thumb.getDrawable()).getBitmap()).getCreatedFromPath();
    }

    private static Fragment tap(Activity a, int id) {
        screen(a).getView().findViewById(id).performClick();
        return screen(a);
    }

    @Test // the stored index picks Site2; its newest photo is the thumbnail, not the newer one in Site1
    public void folderIndexPicksFolderAndThumbnail() throws IOException {
        photo("Site2/a.jpg", 1000);
        photo("Site2/b.jpg", 2000);
        photo("Site1/c.jpg", 3000);
        assertEquals(base + "/Site2/b.jpg", camera(null, 2, "Site2", "Site2"));
    }

    @Test // thumbnail (empty folder, then with a photo), templates, map data and map folder
    public void buttonsOpenScreens() throws IOException {
        Activity a = startCamera();
        tap(a, R.id.photo_view_button);
        assertEquals("No Saved Images", lastToast());
        tap(a, R.id.id_maptemplates);
        assertEquals("Coming Soon", lastToast());
        assertTrue(tap(a, R.id.id_mapdata) instanceof MapFragment);
        navHost(a).getNavController().popBackStack();
        assertTrue(tap(a, R.id.id_mapfolder) instanceof FolderFragment);
        navHost(a).getNavController().popBackStack();
        photo("a.jpg", 1000);
        assertTrue(tap(a, R.id.photo_view_button) instanceof GalleryFragment);
    }

    @Test // indexes 0, 1, 3 and an unknown one (base folder, label left empty); index 0's newest entry is a subfolder
    public void folderIndexRules() throws IOException {
        photo("a.jpg", 1000);
        photo("Site1/b.jpg", 2000);
        Activity a = startCamera();
        assertEquals(base + "/Site1/b.jpg", camera(a, 0, "Default", ""));
        camera(a, 1, "Site1", "Site1");
        camera(a, 3, "Site3", "Site3");
        camera(a, 7, "", "");
    }
}
