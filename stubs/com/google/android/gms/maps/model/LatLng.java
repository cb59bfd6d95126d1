// Stand-in for the map library's point: n latitude, o longitude.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double n;
    public final double o;

    public LatLng(double latitude, double longitude) {
        n = latitude;
        o = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + n + "," + o + ")";
    }
}
