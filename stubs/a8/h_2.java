// Stand-in for the camera library's grid setting.
package a8;

public enum h_2 {
    OFF, DRAW_3X3, DRAW_4X4, DRAW_PHI
}
