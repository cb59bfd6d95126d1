// Stand-in for the camera library's picture result: a() the JPEG bytes, b() its size.
package com.otaliastudios.cameraview;

import com.otaliastudios.cameraview.size.Size;

public final class a_2 {
    private final byte[] data;
    private final Size size;

    a_2(byte[] data, Size size) {
        this.data = data;
        this.size = size;
    }

    public byte[] a() {
        return data;
    }

    public Size b() {
        return size;
    }
}
