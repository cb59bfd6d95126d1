/*
 * Drives the map data screen, opened from the camera screen with GPS at 48.85, 2.35. Automatic
 * mode marks the current place and fills the address fields. Manual mode saves titled places into
 * a list, and a saved place can reopen the camera at that spot. The screen also switches map types
 * and full screen and keeps its mode. Address lookups are asynchronous: after a 2 s delay they run
 * on a worker thread recorded in Geocoding.thread and post results to the main looper, which
 * lookup() waits for. The activity and map fields hold the current camera activity and the map
 * screen opened by reopen().
 */
package com.dratara.camera.location.tagging;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.camera.location.tagging.activities.CameraActivity;
import com.dratara.camera.location.tagging.fragments.CameraFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


public class MapScreenTest extends AppTest {
    private CameraActivity activity;
    private Fragment map;

    /** Camera screen with GPS on at Paris, then its map data button. */
    private void openMap() {
        gps(true, 48.85, 2.35);
        geocode("1 Rue de Rivoli", "Ile-de-France", "France");
        activity = startCamera();
        reopen();
    }

    private void reopen() {
        tap(activity.findViewById(R.id.id_mapdata));
        // After the click the map screen is the navigation host's current screen.
        map = screen(activity);
    }

    private static void tap(View v) {
        // Requiring the view to be shown keeps a hidden button from passing a test through its
        // click handler alone.
        assertTrue(v.isShown());
        v.performClick();
        idle();
    }

