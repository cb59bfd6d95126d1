// Stand-in for the ad SDK's start, and what every ad stand-in shares: a load answers on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class MobileAds {
    /** Test-only: when true, loads succeed; by default they fail with no fill. */
    public static boolean fill;
    /** Test-only: how long the ad server takes to answer a load. */
    public static long answerMillis;
    /** The ad unit ids asked for, in order. */
    public static final List<String> requests = new ArrayList<>();

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** A filled ad's show: shown, then closed, both posted, so a callback set right after show still hears them. */
    public static void show(Supplier<FullScreenContentCallback> callback) {
        post(() -> { if (callback.get() != null) callback.get().onAdShowedFullScreenContent(); });
        post(() -> { if (callback.get() != null) callback.get().onAdDismissedFullScreenContent(); });
    }

    public static void load(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        requests.add(adUnitId);
        boolean filled = fill;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (filled) loaded.run();
            else failed.accept(new LoadAdError(3, "No fill."));
        }, answerMillis);
    }
}
