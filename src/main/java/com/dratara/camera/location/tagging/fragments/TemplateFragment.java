/*
 * Shows one location passed in the "LocationDetails" string list argument: the first entry as text
 * and the next two as latitude and longitude for a map marker. onViewCreated requests the map, and
 * onMapReady sets the My Location layer and then places the marker and animates the camera.
 * Tapping the text layout passes the same list on to the advance template destination.
 */
package com.dratara.camera.location.tagging.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.dratara.camera.location.tagging.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;

import common.Constants;

import java.util.ArrayList;

public class TemplateFragment extends Fragment implements OnMapReadyCallback {

    private LinearLayout templateLayout;

    private TextView templateText;

    /**
     * Expected order: index 0 is the address text, and indexes 1 and 2 are latitude and longitude
     * as decimal strings.
     */
    private ArrayList<String> locationDetails;

    //LatLong
    private final LatLng defaultLocation = new LatLng(-33.8523341, 151.2106085);

    //Maps
    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;

    /**
     *  Show the given location on the map
     */

    private void updateCameraToLocation() {

        // Any exception, such as a coordinate string that does not parse, is caught and leaves the
        // map unchanged.
        try {

            // Besides the app-wide flag, the code checks that fine or coarse location permission
            // is granted at runtime.
            if (Constants.locationPermissionGranted) {

                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED) {

                    if (locationDetails != null) {
                        // Double.valueOf parses the decimal text; for example "12.5" and "-7.25"
                        // give a marker at latitude 12.5 and longitude -7.25.
                        Double Latitude = Double.valueOf(locationDetails.get(1));
                        Double Longitude = Double.valueOf(locationDetails.get(2));

                        //Add Location Marker
                        googleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(Latitude, Longitude)));

                        //Zoom to Location
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Latitude, Longitude), 15));
                    } else {
                        Log.d("GPS Map Camera", "Current location is null. Using defaults.");

                        // Without location details the camera moves to the default coordinates at
                        // zoom 15 and shows no marker.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 15));
                        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Click Listeners
     */
    private void openAdvanceTemplate(View view){

        // The list is passed on under a different key, "AdvanceTemplate", for the next
        // destination.
        Bundle advanceBundle = new Bundle();
        advanceBundle.putStringArrayList("AdvanceTemplate", locationDetails);

        Navigation.findNavController(view)
                .navigate(R.id.advance_template_fragment, advanceBundle);
    }

    /**
     * Google Map Subscriptions
     */

    @Override
    public void onMapReady(GoogleMap map) {

        // Called on the main thread once the map from onViewCreated is ready.
        googleMap = map;

        // This value is then overridden by updateMyLocationEnabled, which sets the button to match
        // the permission flag.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Turn on the My Location layer on the map.
        updateMyLocationEnabled();

        // Show the given location on the map.
        updateCameraToLocation();

    }

    /**
     * Update the map's UI settings based on whether the user has granted location permission.
     */

    public void updateMyLocationEnabled() {

        // Does nothing while the map is not ready.
        if (googleMap == null) {
            return;
        }

        try {

            if (Constants.locationPermissionGranted) {
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            } else {
                googleMap.setMyLocationEnabled(false);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            }
        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments carrying the "LocationDetails" key; the list is read once here and
        // reused by the view, the map and the navigation.
        locationDetails = getArguments().getStringArrayList("LocationDetails");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_template, container, false);

        templateLayout = view.findViewById(R.id.advance_template_lay);

        templateText = view.findViewById(R.id.advance_template_txt);

        // Expects at least one entry; the first entry is shown as the location text.
        String address = locationDetails.get(0);

        templateText.setText(address);

        /*
         *  Click Listeners
         */
        templateLayout.setOnClickListener(view1 -> openAdvanceTemplate(view1));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map is a child fragment in this fragment's layout, and getMapAsync later calls
        // onMapReady.
        if (getActivity() != null) {
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.template_map);
            if (mapFragment != null) {
                mapFragment.getMapAsync(this);
            }
        }

    }
}
