// Stand-in for the camera library's white balance setting.
package com.otaliastudios.cameraview.controls;

public enum WhiteBalance {
    AUTO, INCANDESCENT, FLUORESCENT, DAYLIGHT, CLOUDY
}
