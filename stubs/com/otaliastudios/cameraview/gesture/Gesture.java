// Stand-in for the camera library's gesture.
package com.otaliastudios.cameraview.gesture;

public enum Gesture {
    TAP
}
