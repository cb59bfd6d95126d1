package utils;

import android.app.Activity;

import network.NetworkUtils;

public class AdPolicy {

    /**
     * Banner ads are shown only when a network is available.
     */
    public static boolean shouldShowAds(Activity activity) {
        return NetworkUtils.isNetworkAvailable(activity);
    }
}
