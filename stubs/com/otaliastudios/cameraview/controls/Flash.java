// Stand-in for the camera library's flash setting.
package com.otaliastudios.cameraview.controls;

public enum Flash {
    OFF, AUTO, TORCH
}
