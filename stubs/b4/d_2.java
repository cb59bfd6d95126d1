// Stand-in for the map library's on-map-ready callback.
package b4;

public interface d_2 {
    void h(c_2 map);
}
