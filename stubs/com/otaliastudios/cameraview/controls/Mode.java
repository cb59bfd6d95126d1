// Stand-in for the camera library's mode.
package com.otaliastudios.cameraview.controls;

public enum Mode {
    PICTURE, VIDEO
}