    private View v(int id) {
        return map.requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private SupportMapFragment mapFragment() {
        return (SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.automatic_map);
    }

    private void mode(int position) {
        ((Spinner) v(R.id.select_opt)).setSelection(position);
        // 100 ms lets the selection callback posted by the spinner run.
        runFor(100);
    }

    private void save(String title) {
        ((TextView) v(R.id.add_title)).setText(title);
        tap(v(R.id.save_manualdata));
    }

    /** Lets the address lookup run: 2 s after the event, off the main thread, filling the fields back on it. */
    private static void lookup() throws InterruptedException {
        // Clearing the field first means a non-null value can only come from this lookup.
        Geocoding.thread = null;
        runFor(2000);
        // Polls for up to 500 × 10 ms = 5 s of real time for the worker thread to start.
        for (int i = 0; i < 500 && Geocoding.thread == null; i++) Thread.sleep(10);
        assertNotSame(Thread.currentThread(), Geocoding.thread);
        // join waits for the worker to finish, then idle() delivers the results it posted to the
        // main thread.
        Geocoding.thread.join();
        idle();
    }

    private RecyclerView list() {
        RecyclerView list = (RecyclerView) v(R.id.manual_data_recycler);
        // Measuring with 0, an unspecified size, and laying out at 1000 × 2000 makes the
        // RecyclerView bind its rows, so getChildAt returns real row views.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void automaticMarksTheCurrentPlaceAndFillsTheFields() throws Exception {
        openMap();
        // The marker sits at the GPS position with zoom 15 before any lookup has filled the
        // fields.
        assertTrue(mapText(map, R.id.automatic_map).contains("zoom 15.0\nMarker: lat/lng: (48.85,2.35)"));
        assertEquals("", text(R.id.id_address));
        lookup();
        assertEquals("48.85", text(R.id.id_latitude));
        assertEquals("2.35", text(R.id.id_longitude));
        assertEquals("1 Rue de Rivoli", text(R.id.id_address));
        assertEquals("France", text(R.id.id_city));
        assertEquals("Ile-de-France", text(R.id.id_state));
    }

    @Test
    public void manualSavesPlacesAndOpensTheCameraWithOne() throws Exception {
        openMap();
        mode(1);
        // An empty title is refused first; a title entered before any lookup is refused until a
        // location exists.
        save("");
        assertEquals("Please Enter Title", lastToast());
        save("Home"); // before the first lookup
        assertEquals("Please Wait for Location", lastToast());
        geocode("Musee du Louvre", "Ile-de-France", "France");
        // Tapping the map in manual mode starts a lookup, which here is answered with the Louvre
        // address.
        tap(mapFragment().requireView());
        lookup();
        assertEquals("Musee du Louvre", text(R.id.id_address));
        save("Home");
        assertEquals(1, list().getAdapter().getItemCount());
        // create_maual_maps starts a second place, which is then set by moving the map camera to
        // 45.76, 4.83.
        tap(v(R.id.create_maual_maps));
        geocode("2 Place Bellecour", "Rhone", "France");
        // Moving the camera moves the marker with it, as the next check shows.
        mapFragment().getMapAsync(m -> m.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(45.76, 4.83), 15)));
        idle();
        assertTrue(mapText(map, R.id.automatic_map).contains("Marker: lat/lng: (45.76,4.83)"));
        lookup();
        assertEquals("45.76", text(R.id.id_latitude));
        save("Work");
        // After the save, the title entry row is hidden.
        assertFalse(v(R.id.title_lay).isShown());
        RecyclerView list = list();
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is the second saved place, Work; tapping it returns to the camera screen with that
        // place's marker and address.
        tap(list.getChildAt(1));
        Fragment camera = screen(activity);
        assertTrue(mapText(camera, R.id.location_map).contains("Marker: lat/lng: (45.76,4.83)"));
        assertEquals("2 Place Bellecour", ((TextView) camera.requireView().findViewById(R.id.location_data)).getText().toString());
    }

    @Test
    public void mapTypesFullScreenAndTheStoredMode() {
        openMap();
        mode(1);
        // ids and types pair by index; for example satellite_map must make the map text start with
        // "Map: satellite".
        int[] ids = {R.id.hybrid_map, R.id.satellite_map, R.id.terrain_map, R.id.normal_map};
        String[] types = {"hybrid", "satellite", "terrain", "normal"};
        for (int i = 0; i < 4; i++) {
            tap(v(R.id.id_maptype));
            Dialog dialog = ShadowDialog.getLatestDialog();
            tap(dialog.findViewById(ids[i]));
            assertFalse(dialog.isShowing());
            assertTrue(mapText(map, R.id.automatic_map).startsWith("Map: " + types[i]));
        }
        tap(v(R.id.id_mapzoom));
        assertEquals("Zoom Out", lastToast());
        // Full screen aligns the map to the parent's top. A second tap removes that rule, puts the
        // map back below map_fields and leaves the full-screen flag off.
        assertNotEquals(0, ((RelativeLayout.LayoutParams) v(R.id.map_lay).getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));
        tap(v(R.id.id_mapzoom));
        assertEquals("Zoom in", lastToast());
        assertEquals(0, ((RelativeLayout.LayoutParams) v(R.id.map_lay).getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(R.id.map_fields, ((RelativeLayout.LayoutParams) v(R.id.map_lay).getLayoutParams()).getRule(RelativeLayout.BELOW));
        assertEquals(0, v(R.id.map_lay).getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        tap(v(R.id.mapdata_back));
        assertTrue(screen(activity) instanceof CameraFragment);
        reopen();
        // The manual mode chosen earlier is kept when the screen opens again.
        assertEquals(1, ((Spinner) v(R.id.select_opt)).getSelectedItemPosition());
        assertTrue(v(R.id.save_manualdata).isShown());
        tap(v(R.id.mapdata_back)); // before its lookup has run
        // The lookup queued for that screen falls due within these 2 s, and the camera screen must
        // still be current afterwards.
        runFor(2000);
        assertTrue(screen(activity) instanceof CameraFragment);
    }

    @Test // the stored JSON list is read back by a new activity
    public void savedPlacesOutliveARestart() throws Exception {
        openMap();
        mode(1);
        tap(mapFragment().requireView());
        lookup();
        save("Home");
        tap(v(R.id.mapdata_back));
        // A fresh activity is started, so the list below can only come from stored data.
        activity = startCamera();
        reopen();
        View row = list().getChildAt(0);
        assertEquals("Home", ((TextView) row.findViewById(R.id.manual_title)).getText().toString());
        assertEquals("1 Rue de Rivoli", ((TextView) row.findViewById(R.id.manual_address)).getText().toString());
    }
}
