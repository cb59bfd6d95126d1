// Stand-in for the fused location client: hands on to LocationManager's last known location.
package a4;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import j4.l_2;

public final class b_2 {
    private final Context context;

    b_2(Context context) {
        this.context = context;
    }

    public l_2<Location> r() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return new l_2<>(location, null);
        } catch (SecurityException e) {
            return new l_2<>(null, e);
        }
    }
}
