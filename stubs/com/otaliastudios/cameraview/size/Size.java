// Stand-in for the camera library's size: e() width, d() height.
package com.otaliastudios.cameraview.size;

public final class Size {
    private final int width, height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int e() {
        return width;
    }

    public int d() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
