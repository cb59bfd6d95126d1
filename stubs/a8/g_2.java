// Stand-in for the camera library's flash setting.
package a8;

public enum g_2 {
    OFF, AUTO, TORCH
}
