// Stand-in for the camera library's camera options: the placeholder camera has nothing to offer.
package com.otaliastudios.cameraview;

public final class CameraOptions {
}
