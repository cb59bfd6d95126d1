// Stand-in for the camera library's camera options: the placeholder camera has nothing to offer.
package z7;

public final class d_2 {
}
