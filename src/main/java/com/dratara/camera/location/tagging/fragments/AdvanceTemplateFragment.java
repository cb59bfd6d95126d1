/*
 * Builds a preview of a photo stamp from a string list passed in the arguments under
 * "AdvanceTemplate". Index 0 is shown as the address text, and indices 1 and 2 are parsed as
 * latitude and longitude. onCreate reads that list and fixes the date once. onCreateView binds the
 * views and wires the check boxes and option rows. onViewCreated fills the texts and asks the
 * embedded map for its handle, and when the map arrives onMapReady applies the my-location setting
 * and centres on the passed coordinates. Each watched check box toggles one preview element
 * through updateTemplate, and the option rows open bottom sheets.
 */
package com.dratara.camera.location.tagging.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.TemplateOptionAdapter;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.dratara.camera.location.tagging.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;

import common.Constants;
import common.TemplateOption;
import common.TemplateOptionListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdvanceTemplateFragment extends Fragment implements OnMapReadyCallback, CompoundButton.OnCheckedChangeListener, TemplateOptionListener {
    private RelativeLayout mapTypeLayout, addressLayout, latLongLayout, mapLayout;
    private CheckBox checkMapType, checkAddress, checkDateTime, checkHashtag;
    private TextView templateText, latLongText, dateTimeText, hashtagText;
    private ArrayList<String> templateData;
    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;
    /**
     * Fallback centre, used at zoom 15 when no template data is present.
     */
    private final LatLng defaultLatLng = new LatLng(-33.8523341, 151.2106085);
    /**
     * Replaced by each show...Options method just before showOptionsSheet, which hands this same
     * list to the adapter, so only the most recently opened kind of option is held.
     */
    List<TemplateOption> templateOptions;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The handle must be stored before the two calls below, because both read the field rather
        // than the parameter, and applyMapType returns early while the field is null.
        this.googleMap = googleMap;
        applyMapType();
        //Moving to current location
        moveToCurrentLocation();
    }

    /**
     * Captured once in onCreate, so the preview shows the date the fragment was created rather
     * than the date it is redisplayed.
     */
    Date currentDate;
    /**
     * The pattern gives a two-digit day, a short month name in the device's default locale and a
     * four-digit year, joined by hyphens.
     */
    SimpleDateFormat dateFormat;

    /**
     * Moves the camera only when Constants.locationPermissionGranted is set and a runtime location
     * permission is held; otherwise the map keeps its initial position. Anything thrown inside,
     * such as a parse failure on the coordinate strings, ends the method with the camera unmoved.
     */
    private void moveToCurrentLocation() {
        try {
            if (Constants.locationPermissionGranted) {
                // The early return needs both checks to fail, so holding either fine or coarse
                // permission is enough to continue.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    //no location permission granted
                    return;
                }
                if (templateData != null) {
                    // Indices 1 and 2 hold the coordinates as text; for example, "12.5" and
                    // "-3.25" place a marker at latitude 12.5 and longitude -3.25.
                    Double lat = Double.valueOf(templateData.get(1));
                    Double lon = Double.valueOf(templateData.get(2));
                    LatLng latLn = new LatLng(lat, lon);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLn);
                    googleMap.addMarker(markerOptions);
                    // animateCamera glides to zoom 15 around the marker, while the fallback branch
                    // below jumps there with moveCamera.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLn, 15));
                } else {
                    Log.d("GPS Map Camera", "Current location is null. Using defaults.");
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, 15));
                    // With no template data, the my-location button is hidden here, overriding
                    // what applyMapType set a moment earlier.
                    googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each entry carries option type 0 and one drawable, and the adapter receives them in this
     * order.
     */
    private void showMapTypeOptions(View view) {
        templateOptions = new ArrayList<>();
        templateOptions.add(new TemplateOption(0, R.drawable.normal));
        templateOptions.add(new TemplateOption(0, R.drawable.satilite));
        templateOptions.add(new TemplateOption(0, R.drawable.hybrid));
        templateOptions.add(new TemplateOption(0, R.drawable.terrain));
        // The same type number given to the entries is passed with the list, so the adapter
        // receives both the items and their kind.
        showOptionsSheet(0);
    }

    private void showLatLngOptions(View view) {
        templateOptions = new ArrayList<>();
        // Type 1 entries carry text labels instead of drawables.
        templateOptions.add(new TemplateOption(1, "Lat"));
        templateOptions.add(new TemplateOption(1, "Lang"));
        showOptionsSheet(1);
    }

    /**
     * Unlike the other two rows, this one uses BottomSheetFragment and passes "Address" under
     * "Options", which makes that sheet inflate its address layout.
     */
    private void showAddressOptions(View view) {
        Bundle data = new Bundle();
        data.putString("Options", "Address");
        BottomSheetFragment newFragment = new BottomSheetFragment(data);
        newFragment.show(getActivity().getSupportFragmentManager(), newFragment.getTag());
    }

    /**
     * Builds a new dialog on every call and passes this fragment to the adapter as its
     * TemplateOptionListener, whose updateTemplate is implemented below.
     */
    private void showOptionsSheet(int options) {
        final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet = new com.google.android.material.bottomsheet.BottomSheetDialog(getActivity());
        // The content view must be set before findViewById, because the lookup searches the
        // dialog's content.
        bottomSheet.setContentView(R.layout.bottom_sheet_dialog);
        RecyclerView templateList = (RecyclerView) bottomSheet.findViewById(R.id.recycler_items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        templateList.setHasFixedSize(true);
        templateList.setLayoutManager(layoutManager);
        TemplateOptionAdapter adapter = new TemplateOptionAdapter(getActivity(), options, templateOptions, this);
        templateList.setAdapter(adapter);
        bottomSheet.show();
    }

    //to show/hide the item on template
    @Override
    public void updateTemplate() {
        // Each of the four watched boxes drives one preview view: map type drives the map
        // container, address drives the template text, and date/time and hashtag drive their own
        // texts. GONE rather than INVISIBLE lets the remaining items close up.
        if (checkMapType.isChecked()) {
            mapLayout.setVisibility(View.VISIBLE);
        } else {
            mapLayout.setVisibility(View.GONE);
        }
        if (checkAddress.isChecked()) {
            templateText.setVisibility(View.VISIBLE);
        } else {
            templateText.setVisibility(View.GONE);
        }
        if (checkDateTime.isChecked()) {
            dateTimeText.setVisibility(View.VISIBLE);
        } else {
            dateTimeText.setVisibility(View.GONE);
        }
        if (checkHashtag.isChecked()) {
            hashtagText.setVisibility(View.VISIBLE);
        } else {
            hashtagText.setVisibility(View.GONE);
        }
    }

    public void applyMapType() {
        // While the map has not arrived this does nothing, so it takes effect only from onMapReady
        // onward.
        if (googleMap == null) {
            return;
        }
        // setMyLocationEnabled throws SecurityException when no location permission is held. The
        // flag in Constants can differ from the runtime grant, so the failure is caught and
        // logged.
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every registered box shares this listener, so any toggle recomputes all four
        // visibilities instead of just the changed one.
        updateTemplate();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. The list it returns may be null, which sends
        // moveToCurrentLocation to the default position.
        templateData = getArguments().getStringArrayList("AdvanceTemplate");
        currentDate = Calendar.getInstance().getTime();
        dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.advance_templete_lay, container, false);

        //RelativeLayouts
        mapTypeLayout = (RelativeLayout) view.findViewById(R.id.maptype_rel);
        addressLayout = (RelativeLayout) view.findViewById(R.id.address_rel);
        latLongLayout = (RelativeLayout) view.findViewById(R.id.latlong_rel);
        RelativeLayout dateTimeLayout = (RelativeLayout) view.findViewById(R.id.datetime_rel);
        RelativeLayout logoLayout = (RelativeLayout) view.findViewById(R.id.logo_rel);
        RelativeLayout hashtagLayout = (RelativeLayout) view.findViewById(R.id.hashtag_rel);
        mapLayout = (RelativeLayout) view.findViewById(R.id.map_lay);

        //CheckBoxes
        checkMapType = (CheckBox) view.findViewById(R.id.check_maptype);
        checkAddress = (CheckBox) view.findViewById(R.id.check_address);
        CheckBox checkLatLong = (CheckBox) view.findViewById(R.id.check_latlong);
        checkDateTime = (CheckBox) view.findViewById(R.id.check_datetime);
        CheckBox checkLogo = (CheckBox) view.findViewById(R.id.check_logo);
        checkHashtag = (CheckBox) view.findViewById(R.id.check_hashtag);

        //ImageView
        ImageView mapView = (ImageView) view.findViewById(R.id.maptype_image);
        ImageView logoImage = (ImageView) view.findViewById(R.id.logo_image);

        //TextViews
        latLongText = (TextView) view.findViewById(R.id.latlong_txt);
        dateTimeText = (TextView) view.findViewById(R.id.datetime_txt);
        hashtagText = (TextView) view.findViewById(R.id.hashtag_txt);

        //initializing views
        templateText = (TextView) view.findViewById(R.id.advance_template_txt);
        // These reassign latLongText, dateTimeText and hashtagText from the lookups above, so the
        // advance_template_* views are the ones later filled and toggled.
        latLongText = (TextView) view.findViewById(R.id.advance_template_lattxt);
        dateTimeText = (TextView) view.findViewById(R.id.advance_template_date);
        TextView timeText = (TextView) view.findViewById(R.id.advance_template_time);
        hashtagText = (TextView) view.findViewById(R.id.advance_template_hashtag);


        //setting checked change listeners
        checkMapType.setOnCheckedChangeListener(this);
        checkAddress.setOnCheckedChangeListener(this);
        checkDateTime.setOnCheckedChangeListener(this);
        checkHashtag.setOnCheckedChangeListener(this);

        //navigating to options
        mapTypeLayout.setOnClickListener(clkView -> {
            showMapTypeOptions(clkView);
        });
        latLongLayout.setOnClickListener(clkView -> {
            showLatLngOptions(clkView);
        });
        addressLayout.setOnClickListener(clkView -> {
            showAddressOptions(clkView);
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // The map is a child fragment declared in the inflated layout, so it is found through
            // the child fragment manager. getMapAsync later delivers the map to onMapReady on the
            // main thread.
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.advance_template_map);
            if (mapFragment != null)
                mapFragment.getMapAsync(this);
        }
        // Needs templateData non-null with at least three entries. Indices 1 and 2 are joined by
        // two spaces, for example "12.5  -3.25".
        templateText.setText(templateData.get(0));
        latLongText.setText(templateData.get(1) + "  " + templateData.get(2));
        dateTimeText.setText(dateFormat.format(currentDate));
        hashtagText.setText("Captured by Me");
    }
}
