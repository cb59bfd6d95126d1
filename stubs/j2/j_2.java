// Stand-in for the ad SDK's full-screen content callback: b() closed, c() failed to show, e() shown.
package j2;

public abstract class j_2 {
    public void b() {
    }

    public void c(a_2 error) {
    }

    public void e() {
    }
}
