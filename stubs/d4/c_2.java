// Stand-in for the map library's marker: a() removes it from its map.
package d4;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class c_2 {
    private final d_2 options;
    private final List<c_2> markers;
    private final Runnable changed;

    public c_2(d_2 options, List<c_2> markers, Runnable changed) {
        this.options = options;
        this.markers = markers;
        this.changed = changed;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public void a() {
        markers.remove(this);
        changed.run();
    }
}
