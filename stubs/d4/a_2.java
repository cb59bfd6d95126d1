// Stand-in for the map library's marker icon: a drawable resource or a bitmap.
package d4;

import android.graphics.Bitmap;

public final class a_2 {
    public final int resource;
    public final Bitmap bitmap;

    a_2(int resource, Bitmap bitmap) {
        this.resource = resource;
        this.bitmap = bitmap;
    }
}
