/*
 * Hosts the navigation fragment container and handles screen-wide behaviour around it. It shows an
 * internet dialog at launch when no network is found, and asks for exit confirmation on back when
 * no fragment handles back. It reapplies immersive full-screen mode on each resume, and offers a
 * static helper that writes a bitmap to a file as PNG. The internet dialog's OK button restarts
 * the activity with its own intent, so the network check in onCreate runs again.
 */
package com.dratara.camera.location.tagging.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.fragment.NavHostFragment;

import com.dratara.camera.location.tagging.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import network.NetworkUtils;

public class CameraActivity extends AppCompatActivity {

    FragmentContainerView fragmentContainer;
    private AppCompatButton internetOkButton;
    private Dialog exitDialog, internetDialog;
    /**
     * The whole bitmap is compressed into memory first and then written in one call; the quality
     * value 0 has no effect on lossless PNG. A toast confirms success on the given context. Any
     * failure, such as an unwritable path, is only printed, and no toast appears.
     */
    public static void saveBitmap(Context context, Bitmap bitmap,
                                  File path) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bytes);
        byte[] byteArray = bytes.toByteArray();
        try (FileOutputStream fo = new FileOutputStream(path)) {
            fo.write(byteArray);
            fo.flush();
            Toast.makeText(context, "Image Saved to Gallery", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void hideSystemUi() {
        // Hide the status and navigation bars in sticky immersive mode.
        View decorView = getWindow().getDecorView();
        // The flags are ORed into the current visibility so flags already set are kept. The sticky
        // flag lets the bars reappear briefly on a swipe and then hide again.
        decorView.setSystemUiVisibility(
                decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void onInternetOkClicked(View view) {
        if (internetDialog.isShowing())
            internetDialog.dismiss();
        finish();
        startActivity(getIntent());
    }

    private void onExitYesClicked(View view) {
        if (exitDialog.isShowing())
            exitDialog.dismiss();
        finishAffinity();
        System.exit(0);
    }

    private void onExitNoClicked(View view) {
        if (exitDialog.isShowing())
            exitDialog.dismiss();
    }

    private void showExitDialog() {
        exitDialog = new Dialog(CameraActivity.this);
        exitDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_dialog);
        exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so only the Yes or No image closes it; the internet dialog below is set
        // up the same way with its OK button.
        exitDialog.setCancelable(false);
        ImageView yes = (ImageView) exitDialog.findViewById(R.id.exit_yes);
        ImageView no = (ImageView) exitDialog.findViewById(R.id.exit_no);


        yes.setOnClickListener(v -> onExitYesClicked(v));
        no.setOnClickListener(v -> onExitNoClicked(v));
        exitDialog.show();
    }

    /**
     * Back goes to a screen's own back handling (the folder screen's, or the navigation back
     * stack) when there is one; otherwise it asks whether to exit.
     */
    @Override
    public void onBackPressed() {
        if (getOnBackPressedDispatcher().hasEnabledCallbacks()) {
            super.onBackPressed();
            return;
        }
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera);

        internetDialog = new Dialog(CameraActivity.this);
        internetDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        internetDialog.setContentView(R.layout.internet_dialog);
        internetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        internetDialog.setCancelable(false);
        internetOkButton = (AppCompatButton) internetDialog.findViewById(R.id.internet_ok);
        // Checked once per creation. Because the dialog cannot be cancelled, OK is the only way
        // out of it.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            if (!internetDialog.isShowing())
                internetDialog.show();
        }
        Window window = getWindow();
        NavHostFragment navHostFragment =(NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        fragmentContainer = (FragmentContainerView) findViewById(R.id.fragment_container);
        // The listener is attached after the dialog may already be showing. Clicks are delivered
        // later on the main thread, so none can be missed.
        internetOkButton.setOnClickListener(view -> onInternetOkClicked(view));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Delayed 500 ms through the container's message queue, so the flags are set on the main
        // thread after onResume has returned.
        fragmentContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSystemUi();
            }
        }, 500);

    }
}
