// Stand-in for the Firebase app start: no Firebase here; it keeps the context it is given.
package n5;

import android.content.Context;

public final class d_2 {
    public static Context context;

    public static void p(Context context) {
        d_2.context = context;
    }
}
