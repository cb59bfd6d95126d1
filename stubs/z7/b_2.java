// Stand-in for the camera library's listener: d() error, e() opened, i() picture taken.
package z7;

public abstract class b_2 {
    public void d(a_2 exception) {
    }

    public void e(d_2 options) {
    }

    public void i(com.otaliastudios.cameraview.a_2 result) {
    }
}
