/*
 * Welcome screen shown before the ad splash. A boolean stored under "isfirst" in the default
 * shared preferences decides the path. On the first launch the user sees a Let's Go button with
 * terms and privacy links, and tapping the button records that the first launch is done and opens
 * SpalshCode. On later launches the controls are hidden and SpalshCode is started straight from
 * onCreate. The two links open their pages in a WebView dialog, but only when NetworkUtils reports
 * a connection.
 */
package com.dratara.camera.location.tagging.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.dratara.camera.location.tagging.R;

import network.NetworkUtils;

public class Splash extends Activity {
    AppCompatButton letsGoButton;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    boolean isFirstLaunch;
    private TextView termsView,privacyView;

    private void handleDeepLink(Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();

        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String pathSegment = data.getLastPathSegment();
            Uri appData = Uri.parse("content://com.dratara.camera.location.tagging/splashpage/")
                    .buildUpon()
                    .appendPath(pathSegment)
                    .build();
        }
    }

    /**
     * Followed links are loaded into the same view and reported as handled, so browsing stays
     * inside the dialog.
     */
    public void showWebPage(String url,String title){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        WebView wv = new WebView(this);
        wv.loadUrl(url);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        builder.setView(wv);
        builder.setNeutralButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        letsGoButton = (AppCompatButton)findViewById(R.id.letsgo);
        termsView = (TextView) findViewById(R.id.terms_and_conditions);
        privacyView = (TextView) findViewById(R.id.privacy);


        // Defaults to true when the key was never written, so a fresh install counts as a first
        // launch.
        isFirstLaunch = prefs.getBoolean("isfirst", true);


        letsGoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the controls hidden, a return to this screen shows none of them.
                letsGoButton.setVisibility(View.GONE);
                termsView.setVisibility(View.GONE);
                privacyView.setVisibility(View.GONE);
                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("isfirst", false);
                // commit writes synchronously, so the flag is stored before SpalshCode starts and
                // a later onCreate takes the skip path.
                prefsEditor.commit();
                Intent intent = new Intent(Splash.this, SpalshCode.class);
                startActivity(intent);
            }
        });

        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    try {
                        // Any exception while building the dialog is swallowed, and the tap then
                        // has no visible effect.
                        showWebPage(String.format("http://apps.example/moreapps/terms-and-conditions.html"),"Terms and Conditions");

                    } catch (Exception e) {
                    }

                } else {
                    // Without a connection the page is not opened, and a long toast asks the user
                    // to connect instead.
                    Toast.makeText(getApplicationContext(), "Please Connect to Internet", Toast.LENGTH_LONG).show();
                }
            }
        });

        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    try {
                        showWebPage(String.format("http://apps.example/moreapps/privacy-policy.html"),"Privacy Policy");

                    } catch (Exception e) {
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Please Connect to Internet", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Both API-level branches do the same thing: a returning user skips the welcome controls
        // and goes on to SpalshCode at once.
        if (Build.VERSION.SDK_INT < 23) {
            if (!isFirstLaunch) {
                letsGoButton.setVisibility(View.GONE);
                termsView.setVisibility(View.GONE);
                privacyView.setVisibility(View.GONE);
                Intent intent = new Intent(Splash.this, SpalshCode.class);
                startActivity(intent);

            }

        } else {


            if (!isFirstLaunch) {


                letsGoButton.setVisibility(View.GONE);
                termsView.setVisibility(View.GONE);
                privacyView.setVisibility(View.GONE);
                Intent intent = new Intent(Splash.this, SpalshCode.class);
                startActivity(intent);
            }


        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this existing instance goes to handleDeepLink, which looks
        // further only at VIEW intents that carry data.
        handleDeepLink(intent);
    }


}
