/*
 * Drives the camera screen's location templates under Robolectric: it opens the template, advanced
 * and classic fragments with a fixed place as arguments, reads their text and the map's text, taps
 * checkboxes and option rows, and checks which bottom sheet each option opens. start() gives the
 * screen location permission and a GPS fix at the same point as the place, and tap() with idle()
 * runs each click's posted work before the checks.
 */
package com.dratara.camera.location.tagging;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.camera.location.tagging.activities.CameraActivity;
import com.dratara.camera.location.tagging.fragments.AdvanceTemplateFragment;
import com.dratara.camera.location.tagging.fragments.BottomSheetFragment;
import com.dratara.camera.location.tagging.fragments.ClassicTemplateFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TemplateTest extends AppTest {
    /**
     * Address, then latitude and longitude, as strings; the coordinates match the GPS fix set in
     * start().
     */
    private final ArrayList<String> place = new ArrayList<>(List.of("1 Rue de Rivoli", "48.85", "2.35"));
    private CameraActivity activity;

    /** The camera screen with GPS on and location granted, as the templates need. */
    private Bundle start(String key) {
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps(true, 48.85, 2.35);
        activity = startCamera();
        Bundle args = new Bundle();
        // The arguments are returned unattached, so each caller picks the destination or fragment
        // that receives them.
        args.putStringArrayList(key, place);
        return args;
    }

    private Fragment show(int destination, String key) {
        Bundle args = start(key);
        return open(activity, destination, args);
    }

    private static void tap(View v) {
        // A hidden view would still run its click listener, so visibility is checked first; idle()
        // then runs whatever the click posted.
        assertTrue(v.isShown());
        v.performClick();
        idle();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static View rows(Dialog sheet, int count) {
        RecyclerView list = sheet.findViewById(R.id.recycler_items);
        assertEquals(count, list.getAdapter().getItemCount());
        // A RecyclerView makes row views only during layout; measure(0, 0) is unspecified, and a
        // 1000 by 2000 box leaves room for every row, so child count - 1 exists (child 3 for 4
        // rows).
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(count - 1);
    }

    @Test
    public void templateShowsThePlaceAndOpensTheAdvancedOne() {
        Fragment template = show(R.id.template_fragment, "LocationDetails");
        View view = template.requireView();
        assertEquals("1 Rue de Rivoli", text(view.findViewById(R.id.advance_template_txt)));
        // The map text must end with the camera line at zoom 15 and exactly one marker, on the
        // place's point.
        assertTrue(mapText(template, R.id.template_map).endsWith("zoom 15.0\nMarker: lat/lng: (48.85,2.35)"));
        tap(view.findViewById(R.id.advance_template_lay));
        Fragment advanced = screen(activity);
        assertTrue(advanced instanceof AdvanceTemplateFragment);
        assertEquals(place, advanced.getArguments().getStringArrayList("AdvanceTemplate"));
    }

    @Test
    public void advancedTemplatePreviewChecksAndSheets() {
        Fragment advanced = show(R.id.advance_template_fragment, "AdvanceTemplate");
        View view = advanced.requireView();
        assertEquals("1 Rue de Rivoli", text(view.findViewById(R.id.advance_template_txt)));
        assertEquals("48.85  2.35", text(view.findViewById(R.id.advance_template_lattxt)));
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date()),
                text(view.findViewById(R.id.advance_template_date)));
        assertEquals("Captured by Me", text(view.findViewById(R.id.advance_template_hashtag)));
        assertTrue(mapText(advanced, R.id.advance_template_map).contains("Marker: lat/lng: (48.85,2.35)"));
        // Each pair is a checkbox and the view it controls; each checkbox is tapped twice, hiding
        // then showing that view.
        int[][] parts = {{R.id.check_maptype, R.id.map_lay}, {R.id.check_address, R.id.advance_template_txt},
                {R.id.check_datetime, R.id.advance_template_date}, {R.id.check_hashtag, R.id.advance_template_hashtag}};
        for (int[] part : parts) {
            tap(view.findViewById(part[0]));
            assertFalse(view.findViewById(part[1]).isShown());
            tap(view.findViewById(part[0]));
            assertTrue(view.findViewById(part[1]).isShown());
        }
        view.findViewById(R.id.map_lay).setVisibility(View.GONE); // out of step with its checkbox
        tap(view.findViewById(R.id.maptype_rel));
        // Tapping the last of four map-type rows must show the map layout again, even though its
        // checkbox was never cleared.
        tap(rows(ShadowDialog.getLatestDialog(), 4));
        assertTrue(view.findViewById(R.id.map_lay).isShown());
        tap(view.findViewById(R.id.latlong_rel));
        assertEquals("Lang", text(rows(ShadowDialog.getLatestDialog(), 2).findViewById(R.id.option_text)));
        tap(view.findViewById(R.id.address_rel));
        // The address sheet is expected as the second fragment in the activity's manager, with its
        // heading as the first child.
        BottomSheetFragment sheet = (BottomSheetFragment) activity.getSupportFragmentManager().getFragments().get(1);
        assertEquals("Address", text(((ViewGroup) sheet.requireView()).getChildAt(0)));
    }

    @Test
    public void classicTemplateInflatesTheTemplateLayout() {
        ClassicTemplateFragment classic = new ClassicTemplateFragment();
        classic.setArguments(start("AdvanceTemplate"));
        // Added straight to the content view with commitNow(), not through navigation, so its view
        // exists as soon as this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, classic).commitNow();
        assertNotNull(classic.requireView().findViewById(R.id.advance_template_lattxt));
    }

    @Test
    public void bottomSheetLayoutFollowsTheOption() {
        // A separate activity with no permission or GPS set, since only the sheets' layouts are
        // checked.
        ActivityController<CameraActivity> host = Robolectric.buildActivity(CameraActivity.class).setup();
        String[][] sheets = {{"MapType", "Map Type"}, {"Address", "Address"}};
        for (String[] option : sheets) {
            Bundle data = new Bundle();
            data.putString("Options", new StringBuilder(option[0]).toString()); // made at run time
            // The option string is a new object, so the sheet must compare it by content to pick
            // the right layout.
            BottomSheetFragment sheet = new BottomSheetFragment(data);
            sheet.show(host.get().getSupportFragmentManager(), option[0]);
            idle();
            assertEquals(option[1], text(((ViewGroup) sheet.requireView()).getChildAt(0)));
        }
        // After recreate the fragment manager rebuilds the sheet, found again by its tag, and it
        // must still show the Address layout.
        host.recreate();
        idle();
        Fragment restored = host.get().getSupportFragmentManager().findFragmentByTag("Address");
        assertEquals("Address", text(((ViewGroup) restored.requireView()).getChildAt(0)));
    }
}
