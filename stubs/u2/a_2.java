// Stand-in for the ad SDK's interstitial ad: no ad server here.
package u2;

import android.app.Activity;
import android.content.Context;

import j2.e_2;
import j2.j_2;
import j2.n_2;

public class a_2 {
    private j_2 callback;

    public static void a(Context context, String adUnitId, e_2 request, b_2 callback) {
        n_2.load(adUnitId, () -> callback.b(new a_2()), callback::a);
    }

    public void b(j_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        n_2.show(() -> callback);
    }
}
