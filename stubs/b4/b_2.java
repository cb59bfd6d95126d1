// Stand-in for the map library's camera update factory: a() gives the camera to move to.
package b4;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class b_2 {
    public static CameraPosition a(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }
}
