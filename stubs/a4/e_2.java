// Stand-in for the location services entry point: a() gives the location client.
package a4;

import android.content.Context;

public final class e_2 {
    public static b_2 a(Context context) {
        return new b_2(context);
    }
}
