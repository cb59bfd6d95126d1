// Stand-in for the camera library's listener.
package com.otaliastudios.cameraview;

public abstract class CameraListener {
    public void onCameraError(CameraException exception) {
    }

    public void onCameraOpened(CameraOptions options) {
    }

    public void onPictureTaken(PictureResult result) {
    }
}
