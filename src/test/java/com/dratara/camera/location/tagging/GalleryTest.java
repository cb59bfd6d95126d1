/*
 * Tests the gallery opened from the camera screen's photo button. It checks which JPEGs under
 * GeoPhotos are listed, the two-column grid, and that a tapped image opens with its path in the
 * clickImage argument. It also checks sharing, going back and deleting from the image screen.
 * jpg() writes a small real JPEG so the image view can decode it; tap() clicks a grid cell by
 * adapter position and returns whatever screen the navigation host then shows.
 */
package com.dratara.camera.location.tagging;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.camera.location.tagging.fragments.CameraFragment;
import com.dratara.camera.location.tagging.fragments.GalleryFragment;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GalleryTest extends AppTest {
    private File jpg(String name) throws IOException {
        File file = new File(app.getExternalFilesDir(null), "GeoPhotos/" + name);
        // Subfolders such as Site1 must exist before the output stream can be opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static RecyclerView grid(Activity activity) {
        return screen(activity).requireView().findViewById(R.id.show_image);
    }

    private static Fragment tap(Activity activity, int cell) {
        // findViewHolderForAdapterPosition finds only cells already laid out, so the cell must be
        // on screen.
        grid(activity).findViewHolderForAdapterPosition(cell).itemView.performClick();
        return screen(activity);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void galleryShowsBothFoldersAndOpensTappedImage() throws IOException {
        File a = jpg("a.jpg"), b = jpg("Site1/b.jpg");
        Activity activity = startCamera();
        click(activity, R.id.photo_view_button);
        RecyclerView grid = grid(activity);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        click(activity, R.id.show_img_back);
        assertTrue(screen(activity) instanceof CameraFragment);
        click(activity, R.id.photo_view_button);
        String shown = tap(activity, 1).requireArguments().getString("clickImage");
        // Either file may sit at position 1, so this check does not fix the order of the two
        // folders.
        assertTrue(shown.equals(a.getPath()) || shown.equals(b.getPath()));
    }

    @Test
    public void imageSharesGoesBackAndDeletes() throws IOException {
        jpg("a.jpg");
        jpg("Site2/b.jpg");
        Activity activity = startCamera();
        click(activity, R.id.photo_view_button);
        File file = new File(tap(activity, 0).requireArguments().getString("clickImage"));
        assertNotNull(((ImageView) activity.findViewById(R.id.show_image)).getDrawable());
        click(activity, R.id.show_img_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, whose stream extra is the shared file's
        // content URI.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The URI is the provider authority, then app_files, then the path below the external
        // files directory, so GeoPhotos/a.jpg there is shared as app_files/GeoPhotos/a.jpg.
        assertEquals("content://" + app.getPackageName() + ".provider/app_files"
                        + file.getPath().substring(app.getExternalFilesDir(null).getPath().length()),
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        click(activity, R.id.show_img_back);
        assertTrue(screen(activity) instanceof GalleryFragment);
        // The later delete check on file shows that position 0 still opens the same image after
        // going back.
        tap(activity, 0);
        click(activity, R.id.show_img_delete);
        assertFalse(file.exists());
        assertEquals("Item Deleted Successfully", lastToast());
        // With one of the two files gone, the grid drops from 2 items to 1.
        assertEquals(1, grid(activity).getAdapter().getItemCount());
    }

    @Test // scan: .jpg directly in the folder and in direct subfolders only, case-sensitive
    public void scanTakesLowerCaseJpgOneLevelDeep() throws IOException {
        // Of these five files only a.jpg and Site1/c.jpg count. b.JPG fails the case-sensitive
        // suffix, deep/d.jpg is two levels down and e.jpeg has another suffix.
        jpg("a.jpg");
        jpg("b.JPG");
        jpg("Site1/c.jpg");
        jpg("Site1/deep/d.jpg");
        jpg("Site1/e.jpeg");
        Activity activity = startCamera();
        click(activity, R.id.photo_view_button);
        assertEquals(2, grid(activity).getAdapter().getItemCount());
    }
}
