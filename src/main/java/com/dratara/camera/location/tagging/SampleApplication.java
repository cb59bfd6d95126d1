package com.dratara.camera.location.tagging;

import com.facebook.ads.AudienceNetworkAds;
import com.dratara.camera.location.tagging.activities.AppOpenManager;
import com.onesignal.OneSignal;

import j2.n_2;

import n5.d_2;

import p2.c_2;

import q0.a_2;
import q0.b_2;

public class SampleApplication extends b_2 {

    @Override
    public void onCreate() {
        super.onCreate();
        a_2.k(this);
        d_2.p(this);
        // Audience Network is initialized at process start, before any activity exists.
        AudienceNetworkAds.initialize(this);

        n_2.a(this, new c_2() {
            @Override
            public void a(p2.b_2 initializationStatus) {
            }
        });


        try {
            // Load failures are swallowed, so startup continues either way.
            Class.forName ("android.os.AsyncTask");
        } catch(Throwable ignore) {}

        try {
            Class.forName("java.lang.OutOfMemoryError");
        } catch (Throwable ignore) {
        }
        // Enable verbose logging for debugging
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.L0 (this);
        OneSignal.D1(getResources().getString(R.string.onesignal_id));
        OneSignal.f1();
        // The manager registers itself for activity and process lifecycle callbacks in its
        // constructor, so no reference needs keeping.
        new AppOpenManager(this);
    }


}
