// Stand-in for the map: no map renderer here, so a TextView shows its state in words.
package b4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private static final String[] TYPES = {"none", "normal", "satellite", "terrain", "hybrid"};
    private final TextView view;
    private final List<d4.c_2> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
    private int type = 1;
    private boolean myLocationEnabled;
    private a_2 idleListener;
    private b_2 clickListener;

    public interface a_2 {
        void a();
    }

    public interface b_2 {
        void a(LatLng point);
    }

    public interface c_3 {
        void a(Bitmap snapshot);
    }

    public static final class UiSettings {
        public boolean myLocationButtonEnabled = true, scrollGesturesEnabled = true, zoomGesturesEnabled = true;

        public void b(boolean enabled) {
            myLocationButtonEnabled = enabled;
        }

        public void c(boolean enabled) {
            scrollGesturesEnabled = enabled;
        }

        public void d(boolean enabled) {
            zoomGesturesEnabled = enabled;
        }
    }

    public c_2(TextView view) {
        this.view = view;
        view.setOnClickListener(v -> {
            if (clickListener != null) clickListener.a(camera.n);
        });
        show();
    }

    public d4.c_2 a(d4.d_2 options) {
        d4.c_2 marker = new d4.c_2(options, markers, this::show);
        markers.add(marker);
        show();
        return marker;
    }

    public void b(CameraPosition update) {
        f(update);
    }

    public void c() {
        markers.clear();
        show();
    }

    public CameraPosition d() {
        return camera;
    }

    public UiSettings e() {
        return uiSettings;
    }

    public void f(CameraPosition update) {
        camera = update;
        show();
        post(() -> {
            if (idleListener != null) idleListener.a();
        });
    }

    public void g(int type) {
        this.type = type;
        show();
    }

    public void h(boolean enabled) {
        myLocationEnabled = enabled;
        show();
    }

    public void i(a_2 listener) {
        idleListener = listener;
    }

    public void j(b_2 listener) {
        clickListener = listener;
    }

    public void k(c_3 callback) {
        post(() -> {
            Bitmap snapshot = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                    Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(snapshot));
            callback.a(snapshot);
        });
    }

    private static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    private void show() {
        StringBuilder text = new StringBuilder("Map: ").append(TYPES[type])
                .append(myLocationEnabled ? ", my location shown" : "")
                .append("\nCamera: ").append(camera.n).append(" zoom ").append(camera.zoom);
        for (d4.c_2 marker : markers) {
            text.append("\nMarker: ").append(marker.getPosition());
            if (marker.getTitle() != null) text.append(' ').append(marker.getTitle());
        }
        view.setText(text);
    }
}
