// Stand-in for the camera library's gesture action.
package com.otaliastudios.cameraview.gesture;

public enum GestureAction {
    NONE, AUTO_FOCUS
}
