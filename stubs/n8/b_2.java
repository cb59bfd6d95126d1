// Stand-in for the camera library's gesture action.
package n8;

public enum b_2 {
    NONE, AUTO_FOCUS
}
