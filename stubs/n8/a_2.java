// Stand-in for the camera library's gesture.
package n8;

public enum a_2 {
    TAP
}
