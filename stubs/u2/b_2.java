// Stand-in for the ad SDK's interstitial load callback: a() failed, b() loaded.
package u2;

import j2.k_2;

public abstract class b_2 {
    public void a(k_2 error) {
    }

    public void b(a_2 ad) {
    }
}
