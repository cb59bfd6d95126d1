// Stand-in for the camera library's exception.
package com.otaliastudios.cameraview;

public class CameraException extends RuntimeException {
    private final int reason;

    public CameraException(int reason) {
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }
}
