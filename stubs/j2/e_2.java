// Stand-in for the ad SDK's ad request: no ad server here.
package j2;

public final class e_2 {
    public static final class a_2 {
        public e_2 c() {
            return new e_2();
        }
    }
}
