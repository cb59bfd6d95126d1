// Stand-in for the ad SDK's app-open ad: no ad server here.
package l2;

import android.app.Activity;
import android.content.Context;

import j2.e_2;
import j2.j_2;
import j2.k_2;
import j2.n_2;

public class a_2 {
    private j_2 callback;

    public abstract static class a_3 {
        public void a(k_2 error) {
        }

        public void b(a_2 ad) {
        }
    }

    public static void a(Context context, String adUnitId, e_2 request, int orientation, a_3 callback) {
        n_2.load(adUnitId, () -> callback.b(new a_2()), callback::a);
    }

    public void b(j_2 callback) {
        this.callback = callback;
    }

    public void c(Activity activity) {
        n_2.show(() -> callback);
    }
}
