package com.dratara.camera.location.tagging.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.dratara.camera.location.tagging.R;

import j2.e_2;
import j2.j_2;
import j2.k_2;

import u2.a_2;
import u2.b_2;

/**
 * Tries three full-screen ads in turn (application, splash, then mid) and moves to the camera
 * after one closes, when all three fail to load, or when the 9.8 s timer fires.
 */
public class SpalshCode extends Activity {

    Handler handler;

    ProgressBar progressBar;
    public a_2 splashAppAd, splashAd, splashMidAd;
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
        // Cancels the pending timer so it cannot start the camera a second time.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        finish();
    }


    public void loadSplashAppAd() {
        e_2 adRequest = new e_2.a_2().c();
        a_2.a(this, getResources().getString(R.string.admob_fullscreen_splash_application), adRequest,
                new b_2() {
                    @Override
                    public void a(k_2 loadAdError) {
                        splashAppAd = null;
                        // On load failure, fall back to the next ad unit.
                        loadSplashAd();
                    }

                    @Override
                    public void b(a_2 SplashAppAd) {
                        splashAppAd = SplashAppAd;
                        hideProgress();


                        // An ad that arrives after navigation or a pause is kept but not shown.
                        if (!isNavigated) {
                            splashAppAd.d(SpalshCode.this);
                        }

                        splashAppAd.b(new j_2() {
                            @Override
                            public void b() {
                                super.b();
                                goToCamera();
                            }

                            @Override
                            public void c(j2.a_2 adError) {
                                goToCamera();

                            }
                        });
                    }
                });

    }


    public void loadSplashAd() {
        e_2 adRequest = new e_2.a_2().c();
        a_2.a(this, getResources().getString(R.string.admob_fullscreen_splash), adRequest,
                new b_2() {
                    @Override
                    public void a(k_2 loadAdError) {
                        splashAd = null;
                        // Second failure: try the last unit.
                        loadSplashMidAd();
                    }

                    @Override
                    public void b(a_2 SplashAd) {
                        splashAd = SplashAd;
                        hideProgress();

                        if (!isNavigated) {
                            splashAd.d(SpalshCode.this);
                        }
                        splashAd.b(new j_2() {
                            @Override
                            public void b() {
                                super.b();
                                goToCamera();
                            }

                            @Override
                            public void c(j2.a_2 adError) {
                                goToCamera();

                            }
                        });
                    }
                });

    }

    public void loadSplashMidAd() {
        e_2 adRequest = new e_2.a_2().c();
        a_2.a(this, getResources().getString(R.string.admob_fullscreen_splash_mid), adRequest,
                new b_2() {
                    @Override
                    public void a(k_2 loadAdError) {
                        splashMidAd = null;
                        hideProgress();
                        // All three units failed, so go straight to the camera, unless the timer
                        // or a pause came first.
                        if (!isNavigated) {
                            goToCamera();
                        }
                    }

                    @Override
                    public void b(a_2 SplashMidAd) {
                        splashMidAd = SplashMidAd;
                        hideProgress();
                        if (!isNavigated) {
                            splashMidAd.d(SpalshCode.this);
                        }

                        splashMidAd.b(new j_2() {
                            @Override
                            public void b() {
                                super.b();
                                goToCamera();
                            }

                            @Override
                            public void c(j2.a_2 adError) {

                            }
                        });
                    }
                });

    }

    public void startSplashTimer() {
        progressBar.setVisibility(View.VISIBLE);
        showProgress();
        // Caps the splash at 9800 ms. The camera opens then only if nothing has navigated yet.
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
     * Back is ignored during the splash.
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


        // The ad chain and the timer start together. The timer navigates only if nothing has
        // navigated before it fires.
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
        // Skips the next app-open ad show and stops any later-loaded ad or the timer from
        // navigating.
        AppOpenManager.canShowAd = false;
        isNavigated = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen goes straight to the camera instead of rerunning the splash.
        goToCamera();
    }
}
