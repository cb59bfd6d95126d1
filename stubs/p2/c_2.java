// Stand-in for the ad SDK's start listener.
package p2;

public interface c_2 {
    void a(b_2 status);
}
