// Stand-in for the camera library's preview frame.
package com.otaliastudios.cameraview.frame;

import com.otaliastudios.cameraview.size.Size;

public abstract class Frame {
    public abstract long getTime();

    public abstract int getFormat();

    public abstract Object getData();

    public abstract Size getSize();
}
