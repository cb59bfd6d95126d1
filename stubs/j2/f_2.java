// Stand-in for the ad SDK's banner size: a() gives an adaptive size of the given width in dp.
package j2;

import android.content.Context;

public final class f_2 {
    private final int width;

    private f_2(int width) {
        this.width = width;
    }

    public static f_2 a(Context context, int widthDp) {
        return new f_2(widthDp);
    }

    public int getWidth() {
        return width;
    }
}
