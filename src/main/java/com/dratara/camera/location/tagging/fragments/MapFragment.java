/*
 * Lets the user choose between an Automatic mode, which shows the device's last known location,
 * and a Manual mode, in which the user picks a point on a map and saves it under a title. onCreate
 * restores the chosen mode and the saved list from preferences, and onCreateView sets which panels
 * are visible. onViewCreated requests the map, and onMapReady then asks for the last location and
 * attaches the camera and click listeners. Each camera stop or tap moves a single marker and, two
 * seconds later, runs updateAddress, which records the chosen point and fills the text fields from
 * a background reverse-geocoding lookup. saveManualLocation appends that point to the list and
 * stores the whole list as JSON.
 */
package com.dratara.camera.location.tagging.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.dratara.camera.location.tagging.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import common.Constants;
import common.ManualLocation;
import common.PreferenceHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import navigation.MapFragmentDirections;

/**
 * Passed to the child SupportMapFragment as its map callback, so googleMap stays null until
 * onMapReady runs; the methods that use it either check for null or are reached only after the map
 * is ready.
 */
public class MapFragment extends Fragment implements OnMapReadyCallback {

    //String
    private String title, address, state, country;
    /**
     * Text of the current spinner item, compared with the literal strings "Automatic" and "Manual"
     * that onCreate puts into the options list.
     */
    private String selectedOption;
    public static String logTag = "MAP";

    //Spinner
    private Spinner mapOptionSpinner;

    //Imageview
    private ImageView backButton, mapTypeButton, mapZoomButton, saveButton, createMapButton;
    private ImageView normalMapButton, hybridMapButton, satelliteMapButton, terrainMapButton;

    //LinearLayout
    private LinearLayout titleLayout;

    //EditText
    private EditText latitudeField, longitudeField, addressField, cityField, stateField, titleField;

    //RelativeLayout
    private RelativeLayout mapLayout, manualDataLayout;

    //Boolean

    private boolean fullScreen = false;

    //Integer
    private int optionIndex;

    //Adapter
    private ArrayAdapter<String> optionAdapter;

    //Array List
    private List<String> options;
    /**
     * After onCreate this is never null, because loadSavedLocations replaces a missing or empty
     * preference with an empty list; the adapter is built over this same list object.
     */
    private ArrayList<ManualLocation> savedLocations;

    //Double
    private Double latitude, longitude;
    /**
     * Null until updateAddress runs with the map ready; saveManualLocation reads a null latitude
     * as "no point chosen yet".
     */
    private Double selectedLatitude, selectedLongitude;

    //Dailog
    private Dialog mapTypeDialog;

    //Location
    private Location currentLocation;

    //LocationClient
    private FusedLocationProviderClient locationClient;

    //LatLong
    private final LatLng defaultLocation = new LatLng(-33.8523341, 151.2106085);

    //Maps
    private GoogleMap googleMap;
    /**
     * Holds at most one pick marker, because each camera stop or tap removes the previous marker
     * before it adds a new one.
     */
    private Marker currentMarker;
    private SupportMapFragment mapFragment;

    //Others
    Geocoder geocoder;
    /**
     * Written from the geocoding thread; only its first element is read.
     */
    List<Address> addresses;
    private RecyclerView manualDataRecycler;

