// Stand-in for the map library's camera position: n the target.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng n;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        n = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + n + ", zoom=" + zoom + "}";
    }
}
