/*
 * Splash screen that tries to show one full-screen interstitial before moving on to
 * CameraActivity. onCreate starts a chain of up to three ad units, each requested only after the
 * previous one fails, and in parallel a 9.8-second timer. Navigation comes from whichever happens
 * first: an ad closing, either of the first two ads failing to show, all three units failing, the
 * timer, or a restart after the screen was stopped. Each of these calls goToCamera, and the static
 * isNavigated flag plus the finishing check stop later events from navigating again.
 */
package com.dratara.camera.location.tagging.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.dratara.camera.location.tagging.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class SpalshCode extends Activity {

    Handler handler;

    ProgressBar progressBar;
    /**
     * Each field holds the ad from its unit once loaded. At most one of the three loads per
     * splash, because a later unit is requested only after the earlier one fails.
     */
    public InterstitialAd splashAppAd, splashAd, splashMidAd;
    /**
     * Static, so it outlives this activity; onCreate clears it for each new splash. Once true, a
     * newly loaded ad is not shown and neither the timer nor a failed last unit navigates.
     */
    public static boolean isNavigated = false;

    public void goToCamera() {
        // An ad's close and onRestart can both arrive after the first call has finished this screen.
        if (isFinishing()) return;
        Intent intent = new Intent(SpalshCode.this, CameraActivity.class);
        startActivity(intent);
        isNavigated = true;
        // Removing all pending messages cancels the splash timer so it cannot fire after
        // navigation.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        finish();
    }


    public void loadSplashAppAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.admob_fullscreen_splash_application), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        splashAppAd = null;
                        // A failure hands over to loadSplashAd, which in turn falls back to
                        // loadSplashMidAd.
                        loadSplashAd();
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        splashAppAd = ad;
                        // Progress is hidden whether or not the ad is shown. If the timer or a
                        // pause has already set isNavigated, the ad stays unshown and nothing here
                        // navigates.
                        hideProgress();


                        if (!isNavigated) {
                            splashAppAd.show(SpalshCode.this);
                        }

                        // Closing the ad, or a failure to show it, ends the splash through
                        // goToCamera.
                        splashAppAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                goToCamera();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                goToCamera();

                            }
                        });
                    }
                });

    }


    public void loadSplashAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.admob_fullscreen_splash), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        splashAd = null;
                        loadSplashMidAd();
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        splashAd = ad;
                        hideProgress();

                        if (!isNavigated) {
                            splashAd.show(SpalshCode.this);
                        }
                        splashAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                goToCamera();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                goToCamera();

                            }
                        });
                    }
                });

    }

    public void loadSplashMidAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.admob_fullscreen_splash_mid), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        splashMidAd = null;
                        hideProgress();
                        // All three units failed, so go straight to the camera, unless the timer
                        // or a pause came first.
                        if (!isNavigated) {
                            goToCamera();
                        }
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        splashMidAd = ad;
                        hideProgress();
                        if (!isNavigated) {
                            splashMidAd.show(SpalshCode.this);
                        }

                        splashMidAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                goToCamera();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                            }
                        });
                    }
                });

    }

    /**
     * Posts to the handler created in onCreate, so onCreate must create it before calling this.
     * 9800 ms is the longest the screen waits for an ad. If the timer fires first, it navigates
     * and, through isNavigated, keeps any later ad from showing.
     */
    public void startSplashTimer() {
        progressBar.setVisibility(View.VISIBLE);
        showProgress();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                if (!isNavigated) {
                    goToCamera();
                }
            }
        }, 9800);

    }


    void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Back is ignored, so the splash can only be left through goToCamera.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashcodelay);

        handler = new Handler();
        isNavigated = false;
        progressBar = (ProgressBar) findViewById(R.id.progress);


        loadSplashAppAd();

        startSplashTimer();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAppAd != null)
            splashAppAd = null;
        else if (splashAd != null)
            splashAd = null;
        else if (splashMidAd != null)
            splashMidAd = null;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Whenever the screen is left, whether an ad covers it or the user switches away,
        // AppOpenManager skips its next ready ad, so no app-open ad follows the interstitial.
        // isNavigated then stops the timer and a failed last unit from navigating.
        AppOpenManager.canShowAd = false;
        isNavigated = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Needed because onPause has already set isNavigated and the timer will no longer
        // navigate. Coming back after being stopped therefore goes straight to the camera.
        goToCamera();
    }
}
