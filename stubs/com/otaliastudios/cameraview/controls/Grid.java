// Stand-in for the camera library's grid setting.
package com.otaliastudios.cameraview.controls;

public enum Grid {
    OFF, DRAW_3X3, DRAW_4X4, DRAW_PHI
}
