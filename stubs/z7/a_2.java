// Stand-in for the camera library's exception: a() its reason.
package z7;

public class a_2 extends RuntimeException {
    private final int reason;

    public a_2(int reason) {
        this.reason = reason;
    }

    public int a() {
        return reason;
    }
}
