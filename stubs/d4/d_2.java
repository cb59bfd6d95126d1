// Stand-in for the map library's marker options.
package d4;

import com.google.android.gms.maps.model.LatLng;

public final class d_2 {
    LatLng position;
    String title, snippet;
    a_2 icon;
    boolean draggable;

    public d_2 N(LatLng position) {
        this.position = position;
        return this;
    }

    public d_2 P(String title) {
        this.title = title;
        return this;
    }

    public d_2 O(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public d_2 J(a_2 icon) {
        this.icon = icon;
        return this;
    }

    public d_2 w(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
