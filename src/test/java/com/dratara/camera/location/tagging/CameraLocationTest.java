/*
 * Checks what the camera screen shows for a place: the embedded map's camera and marker, and the
 * location label built from a geocoded address. The label is read from the location_data view. MAP
 * is the expected map text after its first line, and geocode() sets the address that
 * updateLocationText() later reads.
 */
package com.dratara.camera.location.tagging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dratara.camera.location.tagging.fragments.CameraFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CameraLocationTest extends AppTest {
    private static String label(Activity a) {
        return ((TextView) screen(a).getView().findViewById(R.id.location_data)).getText().toString();
    }

    /**
     * %s and %1$s both take the first argument, so "48.85,2.35" yields "Camera: lat/lng:
     * (48.85,2.35) zoom 15.0\nMarker: lat/lng: (48.85,2.35)".
     */
    private static final String MAP = "Camera: lat/lng: (%s) zoom 15.0\nMarker: lat/lng: (%1$s)";

    @Test // GPS off asks for it; on, the current place; a saved place when opened with one
    public void showsCurrentOrChosenPlace() {
        gps(false, 48.85, 2.35);
        geocode("5 Rue X", "Île-de-France", "France");
        Activity a = startCamera();
        assertEquals("Enable GPS", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("", label(a));
        gps(true, null, null);
        CameraFragment f = open(a, R.id.camera_fragment, null);
        // Splitting with a limit of 2 drops only the first line of the map text and keeps the
        // camera and marker lines.
        assertEquals(String.format(MAP, "48.85,2.35"), mapText(f, R.id.location_map).split("\n", 2)[1]);
        // State and country are upper-cased and joined by a comma, above the street line.
        assertEquals("ÎLE-DE-FRANCE,FRANCE\n5 Rue X", label(a));
        Bundle args = new Bundle();
        // The list holds title, address, latitude and longitude; only the address reaches the
        // label.
        args.putStringArrayList("ClickLocationDetails", new ArrayList<>(List.of("Home", "Rue Y", "40.7", "-74.0")));
        f = open(a, R.id.camera_fragment, args);
        assertEquals(String.format(MAP, "40.7,-74.0"), mapText(f, R.id.location_map).split("\n", 2)[1]);
        assertEquals("Rue Y", label(a));
    }

    @Test // the label is upper-cased alike in every locale; a missing (null or empty) state or country, or no address, clears it
    public void labelRules() {
        gps(true, 48.85, 2.35);
        Activity a = startCamera();
        CameraFragment f = screen(a);
        // Under Turkish rules "Paris" would upper-case with a dotted capital I, so the expected
        // "PARIS" shows that the label ignores the default locale.
        Locale.setDefault(Locale.forLanguageTag("tr"));
        String[][] cases = {{"5 Rue X", null, "France"}, {"5 Rue X", "", "France"}, {"5 Rue X", "Paris", null},
                {"5 Rue X", "Paris", ""}, {null, null, null}};
        for (String[] c : cases) {
            // Each case first restores a full address, so that clearing the label can be observed.
            geocode("5 Rue X", "Paris", "France");
            f.updateLocationText();
            assertEquals("PARIS,FRANCE\n5 Rue X", label(a));
            geocode(c[0], c[1], c[2]);
            f.updateLocationText();
            assertEquals("", label(a));
        }
    }
}
