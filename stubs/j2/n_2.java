// Stand-in for the ad SDK's start, and what every ad stand-in shares: a load answers on the main thread.
package j2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class n_2 {
    /** Test-only: when true, loads succeed; by default they fail with no fill. */
    public static boolean fill;
    /** Test-only: how long the ad server takes to answer a load. */
    public static long answerMillis;
    /** The ad unit ids asked for, in order. */
    public static final List<String> requests = new ArrayList<>();

    public static void a(Context context, p2.c_2 listener) {
        post(() -> listener.a(new p2.b_2()));
    }

    public static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** A filled ad's show: shown, then closed, both posted, so a callback set right after show still hears them. */
    public static void show(Supplier<j_2> callback) {
        post(() -> { if (callback.get() != null) callback.get().e(); });
        post(() -> { if (callback.get() != null) callback.get().b(); });
    }

    public static void load(String adUnitId, Runnable loaded, Consumer<k_2> failed) {
        requests.add(adUnitId);
        boolean filled = fill;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (filled) loaded.run();
            else failed.accept(new k_2(3, "No fill."));
        }, answerMillis);
    }
}
