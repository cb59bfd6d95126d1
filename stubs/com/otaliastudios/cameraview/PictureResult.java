// Stand-in for the camera library's picture result: the JPEG bytes and their size.
package com.otaliastudios.cameraview;

import com.otaliastudios.cameraview.size.Size;

public final class PictureResult {
    private final byte[] data;
    private final Size size;

    PictureResult(byte[] data, Size size) {
        this.data = data;
        this.size = size;
    }

    public byte[] getData() {
        return data;
    }

    public Size getSize() {
        return size;
    }
}
