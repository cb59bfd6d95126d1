// Stand-in for the camera library's preview frame: e() time, c() format, b() data, d() size.
package m8;

import com.otaliastudios.cameraview.size.Size;

public abstract class b_2 {
    public abstract long e();

    public abstract int c();

    public abstract Object b();

    public abstract Size d();
}
