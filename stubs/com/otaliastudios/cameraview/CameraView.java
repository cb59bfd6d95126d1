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

import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.size.Size;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class CameraView extends FrameLayout {
    public enum Facing { BACK, FRONT }

    private final TextView text;
    private final List<CameraListener> listeners = new ArrayList<>();
    private final Map<Gesture, GestureAction> gestures = new EnumMap<>(Gesture.class);
    private Facing facing = Facing.BACK;
    private Flash flash = Flash.OFF;
    private WhiteBalance whiteBalance = WhiteBalance.AUTO;
    private Grid grid = Grid.OFF;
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

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    /** No preview frames here, so a frame processor is never called. */
    public void addFrameProcessor(FrameProcessor processor) {
    }

    /**
     * Opens at once and reports an empty CameraOptions on the main thread; this stub never calls
     * onCameraError.
     */
    public void open() {
        opened = true;
        show();
        onMainThread(() -> {
            for (CameraListener listener : new ArrayList<>(listeners)) listener.onCameraOpened(new CameraOptions());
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

    /**
     * Works without an open camera: after one main-thread post, each listener gets a plain-colored
     * JPEG the size of the view, not a camera image. The size is at least 1x1, e.g. 1x1 before
     * layout.
     */
    public void takePicture() {
        takingPicture = true;
        onMainThread(() -> {
            int width = Math.max(1, getWidth()), height = Math.max(1, getHeight());
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(70, 130, 180));
            picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            PictureResult result = new PictureResult(jpeg.toByteArray(), new Size(width, height));
            takingPicture = false;
            for (CameraListener listener : new ArrayList<>(listeners)) listener.onPictureTaken(result);
        });
    }

    public boolean isTakingPicture() {
        return takingPicture;
    }

    public boolean isTakingVideo() {
        return false;
    }

    public void toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        show();
    }

    public Facing getFacing() {
        return facing;
    }

    public void mapGesture(Gesture gesture, GestureAction action) {
        gestures.put(gesture, action);
    }

    public GestureAction getGestureAction(Gesture gesture) {
        return gestures.getOrDefault(gesture, GestureAction.NONE);
    }

    /**
     * Fixed at PICTURE, and isTakingVideo is always false, since this stub has no video.
     */
    public Mode getMode() {
        return Mode.PICTURE;
    }

    public void setWhiteBalance(WhiteBalance whiteBalance) {
        this.whiteBalance = whiteBalance;
        show();
    }

    public WhiteBalance getWhiteBalance() {
        return whiteBalance;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
        show();
    }

    public Flash getFlash() {
        return flash;
    }

    public void setGrid(Grid grid) {
        this.grid = grid;
        show();
    }

    public Grid getGrid() {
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
