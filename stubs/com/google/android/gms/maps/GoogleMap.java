// Stand-in for the map: no map renderer here, so a TextView shows its state in words.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the map's type, camera, markers and my-location flag and rewrites them as text in the
 * given TextView after each change, where the real map draws tiles; camera idle and snapshots are
 * posted to the main looper.
 */
public class GoogleMap {
    private static final String[] TYPES = {"none", "normal", "satellite", "terrain", "hybrid"};
    private final TextView view;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
    private int type = 1;
    private boolean myLocationEnabled;
    private OnCameraIdleListener idleListener;
    private OnMapClickListener clickListener;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public static final class UiSettings {
        public boolean myLocationButtonEnabled = true, scrollGesturesEnabled = true, zoomGesturesEnabled = true;

        public void setMyLocationButtonEnabled(boolean enabled) {
            myLocationButtonEnabled = enabled;
        }

        public void setScrollGesturesEnabled(boolean enabled) {
            scrollGesturesEnabled = enabled;
        }

        public void setZoomGesturesEnabled(boolean enabled) {
            zoomGesturesEnabled = enabled;
        }
    }

    public GoogleMap(TextView view) {
        this.view = view;
        view.setOnClickListener(v -> {
            // A tap reports the camera target, not the tapped point the real map gives.
            if (clickListener != null) clickListener.onMapClick(camera.target);
        });
        show();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, this::show);
        markers.add(marker);
        show();
        return marker;
    }

    public void animateCamera(CameraPosition update) {
        // Jumps at once; the real map moves the camera over an animation.
        moveCamera(update);
    }

    public void clear() {
        markers.clear();
        show();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraPosition update) {
        camera = update;
        show();
        post(() -> {
            if (idleListener != null) idleListener.onCameraIdle();
        });
    }

    public void setMapType(int type) {
        this.type = type;
        show();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        show();
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void snapshot(SnapshotReadyCallback callback) {
        post(() -> {
            Bitmap snapshot = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                    Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(snapshot));
            callback.onSnapshotReady(snapshot);
        });
    }

    private static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    private void show() {
        StringBuilder text = new StringBuilder("Map: ").append(TYPES[type])
                .append(myLocationEnabled ? ", my location shown" : "")
                .append("\nCamera: ").append(camera.target).append(" zoom ").append(camera.zoom);
        for (Marker marker : markers) {
            text.append("\nMarker: ").append(marker.getPosition());
            if (marker.getTitle() != null) text.append(' ').append(marker.getTitle());
        }
        view.setText(text);
    }
}
