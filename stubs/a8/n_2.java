// Stand-in for the camera library's white balance setting.
package a8;

public enum n_2 {
    AUTO, INCANDESCENT, FLUORESCENT, DAYLIGHT, CLOUDY
}
