// Stand-in for the camera library's mode.
package a8;

public enum j_2 {
    PICTURE, VIDEO
}