    /*
     *  Overridden methods
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before onCreateView, so the mode index, adapter, saved list and dialog all exist by
        // the time the views are bound.
        super.onCreate(savedInstanceState);

        // Construct a LocationClient.
        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        // The helper must be initialised before the getInt call on the next line.
        PreferenceHelper.init(getActivity());
        // 0 means Automatic and 1 means Manual, which matches the order of the options list; with
        // no stored value the mode is Automatic.
        optionIndex = PreferenceHelper.getInt(Constants.MAP_OPTION, 0);

        options = new ArrayList<>();
        options.add("Automatic");
        options.add("Manual");

        // The list was just filled with two entries, so the adapter is always created here.
        if (!options.isEmpty()){
            optionAdapter = new ArrayAdapter<>(getActivity(), R.layout.dropdown_menu_popup_item, options);
        }
        // Loaded here because onCreateView uses the list's size to choose between the saved-list
        // panel and the map.
        loadSavedLocations();

        //Dailog Setup
        mapTypeDialog = new Dialog(getActivity());
        // requestFeature has to be called before setContentView on the next line, or the window
        // rejects it.
        mapTypeDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mapTypeDialog.setContentView(getLayoutInflater().inflate(R.layout.map_types, null));
        mapTypeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mapTypeDialog.setCancelable(true);
        //Dailog values
        normalMapButton = mapTypeDialog.findViewById(R.id.normal_map);
        hybridMapButton = mapTypeDialog.findViewById(R.id.hybrid_map);
        satelliteMapButton = mapTypeDialog.findViewById(R.id.satellite_map);
        terrainMapButton = mapTypeDialog.findViewById(R.id.terrain_map);

        // With RIGHT gravity, x sets the gap from the right edge; a negative y moves the dialog up
        // from the vertical centre.
        WindowManager.LayoutParams wlp = mapTypeDialog.getWindow().getAttributes();
        wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        wlp.x = 30;
        wlp.y = -100;
    }

    /**
     * Binds the views and then applies the visibility for the restored mode before the spinner
     * listener is attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);

        //Spinner
        mapOptionSpinner = view.findViewById(R.id.select_opt);

        //ImageView
        backButton = view.findViewById(R.id.mapdata_back);
        mapTypeButton = view.findViewById(R.id.id_maptype);
        mapZoomButton = view.findViewById(R.id.id_mapzoom);
        saveButton = view.findViewById(R.id.save_manualdata);
        createMapButton = view.findViewById(R.id.create_maual_maps);

        //LinearLayout
        titleLayout = view.findViewById(R.id.title_lay);

        //EditText
        titleField = view.findViewById(R.id.add_title);

        //RelativeLayout
        mapLayout = view.findViewById(R.id.map_lay);
        manualDataLayout = view.findViewById(R.id.show_manualdata_lay);

        //RecyclerView
        manualDataRecycler = view.findViewById(R.id.manual_data_recycler);

        latitudeField = view.findViewById(R.id.id_latitude);
        longitudeField = view.findViewById(R.id.id_longitude);
        addressField = view.findViewById(R.id.id_address);
        cityField = view.findViewById(R.id.id_city);
        stateField = view.findViewById(R.id.id_state);

        // In Manual mode an empty list opens the map with the Save button; otherwise the saved
        // list opens with the button that starts a new entry.
        if (optionIndex == 1){

            if (savedLocations == null || savedLocations.size() == 0){

                manualDataLayout.setVisibility(View.GONE);
                mapLayout.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
                createMapButton.setVisibility(View.GONE);

            } else if (savedLocations != null || savedLocations.size() > 0){

                manualDataLayout.setVisibility(View.VISIBLE);
                mapLayout.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                createMapButton.setVisibility(View.VISIBLE);

                setupManualDataList();
            }

        } else if (optionIndex == 0){

            // In Automatic mode only the map is shown, with no save or create controls.
            mapLayout.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
            createMapButton.setVisibility(View.GONE);
            manualDataLayout.setVisibility(View.GONE);
        }

        // setSelection runs before the listener is attached, and the mode panels are already set
        // by the branches above.
        mapOptionSpinner.setAdapter(optionAdapter);
        mapOptionSpinner.setSelection(optionIndex);
        mapOptionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selectedOpt, long l) {

                // Get selected option.
                selectedOption = mapOptionSpinner.getSelectedItem().toString();

                // Automatic mode turns off scrolling and zooming so the view stays on the device
                // location; latitude and longitude are set only after requestCurrentLocation
                // succeeds.
                if (selectedOption.equals("Automatic")) {

                    if (googleMap != null) {
                        googleMap.getUiSettings().setScrollGesturesEnabled(false);
                        googleMap.getUiSettings().setZoomGesturesEnabled(false);

                        if (latitude != null || longitude != null) {
                            //Zoom to current location
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
                        }

                    }

                    // The title row is hidden because Automatic mode saves nothing.
                    titleLayout.setVisibility(View.GONE);
                    mapLayout.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.GONE);
                    createMapButton.setVisibility(View.GONE);
                    manualDataLayout.setVisibility(View.GONE);

                    //Latitude, Longitude, City, Address, State fields
                    latitudeField.setEnabled(false);
                    longitudeField.setEnabled(false);
                    addressField.setEnabled(false);
                    cityField.setEnabled(false);
                    stateField.setEnabled(false);
                    mapTypeButton.setEnabled(false);

                } else if (selectedOption.equals("Manual")) {

                    // With gestures turned on, each pan ends in onCameraIdle, which moves the
                    // marker and starts a new address lookup.
                    if (googleMap != null) {
                        googleMap.getUiSettings().setScrollGesturesEnabled(true);
                        googleMap.getUiSettings().setZoomGesturesEnabled(true);
                    }

                    // Uses the same empty-or-not rule as onCreateView, and also shows the title
                    // row when the map opens for a first entry.
                    if (savedLocations == null || savedLocations.size() == 0){

                        manualDataLayout.setVisibility(View.GONE);
                        mapLayout.setVisibility(View.VISIBLE);
                        saveButton.setVisibility(View.VISIBLE);
                        titleLayout.setVisibility(View.VISIBLE);
                        createMapButton.setVisibility(View.GONE);

                    } else if (savedLocations != null || savedLocations.size() > 0){

                        manualDataLayout.setVisibility(View.VISIBLE);
                        mapLayout.setVisibility(View.GONE);
                        saveButton.setVisibility(View.GONE);
                        createMapButton.setVisibility(View.VISIBLE);
                        setupManualDataList();
                    }

                    //Latitude, Longitude, City, Address, State fields
                    latitudeField.setEnabled(false);
                    // Coordinates stay read-only in Manual mode as well, since they come only from
                    // the map, while the address fields can be edited.
                    longitudeField.setEnabled(false);
                    addressField.setEnabled(true);
                    cityField.setEnabled(true);
                    stateField.setEnabled(true);
                    mapTypeButton.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        /*
         * Click Listeners
         */

