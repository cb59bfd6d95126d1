// Stand-in for the map library's marker.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Offers no setters; the real marker can be moved, retitled.
 */
public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> markers;
    private final Runnable changed;

    public Marker(MarkerOptions options, List<Marker> markers, Runnable changed) {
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

    public void remove() {
        markers.remove(this);
        changed.run();
    }
}
