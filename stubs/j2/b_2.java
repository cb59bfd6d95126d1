// Stand-in for the ad SDK's banner listener: s() loaded.
package j2;

public abstract class b_2 {
    public void s() {
    }
}
