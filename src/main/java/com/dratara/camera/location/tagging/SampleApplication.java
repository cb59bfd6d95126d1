/*
 * Process-wide startup: initialises multidex, Firebase, the Audience Network and Mobile Ads SDKs,
 * and OneSignal push messaging. It then creates the AppOpenManager that shows an app-open ad
 * whenever the app returns to the foreground. The manager registers itself with the application
 * and process lifecycle in its constructor, so no reference to it is kept here.
 */
package com.dratara.camera.location.tagging;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.dratara.camera.location.tagging.activities.AppOpenManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.onesignal.OneSignal;

public class SampleApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        FirebaseApp.initializeApp(this);
        AudienceNetworkAds.initialize(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        try {
            Class.forName ("android.os.AsyncTask");
        } catch(Throwable ignore) {}

        try {
            Class.forName("java.lang.OutOfMemoryError");
        } catch (Throwable ignore) {
        }
        // Enable verbose logging for debugging
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        // The app id comes from a string resource. The permission prompt is requested once the SDK
        // has both its context and its id.
        OneSignal.setAppId(getResources().getString(R.string.onesignal_id));
        OneSignal.promptForPushNotifications();
        new AppOpenManager(this);
    }


}
