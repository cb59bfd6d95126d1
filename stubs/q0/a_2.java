// Stand-in for the multidex starter: hands on to androidx.multidex.MultiDex.install.
package q0;

import android.content.Context;

import androidx.multidex.MultiDex;

public final class a_2 {
    public static void k(Context context) {
        MultiDex.install(context);
    }
}
