/*
 * Drives the camera host activity through Robolectric, checking the navigation graph's start
 * screen and the two dialogs the host raises: the exit prompt on back and the internet prompt when
 * no network is active. Each test launches through start(), which turns GPS on first. The exit
 * test also installs a SecurityManager, so the process exit shows up as an exception instead of
 * ending the test JVM.
 */
package com.dratara.camera.location.tagging;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.dratara.camera.location.tagging.activities.CameraActivity;
import com.dratara.camera.location.tagging.fragments.CameraFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CameraHostTest extends AppTest {
    // Camera screen via the graph; back asks to exit, No closes it.
    @Test
    public void showsCameraAndAsksBeforeExit() {
        CameraActivity activity = start();
        assertTrue(screen(activity) instanceof CameraFragment);
        assertEquals(R.id.camera_fragment, navHost(activity).getNavController().getCurrentDestination().getId());
        // No dialog may exist before back, so the dialog read next is the exit prompt itself.
        assertNull(ShadowDialog.getLatestDialog());
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.exit_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
    }

    // Yes finishes every activity and ends the process (the exit is stopped before it ends the tests).
    @Test
    @SuppressWarnings("removal")
    public void exitYesEndsTheApp() {
        CameraActivity activity = start();
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // checkPermission is emptied so that installing and later removing this manager are
        // allowed; checkExit throws, which turns System.exit(status) into a SecurityException
        // whose message carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            exit.findViewById(R.id.exit_yes).performClick();
            fail("the process was not ended");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // This runs in finally so that a failed assertion cannot leave exit blocked for the
            // tests that follow.
            System.setSecurityManager(null);
        }
        // These are checked after the exit call was stopped, so dismissing the dialog and
        // finishing the activity must both happen before the exit.
        assertFalse(exit.isShowing());
        assertTrue(activity.isFinishing());
    }

    // Offline: the internet dialog, whose OK restarts the camera host.
    @Test
    public void offlineOkRestarts() {
        // With a null active network the host shows its internet dialog as soon as it starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CameraActivity activity = start();
        Dialog internet = ShadowDialog.getLatestDialog();
        assertTrue(internet.isShowing());
        internet.findViewById(R.id.internet_ok).performClick();
        assertFalse(internet.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(CameraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private CameraActivity start() {
        gps(true, null, null);
        return startCamera();
    }
}