        backButton.setOnClickListener(view1 -> saveOptionAndNavigate(view1));

        // The dialog's four buttons get their handlers in onMapReady, once googleMap exists.
        mapTypeButton.setOnClickListener(view1 -> showMapTypes(view1));

        mapZoomButton.setOnClickListener(view1 -> toggleFullScreen(view1));

        createMapButton.setOnClickListener(view1 -> showManualEntry(view1));

        saveButton.setOnClickListener(view1 -> saveManualLocation(view1));

        // The view is returned with all listeners attached; the map itself is requested later in
        // onViewCreated.
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The map fragment is a child declared in this fragment's layout, and getMapAsync later
        // calls onMapReady on the main thread.
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null) {
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.automatic_map);
            if (mapFragment != null) {
                mapFragment.getMapAsync(this);
            }
        }

    }

    /**
     *  Initialise & set view of Recycler
     */
    private void setupManualDataList() {

        //Set up adapter
        ManualDataAdapter mAdapter = new ManualDataAdapter(getActivity(), MapFragment.this, savedLocations);
        // Called again after each save, so a new adapter is built each time over the same
        // savedLocations list, and it shows any newly added entry.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        manualDataRecycler.setHasFixedSize(true);
        manualDataRecycler.setLayoutManager(mLayoutManager);
        manualDataRecycler.setAdapter(mAdapter);

        // Lets each item's map be released when its row is recycled.
        manualDataRecycler.setRecyclerListener(recyclerListener);
    }

    /**
     * Recycler Listener - releases the map of a recycled item.
     */
    private RecyclerView.RecyclerListener recyclerListener = new RecyclerView.RecyclerListener() {
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {

            // The cast expects every row holder from ManualDataAdapter to be a MapViewHolder.
            ManualDataAdapter.MapViewHolder mapHolder = (ManualDataAdapter.MapViewHolder) holder;
            if (mapHolder != null) {
                if (mapHolder.map != null) {
                    // Clearing the markers and setting map type 0 (MAP_TYPE_NONE in the Maps API)
                    // stops a recycled row from showing the previous item's map.
                    mapHolder.map.clear();
                    mapHolder.map.setMapType(0);
                }
            }
        }
    };

    /**
     * Update addresses data with location and address
     */

    private void updateAddress(Double latitude, Double longitude) {

        // This does nothing until the map is ready, so selectedLatitude and selectedLongitude are
        // not set either. A lookup posted before the user left the screen does nothing either.
        if (googleMap == null || !isAdded()) {
            return;
        }

        // The point is recorded before the lookup, so saving works even when geocoding fails,
        // returns nothing, or location permission is missing.
        selectedLatitude = latitude;
        selectedLongitude = longitude;

        // This uses the app-wide permission flag rather than checking the permission again here.
        if (Constants.locationPermissionGranted) {

            // Reverse Geocoding from Latitude, Longitude
            geocoder = new Geocoder(getActivity(), Locale.getDefault());
            // Captured on the UI thread before the worker starts, so the worker never calls
            // requireActivity itself.
            Activity activity = requireActivity();

            // The lookup can wait on the network, so it runs on its own thread and the fields are
            // filled back on the UI thread.
            new Thread(() -> {
                try {
                    // At most one result is requested, and only the first is used. On no result
                    // or an IOException the text fields keep their previous values.
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);

                    if (addresses != null && !addresses.isEmpty()) {

                        // These fields are written on the worker thread and read in the Runnable
                        // below; address is also what saveManualLocation stores with the entry.
                        state = addresses.get(0).getAdminArea();
                        country = addresses.get(0).getCountryName();
                        address = addresses.get(0).getAddressLine(0);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                latitudeField.setText(latitude.toString().trim());
                                longitudeField.setText(longitude.toString().trim());
                                addressField.setText(address);
                                cityField.setText(country);
                                stateField.setText(state);
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();

        } else {
            // Add a default marker, because the user did not grant location permission.
            Log.i(logTag, "The user did not grant location permission.");

            // Without permission no lookup is made; a marker titled with the app name is placed at
            // the default coordinates instead.
            googleMap.addMarker(new MarkerOptions()
                    .title(getString(R.string.app_name))
                    .position(defaultLocation)
                    .snippet(getString(R.string.app_name)));
        }

    }

    /**
     *  Request current Location
     */

    private void requestCurrentLocation(){

        // Called only from onMapReady, so googleMap is already set when the completion callback
        // uses it.
        try {

            if (Constants.locationPermissionGranted) {

                // A task can succeed with a null result when the device has no cached fix, which
                // is why currentLocation is checked below.
                Task<Location> locationResult = locationClient.getLastLocation();
                // Because an Activity is passed, the Tasks API removes this listener when that
                // activity stops.
                locationResult.addOnCompleteListener(getActivity(), new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {
                        if (task.isSuccessful()) {

                            // Set the map's camera position to the current location of the device.
                            currentLocation = task.getResult();

                            if (currentLocation != null) {

                                // Stored in fields so that later switching to Automatic mode can
                                // move the camera back to this point.
                                latitude = currentLocation.getLatitude();
                                longitude = currentLocation.getLongitude();

                                if (latitude != null || longitude != null) {
                                    //Add Current Location Marker
                                    googleMap.addMarker(new MarkerOptions()
                                            .position(new LatLng(latitude, longitude))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));

                                    //Zoom to current Location
                                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
                                }
                                // After two seconds the device point is geocoded; updateAddress
                                // checks again that the map is set and the fragment is still
                                // added.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        updateAddress(latitude, longitude);
                                    }
                                }, 2000);
                            }

                        } else {
                            // On failure the camera falls back to the default coordinates at zoom
                            // 15, and no marker or lookup follows.
                            Log.d(logTag, "Current location is null. Using defaults.");
                            Log.e(logTag, "Exception: %s", task.getException());
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 15));
                        }
                    }
                });
            }
        } catch (SecurityException e) {
            // getLastLocation throws SecurityException when the runtime permission is missing even
            // though the flag is set.
            Log.e("Exception: %s", e.getMessage(), e);
        }
    }

    /**
     * Click Listeners
     */

    private void saveOptionAndNavigate(View view){

        // The mode is stored only when leaving through this button, and the next onCreate reads it
        // back as optionIndex.
        PreferenceHelper.putInt(Constants.MAP_OPTION, mapOptionSpinner.getSelectedItemPosition());

        //Navigate back
        Navigation.findNavController(requireActivity(), R.id.fragment_container).navigate(MapFragmentDirections.actionBack());
    }
    /**
     * The four type buttons in the dialog close it after they change the map type.
     */
    private void showMapTypes(View view){
        mapTypeDialog.show();
    }

    /**
     * Switches between full-screen and normal layout on each tap.
     */
    private void toggleFullScreen(View view){

        setFullScreen();
    }

    private void showManualEntry(View view){

        // Starts a new manual entry from the saved-list view: gestures are turned on and the map,
        // title row and Save button are shown.
        if (googleMap != null) {
            googleMap.getUiSettings().setScrollGesturesEnabled(true);
            googleMap.getUiSettings().setZoomGesturesEnabled(true);
        }

        manualDataLayout.setVisibility(View.GONE);
        createMapButton.setVisibility(View.GONE);
        mapLayout.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);

        //Latitude, Longitude, City, Address, State fields
        latitudeField.setEnabled(false);
        longitudeField.setEnabled(false);
        addressField.setEnabled(true);
        cityField.setEnabled(true);
        stateField.setEnabled(true);
        mapTypeButton.setEnabled(true);
    }

    /**
     * When both checks pass, the entry is added, the whole list is written back, and the view
     * returns to the saved list.
     */
    private void saveManualLocation(View view){

        title = titleField.getText().toString();

        // Only an exactly empty title is rejected; a title of spaces is accepted. No point is known
        // until the first address lookup has run.
        if (title.equals("")){

            Toast.makeText(getActivity(), "Please Enter Title", Toast.LENGTH_LONG).show();
        } else if (selectedLatitude == null) {

            Toast.makeText(getActivity(), "Please Wait for Location", Toast.LENGTH_LONG).show();
        } else {

            // selectedLongitude is always set together with selectedLatitude in updateAddress, so
            // it is non-null here as well.
            LatLng latLng = new LatLng(selectedLatitude, selectedLongitude);

            // The stored address is the last line returned by geocoding, which may come from an
            // earlier point or be null when no lookup has succeeded.
            savedLocations.add(new ManualLocation(title, address, latLng));
            saveLocations();

            manualDataLayout.setVisibility(View.VISIBLE);
            mapLayout.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            createMapButton.setVisibility(View.VISIBLE);

            setupManualDataList();
        }
    }

    private void setNormalMapType(View view){

        // Maps API map type constants: 1 normal, 2 satellite, 3 terrain, 4 hybrid.
        googleMap.setMapType(1);
        mapTypeDialog.dismiss();
    }

    private void setHybridMapType(View view){

        // 4 is the hybrid type, which is satellite imagery with road labels.
        googleMap.setMapType(4);
        mapTypeDialog.dismiss();
    }

    private void setSatelliteMapType(View view){

        googleMap.setMapType(2);
        mapTypeDialog.dismiss();
    }

    private void setTerrainMapType(View view){

        googleMap.setMapType(3);
        mapTypeDialog.dismiss();
    }

    /**
     * Utility Methods
     */

    private void loadSavedLocations() {

        // With no stored value json is null, Gson returns null, and the check below turns that
        // into an empty list.
        String json = PreferenceHelper.getString(Constants.MANUAL_DATA, null);
        Gson gson = new Gson();

        // The anonymous TypeToken subclass keeps the ArrayList<ManualLocation> element type, which
        // Gson needs to rebuild the entries.
        Type type = new TypeToken<ArrayList<ManualLocation>>(){}.getType();
        savedLocations = gson.fromJson(json, type);

        if (savedLocations == null) {
            savedLocations = new ArrayList<>();
        }
    }

    /**
     * Writes the whole list each time, replacing the previous JSON, and then confirms with a short
     * toast.
     */
    public void saveLocations() {

        Gson gson = new Gson();
        String json = gson.toJson(savedLocations);

        PreferenceHelper.putString(Constants.MANUAL_DATA, json);
        Toast.makeText(getActivity(), "Saved Array List to Shared preferences. ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Enable the My Location layer based on whether the user has granted location permission.
     */

    private void updateMyLocationEnabled() {

        // Returns early while the map is not ready yet.
        if (googleMap == null) {
            return;
        }

        try {

            // setMyLocationEnabled throws SecurityException when the runtime permission is
            // missing, which the catch below logs.
            if (Constants.locationPermissionGranted) {
                googleMap.setMyLocationEnabled(true);
            } else {
                googleMap.setMyLocationEnabled(false);
                // Without permission any earlier fix is dropped.
                currentLocation = null;
            }
        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    /**
     * Toggle full screen
     */

    private void setFullScreen() {

        // New params are built on each toggle, so rules from the other state are not carried over.
        android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // fullScreen is true here, so this branch returns to the normal layout.
        if (fullScreen) {

            mapLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            fullScreen = false;

            mapLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // In the normal layout the map sits below the map_fields view and fills the rest of
            // the space.
            params.addRule(RelativeLayout.BELOW, R.id.map_fields);
            mapLayout.setLayoutParams(params);
            Toast.makeText(getActivity(), "Zoom in", Toast.LENGTH_SHORT).show();

        } else {

            fullScreen = true;

            // Hides the status and navigation bars; IMMERSIVE_STICKY makes the bars reappear only
            // for a moment after a swipe.
            mapLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // Pinning all four edges to the parent lets the map cover the whole container.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            mapLayout.setLayoutParams(params);

            Toast.makeText(getActivity(), "Zoom Out", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Google Map Subscriptions
     */

    @Override
    public void onMapReady(GoogleMap map) {

        // Every map-dependent setup runs from here, because googleMap is null until this callback.
        googleMap = map;

        // The built-in My Location button is turned off; the layer itself is set in
        // updateMyLocationEnabled.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Turn on the My Location layer on the map.
        updateMyLocationEnabled();

        // Get the current location of the device and set the position of the map.
        requestCurrentLocation();

        // Handlers are attached only now because they call googleMap.setMapType.
        normalMapButton.setOnClickListener(view -> setNormalMapType(view));

        hybridMapButton.setOnClickListener(view -> setHybridMapType(view));

        satelliteMapButton.setOnClickListener(view -> setSatelliteMapType(view));

        terrainMapButton.setOnClickListener(view -> setTerrainMapType(view));

        // Runs after each pan, zoom or programmatic camera move, including the move to the device
        // location.
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {

                if (currentMarker != null){
                    currentMarker.remove();
                }

                CameraPosition position = googleMap.getCameraPosition();

                // The marker goes to the camera target, which is the centre of the visible map.
                currentMarker = googleMap.addMarker(new MarkerOptions()
                        .position(googleMap.getCameraPosition().target)
                        .draggable(true)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));

                // The camera target is read when the delayed task runs, not at idle time, and each
                // idle schedules its own lookup.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        updateAddress(googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude);
                    }
                }, 2000);

                // Logs the camera position read at idle time.
                Log.d(logTag, "Map Coordinate: " + position);
            }
        });

        // A tap moves the marker to the tapped point without moving the camera.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                if (currentMarker != null) {
                    currentMarker.remove();
                }

                currentMarker = googleMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .draggable(true)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));

                // The tapped coordinates are captured in the Runnable, so the lookup uses the tap
                // point even if the camera moves during the two-second delay.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        updateAddress(latLng.latitude, latLng.longitude);
                    }
                }, 2000);
            }
        });
    }
}
