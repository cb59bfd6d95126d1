// Stand-in for the camera view: no camera device here, so a text in its place shows its settings in words.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.size.Size;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import a8.g_2;
import a8.h_2;
import a8.j_2;
import a8.n_2;
import z7.b_2;
import z7.d_2;

public class CameraView extends FrameLayout {
    public enum Facing { BACK, FRONT }

    private final TextView text;
    private final List<b_2> listeners = new ArrayList<>();
    private final Map<n8.a_2, n8.b_2> gestures = new EnumMap<>(n8.a_2.class);
    private Facing facing = Facing.BACK;
    private g_2 flash = g_2.OFF;
    private n_2 whiteBalance = n_2.AUTO;
    private h_2 grid = h_2.OFF;
    private float exposureCorrection;
    private boolean opened, takingPicture;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show();
    }

    /** The camera screen opens, closes and destroys the camera itself. */
    public void setLifecycleOwner(LifecycleOwner owner) {
    }

    public void l(b_2 listener) {
        listeners.add(listener);
    }

    /** No preview frames here, so a frame processor is never called. */
    public void m(m8.d_2 processor) {
    }

    public void open() {
        opened = true;
        show();
        onMainThread(() -> {
            for (b_2 listener : new ArrayList<>(listeners)) listener.e(new d_2());
        });
    }

    public void close() {
        opened = false;
        show();
    }

    public void destroy() {
        close();
        listeners.clear();
    }

    public boolean isOpened() {
        return opened;
    }

    public void H() {
        takingPicture = true;
        onMainThread(() -> {
            int width = Math.max(1, getWidth()), height = Math.max(1, getHeight());
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(70, 130, 180));
            picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            a_2 result = new a_2(jpeg.toByteArray(), new Size(width, height));
            takingPicture = false;
            for (b_2 listener : new ArrayList<>(listeners)) listener.i(result);
        });
    }

    public boolean z() {
        return takingPicture;
    }

    public boolean A() {
        return false;
    }

    public void I() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        show();
    }

    public Facing getFacing() {
        return facing;
    }

    public void B(n8.a_2 gesture, n8.b_2 action) {
        gestures.put(gesture, action);
    }

    public n8.b_2 getGestureAction(n8.a_2 gesture) {
        return gestures.getOrDefault(gesture, n8.b_2.NONE);
    }

    public j_2 getMode() {
        return j_2.PICTURE;
    }

    public void setWhiteBalance(n_2 whiteBalance) {
        this.whiteBalance = whiteBalance;
        show();
    }

    public n_2 getWhiteBalance() {
        return whiteBalance;
    }

    public void setFlash(g_2 flash) {
        this.flash = flash;
        show();
    }

    public g_2 getFlash() {
        return flash;
    }

    public void setGrid(h_2 grid) {
        this.grid = grid;
        show();
    }

    public h_2 getGrid() {
        return grid;
    }

    public void setExposureCorrection(float exposureCorrection) {
        this.exposureCorrection = exposureCorrection;
        show();
    }

    public float getExposureCorrection() {
        return exposureCorrection;
    }

    private static void onMainThread(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    private void show() {
        text.setText("Camera " + facing + ", " + (opened ? "open" : "closed") + "\nFlash " + flash
                + ", white balance " + whiteBalance + ", grid " + grid + ", exposure " + exposureCorrection);
    }
}
