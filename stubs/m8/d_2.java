// Stand-in for the camera library's frame processor.
package m8;

public interface d_2 {
    void a(b_2 frame);
}
