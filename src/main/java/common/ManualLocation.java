package common;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place saved by hand on the map screen, stored as JSON with the others.
 */
public class ManualLocation {
    private String title;
    private String address;
    private LatLng latLng;

    public ManualLocation(String title, String address, LatLng latLng) {
        this.title = title;
        this.address = address;
        this.latLng = latLng;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
