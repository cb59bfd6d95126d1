// Stand-in for the push SDK: no push server here; it keeps what it is given.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    public enum LOG_LEVEL { NONE, VERBOSE }

    public static LOG_LEVEL logLevel, visualLogLevel;
    public static Context context;
    public static String appId;
    public static boolean promptedForPush;

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLogLevel) {
        OneSignal.logLevel = logLevel;
        OneSignal.visualLogLevel = visualLogLevel;
    }

    public static void initWithContext(Context context) {
        OneSignal.context = context;
    }

    public static void setAppId(String appId) {
        OneSignal.appId = appId;
    }

    public static void promptForPushNotifications() {
        // Only sets a flag; the real SDK asks the user for notification permission.
        promptedForPush = true;
    }
}
