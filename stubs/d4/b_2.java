// Stand-in for the map library's marker icon factory.
package d4;

import android.graphics.Bitmap;

public final class b_2 {
    public static a_2 b(int drawable) {
        return new a_2(drawable, null);
    }

    public static a_2 a(Bitmap bitmap) {
        return new a_2(0, bitmap);
    }
}
