/*
 * Runs the main camera screen: a CameraView preview with flash, grid, timer, white-balance,
 * exposure and tap-to-focus controls, a small map showing either a location passed in the
 * arguments or the device's last known location, and an optional banner ad. onCreate reads stored
 * preferences and the location arguments, onCreateView binds the views and picks the save folder
 * from the stored folder index, and onViewCreated wires the buttons and asks for the map. A
 * capture tap names the target file, requests a map snapshot, starts the countdown and schedules
 * takePicture after timerDelay; CameraEventListener.onPictureTaken then hands the decoded bitmap
 * to CameraActivity.saveBitmap and refreshes the thumbnail. An orientation listener maps sensor
 * angles to four states and turns the icons and the location overlay to match.
 */
package com.dratara.camera.location.tagging.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.slider.Slider;
import com.dratara.camera.location.tagging.R;
import com.dratara.camera.location.tagging.activities.CameraActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import navigation.CameraDirections;

import utils.AdPolicy;
import utils.Constants;
import utils.GridMode;
import utils.Prefs;
import utils.TimerMode;

/**
 * Implements OnMapReadyCallback so the getMapAsync call in onViewCreated can deliver the map to
 * onMapReady, which starts the location display.
 */
public class CameraFragment extends Fragment implements OnMapReadyCallback {
    /**
     * Created anew on each updateLocationText call; the field only carries it between calls.
     */
    Geocoder geocoder;

    /**
     * Set from the last known location in requestCurrentLocation and read by updateLocationText
     * for reverse geocoding; both stay null until a location arrives.
     */
    Double latitude;
    Double longitude;
    /**
     * Result of the last reverse-geocoding lookup; being a field, it outlives a call, so a lookup
     * that throws leaves the previous list here.
     */
    List<Address> addresses;
    /**
     * Bundle key under which onSaveInstanceState stores lastLocation and onCreate reads it back.
     */
    private static final String KEY_LOCATION = "location";
    /**
     * False at start, so the first tap on the focus icon maps the tap gesture to auto focus.
     */
    private boolean autoFocusEnabled;
    private TextView folderNameText;
    private TextView locationText;
    private DisplayManager displayManager;
    /**
     * One of the states 1 to 4 set by the orientation listener; -1 matches none of them, so the
     * first sensor reading that maps to a state triggers applyOrientation.
     */
    private int currentOrientation = -1;

    /**
     * Decides whether startCountdown shows a countdown and which timer icon updateIconRotation
     * draws; timerDelay, set beside it, holds the actual wait.
     */
    private TimerMode timerMode = TimerMode.OFF;

    Context context;
    private CameraView cameraView;
    private GoogleMap googleMap;
    private FrameLayout adContainer;
    private LinearLayout timerOptionsLayout;
    private LinearLayout optionsLayout;
    private OrientationEventListener orientationListener;
    /**
     * Wait in milliseconds between a capture tap and takePicture: 0 until a timer option is
     * chosen, then 1000 for Off, 3000 for the 3 s option and 5000 for the option named S10.
     */
    long timerDelay;
    /**
     * Read from preferences in onCreate; when true, onPictureTaken also records each new photo
     * file in Constants.lastPhotoFile.
     */
    public boolean storeLastPhoto;

    /**
     * Latest map image produced by snapshotCallback; the same bitmap is shown in locationMapImage.
     */
    Bitmap mapSnapshot;

    private File mediaFolder;
    /**
     * Set to the tap time in onCaptureClick; onPictureTaken fills it with a time 300 ms before now
     * only if it is still 0.
     */
    private long captureStartTime;
    /**
     * Property: The location client.
     */
    private FusedLocationProviderClient locationClient;
    /**
     * Property: The current location.
     */
    private Location lastLocation;
    /**
     * Property: The default location.
     */
    private final LatLng defaultLatLng = new LatLng(-33.8523341, 151.2106085);
    /**
     * Replaced on every capture tap; when the map image is ready it stores it in mapSnapshot and
     * reveals locationMapImage with it.
     */
    GoogleMap.SnapshotReadyCallback snapshotCallback;
    /**
     * Argument list from the caller; showClickedLocation reads index 1 as the label text and
     * indices 2 and 3 as latitude and longitude strings, so it needs at least four entries.
     */
    private ArrayList<String> clickLocationDetails;


    /**
     * Holds the location overlay; applyOrientation sets its angle so the text turns with the
     * device.
     */
    private RotateLayout rotateLayout;
    private ImageView locationMapImage;
    private ImageView timerButton;
    private ImageView timerOffIcon;
    private ImageView timer3Icon;
    private ImageView timer10Icon;
    private TextView timerText;
    private LinearLayout flashOptionsLayout, gridOptionsLayout, moreOptionsLayout, wbOptionsLayout;
    private TextView gridText;
    private SupportMapFragment mapFragment;

    private TextView flashText;
    private ImageView gridButton;
    private ImageView gridOffIcon , grid3x3Icon , grid4x4Icon ,gridPhiIcon;
    private ImageView mapTemplatesButton, mapDataButton, mapFolderButton, switchButton;
    private ImageView photoViewButton;
    private ImageView whiteBalanceButton;
    private ImageView autoWbIcon , incandescentWbIcon , fluorescentWbIcon ,daylightWbIcon , cloudyWbIcon;
    private ImageView flashButton;
    private ImageView flashOnIcon, flashOffIcon, flashAutoIcon;
    private ImageView exposureIcon;
    private Slider exposureSlider;
    private ImageView moreIcon, captureButtonView;
    Display display;
    /**
     * Target file of the current capture, named in onCaptureClick before the picture is taken and
     * read later in onPictureTaken.
     */
    private File photoFile;
    /**
     * Newest entry found in the save folder when the view was built; updateIconRotation redraws
     * the thumbnail from it on each orientation change.
     */
    private File latestPhotoFile;

    /**
     * Decoded full-size bitmap of the last picture; refreshPhotoPreview shows this object rather
     * than reloading the file.
     */
    private Bitmap photoBitmap;

    /** Property: The timer count down text view */
    private TextView countDownText;
    private ImageView autoFocusIcon;
    /**
     * Assigned only for the 3 s and S10 timer modes; onDestroyView cancels it when present.
     */
    private CountDownTimer countDownTimer;
    /**
     * Shared by every capture tap; each tap adds its own delayed runnable, and
     * removeCallbacksAndMessages(null) in onDestroyView clears them all at once.
     */
    private final Handler captureHandler = new Handler();

    private FrameLayout  exposureLayout;

    private int displayId = -1;
    private AdView adView;
    /**
     * Stored flash choice: 0 is AUTO, 1 is TORCH, 2 is OFF; onCreate falls back to 2 when nothing
     * is stored.
     */
    private int flashMode;

    /**
     * Registered in onViewCreated and unregistered in onDestroyView; only change events whose id
     * equals displayId reach the camera view, and added or removed displays are ignored.
     */
    private DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int addedDisplayId) {
        }

        @Override
        public void onDisplayChanged(int changedDisplayId) {
            if (changedDisplayId == displayId) {
                cameraView.setRotation(getView().getDisplay().getRotation());
            }
        }

        @Override
        public void onDisplayRemoved(int removedDisplayId) {
        }
    };

    /**
     * Public and empty so the framework can recreate the fragment from saved state; its inputs
     * come through arguments instead.
     */
    public CameraFragment() {
    }


    @Override
    public void onAttach(@NonNull Context attachedContext) {
        super.onAttach(attachedContext);
        // Kept for the orientation listener and other context lookups; onDetach clears it again.
        context = attachedContext;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them clickLocationDetails stays null and onMapReady
        // falls back to the device location.
        if (getArguments() != null) {
            // getStringArrayList returns null when the key is absent, which has the same effect as
            // having no arguments.
            clickLocationDetails = getArguments().getStringArrayList("ClickLocationDetails");

        }
        // Restore the last known location.
        if (savedInstanceState != null) {
            // Present only if the map was ready when state was saved, because onSaveInstanceState
            // writes the key only then.
            lastLocation = savedInstanceState.getParcelable(KEY_LOCATION);
        }

        // Initialize the preferences.
        Prefs.init(getActivity());

        // Construct a location client.
        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        // Kept for registering and unregistering displayListener in onViewCreated and
        // onDestroyView.
        displayManager = (DisplayManager) getActivity().getSystemService(Context.DISPLAY_SERVICE);
        // The fallback 2 means the flash starts off when no choice has been stored.
        flashMode = Prefs.getInt(Constants.keyFlashMode, 2);
        storeLastPhoto = Prefs.getBoolean(Constants.keyStoreLastPhoto,false);
        Prefs.getBoolean(Constants.keyPrimaryFlag,false);
        Prefs.getBoolean(Constants.keySecondaryFlag,false);



    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        View view = inflater.inflate(R.layout.fragment_permission, container, false);
        cameraView = view.findViewById(R.id.camera);
        locationMapImage = view.findViewById(R.id.location_mapimage);
        photoViewButton = view.findViewById(R.id.photo_view_button);
        captureButtonView = view.findViewById(R.id.camera_capture_button);
        switchButton = view.findViewById(R.id.camera_switch_button);
        mapDataButton = view.findViewById(R.id.id_mapdata);
        mapFolderButton = view.findViewById(R.id.id_mapfolder);
        mapTemplatesButton = view.findViewById(R.id.id_maptemplates);
        timerButton = view.findViewById(R.id.btnTimer);
        gridButton = view.findViewById(R.id.btnGrid);
        gridText = view.findViewById(R.id.btnGrid_txt);
        flashText = view.findViewById(R.id.flash_text);
        timerText = view.findViewById(R.id.timer_text);
        TextView cameraSwitchText = view.findViewById(R.id.switchcamera_text);
        folderNameText = view.findViewById(R.id.folder_name);
        flashButton = view.findViewById(R.id.btnFlash);
        // The stored flash choice is applied to the camera, its icon and its label.
        cameraView.setFlash(flashMode == 0 ? Flash.AUTO : flashMode == 1 ? Flash.TORCH : Flash.OFF);
        // Only OFF gets the off icon; AUTO and ON share the on icon, here and in setFlashMode.
        flashButton.setImageResource(flashMode == 2 ? R.drawable.flashoff : R.drawable.flashon);
        // Labels follow the same numbering: 0 shows "Auto", 1 "ON", anything else "OFF".
        flashText.setText(flashMode == 0 ? "Auto" : flashMode == 1 ? "ON" : "OFF");
        whiteBalanceButton = view.findViewById(R.id.btnWhiteBalance);
        exposureIcon = view.findViewById(R.id.btnExposure);
        moreIcon = view.findViewById(R.id.btnMore);
        countDownText = view.findViewById(R.id.tvCountDown);
        timerOptionsLayout = view.findViewById(R.id.llTimerOptions);
        wbOptionsLayout = view.findViewById(R.id.llWBOptions);
        gridOptionsLayout = view.findViewById(R.id.llGridOptions);
        optionsLayout = view.findViewById(R.id.cam_options);
        flashOptionsLayout = view.findViewById(R.id.llFlashOptions);
        moreOptionsLayout = view.findViewById(R.id.llMoreOptions);
        RelativeLayout groupGridLines = view.findViewById(R.id.groupGridLines);
        timerOffIcon = view.findViewById(R.id.btnTimerOff);
        timer3Icon = view.findViewById(R.id.btnTimer3);
        timer10Icon = view.findViewById(R.id.btnTimer10);
        gridOffIcon = view.findViewById(R.id.btnGridOff);
        grid3x3Icon = view.findViewById(R.id.btnGrid3x3);
        grid4x4Icon = view.findViewById(R.id.btnGrid4x4);
        gridPhiIcon = view.findViewById(R.id.btnGridPhi);
        autoWbIcon = view.findViewById(R.id.auto_wb);
        incandescentWbIcon = view.findViewById(R.id.incandescent_wb);
        fluorescentWbIcon = view.findViewById(R.id.fluorescent_wb);
        daylightWbIcon = view.findViewById(R.id.daylight_wb);
        cloudyWbIcon = view.findViewById(R.id.cloudy_wb);
        flashOffIcon = view.findViewById(R.id.btnFlashOff);
        flashAutoIcon = view.findViewById(R.id.btnFlashAuto);
        flashOnIcon = view.findViewById(R.id.btnFlashOn);
        exposureLayout = view.findViewById(R.id.flExposure);
        exposureSlider = view.findViewById(R.id.sliderExposure);
        adContainer = view.findViewById(R.id.ad_view_container);
        autoFocusIcon = view.findViewById(R.id.auto_focus);
        rotateLayout=view.findViewById(R.id.location_update_lay);
        RelativeLayout bitmapLayout=view.findViewById(R.id.bitmap_lay);
        locationText=view.findViewById(R.id.location_data);
        // The stored folder index 0 to 3 picks the save folder and its label; below Android Q the
        // path sits under the shared external storage root, from Q on under the app's own external
        // files directory. Example: index 2 on Q gives the external files directory, then
        // appFolderName, then Site2.
        if (Prefs.getInt(Constants.keyFolderIndex, 0)==0)
        {
            folderNameText.setText("Default");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Constants.currentFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.appFolderName;
            } else {
                Constants.currentFolderPath =  getActivity().getExternalFilesDir(null) + "/" + Constants.appFolderName;
            }
        }
        else if (Prefs.getInt(Constants.keyFolderIndex, 0)==1)
        {
            folderNameText.setText("Site1");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Constants.currentFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.appFolderName + "/Site1";
            } else {
                Constants.currentFolderPath =  getActivity().getExternalFilesDir(null) + "/" + Constants.appFolderName + "/Site1";
            }
        }
        else if (Prefs.getInt(Constants.keyFolderIndex, 0)==2)
        {
            folderNameText.setText("Site2");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Constants.currentFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.appFolderName + "/Site2";
            } else {
                Constants.currentFolderPath =  getActivity().getExternalFilesDir(null) + "/" + Constants.appFolderName + "/Site2";
            }
        }
        else if (Prefs.getInt(Constants.keyFolderIndex, 0)==3) {
            folderNameText.setText("Site3");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Constants.currentFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.appFolderName + "/Site3";
            } else {
                Constants.currentFolderPath =  getActivity().getExternalFilesDir(null) + "/" + Constants.appFolderName + "/Site3";
            }
        }
        else {
            // Unknown folder index: fall back to the base folder without changing the label.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Constants.currentFolderPath = getActivity().getExternalFilesDir(null) + "/" + Constants.appFolderName;
            } else {
                Constants.currentFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.appFolderName;
            }
        }
        // Capture files are created in this folder, and the saved-images check lists it.
        mediaFolder = new File(Constants.currentFolderPath);
        if (!mediaFolder.exists()) {

            mediaFolder.mkdirs();
        }

        // Runs only when the folder exists after the creation attempt; listFiles gives null for a
        // path that is not a readable directory.
        if (mediaFolder != null && mediaFolder.exists()) {
            if (mediaFolder.listFiles() != null && mediaFolder.listFiles().length > 0) {
                // findLatestFile may return a subfolder, such as Site1 inside the default folder;
                // then the thumbnail comes from that subfolder's entry that is last in listFiles
                // order, and latestPhotoFile is replaced by that entry.
                latestPhotoFile = findLatestFile(Constants.currentFolderPath);
                if (latestPhotoFile != null && latestPhotoFile.exists()) {
                    File[] files=latestPhotoFile.listFiles();
                    if (files!=null&&files.length>0)
                    {
                        latestPhotoFile = new File(files[files.length - 1].getAbsolutePath());
                        photoViewButton.setImageBitmap(BitmapFactory.decodeFile(files[files.length - 1].getAbsolutePath()));
                    }
                    else {
                        // decodeFile returns null for a file that is not an image, which leaves
                        // the button without a bitmap.
                        photoViewButton.setImageBitmap(BitmapFactory.decodeFile(latestPhotoFile.getAbsolutePath()));
                    }

                }
            }
        }
        // AdPolicy decides whether the banner is loaded; otherwise adContainer stays as inflated.
        if (AdPolicy.shouldShowAds(getActivity())) {
            initAds();
        }

        return view;

    }

    /**
     * Returns the entry with the greatest lastModified time, file or folder alike, or null when
     * the path has no entries or is not a listable directory. On equal times the earlier entry in
     * list order wins because the test is strictly less; example: times 5, 9, 9 pick the entry at
     * index 1.
     */
    public File findLatestFile(String folderPath) {
        File absoluteFile = new File(folderPath).getAbsoluteFile();
        File[] listFiles = absoluteFile.listFiles();
        if (listFiles == null || listFiles.length == 0) {
            return null;
        }
        File file = listFiles[0];
        for (int i = 1; i < listFiles.length; i++) {
            if (file.lastModified() < listFiles[i].lastModified()) {
                file = listFiles[i];
            }
        }
        return file;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // A capture or countdown still waiting on the timer is dropped with the camera.
        captureHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) countDownTimer.cancel();
        // The camera is released after pending callbacks are removed, so a queued takePicture
        // cannot reach a destroyed view.
        cameraView.destroy();
        // Pairs with the registration in onViewCreated.
        displayManager.unregisterDisplayListener(displayListener);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDetach() {
        super.onDetach();
        // From here on the orientation listener falls back to requireContext for display lookups.
        context = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
        // Paired with open in onResume so the camera is released while the fragment is not in the
        // foreground.
        cameraView.close();
        // onResume enables it again.
        if (orientationListener != null) orientationListener.disable();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();

        // The camera is opened before the destroyed-activity check, so it opens even when the
        // method then returns early.
        cameraView.open();
        // Returning here skips creating and enabling the orientation listener.
        if (getActivity().isDestroyed()) return;
        // The listener is built once and reused across resumes; onPause only disables it.
        if (this.orientationListener == null) {
            // A rate of 3 is SensorManager.SENSOR_DELAY_NORMAL.
            this.orientationListener =
                    new OrientationEventListener(context, 3) {
                        /**
                         * Maps the sensor angle to one of four orientation states and
                         * rotates the icons when the state changes.
                         */
                        @Override
                        public void onOrientationChanged(int orientation) {
                            int prev = currentOrientation;
                            Context context = CameraFragment.this.context;

                            // Looks up the default display on every event so the sensor angle is
                            // read against the screen's current rotation.
                            display = ((android.view.WindowManager) (context != null ? context : requireContext())
                                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                            // With a non-zero display rotation: angles from 315 up to 44, and the
                            // -1 the platform reports for an unknown angle, give state 1; 135 to
                            // 224 give 2; 46 to 134 give 4; 225 to 314 give 3; exactly 45 changes
                            // nothing. Example: a sensor angle of 100 gives state 4.
                            if (display.getOrientation() != 0) {
                                if (orientation >= 315 || orientation < 45) {
                                    if (currentOrientation != 1) {
                                        currentOrientation = 1;

                                    }
                                } else if (orientation >= 315 || orientation < 225) {
                                    if (orientation < 225 && orientation >= 135) {
                                        if (currentOrientation != 2) {
                                            currentOrientation = 2;

                                        }
                                    } else if (orientation < 135 && orientation > 45) {
                                        if (currentOrientation != 4) {
                                            currentOrientation = 4;

                                        }
                                    }
                                } else {
                                    if (currentOrientation != 3) {
                                        currentOrientation = 3;
                                    }
                                }
                            } else if (orientation < 315 && orientation >= 45) {
                                if (orientation < 315 && orientation >= 225) {
                                    if (currentOrientation != 2) {
                                        currentOrientation = 2;

                                    }
                                } else if (orientation < 225 && orientation >= 135) {
                                    if (currentOrientation != 4) {
                                        currentOrientation = 4;

                                    }
                                } else if (orientation < 135 && orientation > 45) {
                                    if (currentOrientation != 1) {
                                        currentOrientation = 1;
                                    }
                                }
                            } else {
                                if (currentOrientation != 3) {
                                   currentOrientation = 3;

                                }
                            }
                            // Icons are redrawn only when the state changes, not on every sensor
                            // event.
                            if (prev != currentOrientation) {

                                applyOrientation(currentOrientation, prev);
                            }
                        }
                    };
        }
        if (this.orientationListener.canDetectOrientation()) {
            this.orientationListener.enable();
        }

    }
    /**
     * Returns a drawable of the bitmap turned by rotateAngle degrees with filtering; for 90 or 270
     * degrees the width and height swap.
     */
    private Drawable rotateBitmap(Bitmap bitmap, int rotateAngle) {
        // A folder or a file that does not decode leaves no thumbnail.
        if (bitmap == null) return null;
        // Create a matrix for the rotation
        Matrix matrix = new Matrix();
        // Set the rotation angle
        matrix.postRotate(rotateAngle);
        // Rotate the bitmap
        Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return new BitmapDrawable(rotateBitmap);
    }

    /**
     * Decodes the resource afresh on every call, so each orientation change decodes every icon
     * again before turning it as rotateBitmap does.
     */
    private Drawable loadRotatedDrawable(int resourceId, int rotationAngle) {
        // Load the Bitmap from the resource
        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), resourceId);

        // Create a matrix for rotation

        Matrix matrix = new Matrix();
        matrix.postRotate(rotationAngle);

        // Rotate the Bitmap
        Bitmap rotatedBitmap = Bitmap.createBitmap(
                originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);

        // Return the rotated Bitmap as a Drawable
        return new BitmapDrawable(rotatedBitmap);
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle bundle) {
        // The location is saved only once the map has been ready; before that the bundle gets no
        // location and onCreate leaves lastLocation null.
        GoogleMap googleMap = this.googleMap;
        if (googleMap != null) {
            bundle.putParcelable(KEY_LOCATION, lastLocation);
        }
        super.onSaveInstanceState(bundle);
    }

    /**
     * Loads the adaptive banner ad into the ad container.
     */
    private void initAds() {
        this.adView = new AdView(getActivity());
        this.adView.setAdUnitId(getString(R.string.adaptive_banner));
        // Clearing the container first leaves a single banner even if this runs again.
        this.adContainer.removeAllViews();
        this.adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = this.getAdSize();
        // The size is set before loadAd, as the ads library requires for a banner.
        this.adView.setAdSize(adSize);
        this.adView.loadAd(adRequest);
        this.adView.setAdListener(new AdListener() {
                                      @Override
                                      public void onAdLoaded() {
                                          super.onAdLoaded();
                                      }
                                  }
        );
    }

    /**
     * Converts the available width from pixels to density-independent pixels for an anchored
     * adaptive banner; for example 1080 px at density 2.75 gives 392 dp after the int cast
     * truncates.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // This runs from onCreateView, before layout, so the width read here is still 0 and the
        // screen width below is used.
        float adWidthPixels = this.adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.getActivity(), adWidth);
    }

    /**
     * Shows a toast message.
     */
    final private void showToast(String message, boolean error) {
        // Errors are logged at warning level with a long toast; other messages are logged at info
        // level with a short toast.
        if (error) {
            android.util.Log.w("content", message);
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        } else {
            android.util.Log.i("content", message);
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override // androidx.fragment.app.Fragment
    @android.annotation.SuppressLint("SuspiciousIndentation")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null handler delivers display events on the calling thread's looper; onDestroyView
        // unregisters the listener.
        displayManager.registerDisplayListener(displayListener, null);

        // Ties the camera to the view lifecycle, which CameraView uses to open, close and destroy
        // the camera with it.
        cameraView.setLifecycleOwner(getViewLifecycleOwner());
        cameraView.addCameraListener(new CameraEventListener());
        // Converts NV21 preview frames to a bitmap.
        cameraView.addFrameProcessor(new FrameProcessor() {
            @Override
            public void process(Frame payload) {
                // Called for each preview frame; frames in any format other than NV21 are skipped.
                if (payload.getFormat() == ImageFormat.NV21) {
                    final byte[] jpeg = (byte[]) payload.getData();
                    YuvImage yuv = new YuvImage(
                            jpeg,
                            payload.getFormat(),
                            payload.getSize().getWidth(),
                            payload.getSize().getHeight(),
                            null
                    );
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // The whole frame is compressed at quality 100 and then decoded back into a
                    // bitmap.
                    yuv.compressToJpeg(
                            new Rect(0, 0, payload.getSize().getWidth(), payload.getSize().getHeight()), 100, out);
                    byte[] imageBytes = out.toByteArray();
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    bitmap.toString();
                }
            }
        });

        captureButtonView.setOnClickListener(this::onCaptureClick);


        CameraFragment fragment = this;

        // The map is requested only while attached to an activity; getMapAsync later calls
        // onMapReady on this fragment.
        if (fragment.getActivity() != null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_map);
            this.mapFragment = mapFragment;
            // Without a map fragment in the layout, googleMap stays null, so captures take no map
            // snapshot and neither location method runs.
            if (mapFragment != null) {
                mapFragment.getMapAsync(this);

            }
        }
        // Each control gets its handler here; the handlers rely on views bound in onCreateView.
        mapFolderButton.setOnClickListener(this::onMapFolderClick);
        mapDataButton.setOnClickListener(this::onMapDataClick);
        mapTemplatesButton.setOnClickListener(this::onTemplatesClick);
        switchButton.setOnClickListener(this::onSwitchCameraClick);
        photoViewButton.setOnClickListener(this::onPhotoViewClick);
        timerButton.setOnClickListener(this::onTimerClick);
        gridButton.setOnClickListener(this::onGridClick);
        whiteBalanceButton.setOnClickListener(this::onWhiteBalanceButtonClick);
        flashButton.setOnClickListener(this::onFlashButtonClick);
        moreIcon.setOnClickListener(this::onMoreButtonClick);

        timerOffIcon.setOnClickListener(this::onTimerOffClick);
        timer3Icon.setOnClickListener(this::onTimer3Click);
        timer10Icon.setOnClickListener(this::onTimer10Click);

        gridOffIcon.setOnClickListener(this::onGridOffClick);
        grid3x3Icon.setOnClickListener(this::onGrid3x3Click);
        grid4x4Icon.setOnClickListener(this::onGrid4x4Click);
        gridPhiIcon.setOnClickListener(this::onGridPhiClick);
        flashOffIcon.setOnClickListener(this::onFlashOffClick);
        flashOnIcon.setOnClickListener(this::onFlashOnClick);
        flashAutoIcon.setOnClickListener(this::onFlashAutoClick);

        autoWbIcon.setOnClickListener(this::onWhiteBalanceAutoClick);
        incandescentWbIcon.setOnClickListener(this::onWhiteBalanceIncandescentClick);
        fluorescentWbIcon.setOnClickListener(this::onWhiteBalanceFluorescentClick);
        daylightWbIcon.setOnClickListener(this::onWhiteBalanceDaylightClick);
        cloudyWbIcon.setOnClickListener(this::onWhiteBalanceCloudyClick);

        exposureIcon.setOnClickListener(this::onExposureClick);
        autoFocusIcon.setOnClickListener(this::onAutoFocusClick);


    }

    private void onGridClick(View view) {
        showGridOptions();

    }

    private void onTimerClick(View view) {
        showTimerOptions();
    }

    private void onWhiteBalanceButtonClick(View view) {
        showWhiteBalanceOptions();
    }

    /**
     * Receives CameraView events for the life of the view; only errors and finished pictures cause
     * any action.
     */
    private class CameraEventListener extends CameraListener {
        @Override
        public void onCameraError(@androidx.annotation.NonNull CameraException exception) {
            super.onCameraError(exception);
            // The reason is the library's numeric error code, shown as a long toast.
            showToast("Got CameraException #" + exception.getReason(), true);
        }

        @Override
        public void onCameraOpened(@androidx.annotation.NonNull CameraOptions event) {
            super.onCameraOpened(event);
        }

        @Override
        public void onPictureTaken(@androidx.annotation.NonNull final PictureResult result) {
            super.onPictureTaken(result);

            // A picture delivered while video is recording is reported in a short toast and not
            // saved.
            if (cameraView.isTakingVideo()) {
                showToast("Captured while taking video. Size=" + result.getSize(), false);
                return;
            }

            final long now = System.currentTimeMillis();
            if (captureStartTime == 0L) captureStartTime = now - 300;
            // JPEG bytes as delivered by CameraView for this picture.
            byte[] jpeg = result.getData();
            // The full-resolution JPEG is decoded into memory before saving, so a large sensor
            // gives a large bitmap.
            photoBitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);


            // Built from the same photoFile as the save, for the broadcast and the preview call.
            Uri photoUri = Uri.fromFile(photoFile);

            if (storeLastPhoto) {
                Constants.lastPhotoFile = photoFile;
            }

            // The photo is saved only on Android M and later, under the timestamp name given at the
            // capture tap. The names have one-second resolution, so two pictures in the same
            // second get the same file name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // saveBitmap receives the activity, the decoded bitmap and the file named at the
                // capture tap.
                CameraActivity.saveBitmap(getActivity(), photoBitmap, photoFile);

            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Sent only below N; from N on the platform no longer delivers this implicit
                // broadcast.
                requireActivity().sendBroadcast(new Intent("android.hardware.action.NEW_PICTURE", photoUri));
            }

            // Called after the save call has returned, so the thumbnail updates only then.
            refreshPhotoPreview(photoUri);
        }
    }

    private void refreshPhotoPreview(final Uri photoUri) {

        // Posting to the UI thread lets the view update whatever thread calls this.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                photoViewButton.setImageBitmap(photoBitmap);
            }
        });
    }

    /**
     * Maps each state to an icon angle and an overlay angle: state 1 gives 270 and -270, state 2
     * gives 90 and 270, state 3 gives 0 and 0, state 4 gives 180 and 180; any other value returns
     * without logging.
     */
    private void applyOrientation(int current, int prev) {
        String str;
        switch (current) {
            case 1:
                updateIconRotation(270);
                rotateLayout.setAngle(-270);
                str = "Orientation = 90";
                break;
            case 2:
                updateIconRotation(90);
                rotateLayout.setAngle(270);
                str = "Orientation = 270";
                break;
            case 3:
                updateIconRotation(0);
                rotateLayout.setAngle(0);
                str = "Orientation = 0";
                break;
            case 4:
                updateIconRotation(180);
                rotateLayout.setAngle(180);
                str = "Orientation = 180";
                break;
            default:
                return;
        }
        Log.v("CameraActivity", str);
    }

    /**
     * Redraws the top-level icons turned by angle, choosing the flash and timer icons from the
     * current flashMode and timerMode so a turn of the device does not reset them.
     */
    private void updateIconRotation(int angle) {
        mapFolderButton.setImageDrawable(loadRotatedDrawable(R.drawable.map, angle));

        mapDataButton.setImageDrawable(loadRotatedDrawable(R.drawable.defalutfolder, angle));
        mapTemplatesButton.setImageDrawable(loadRotatedDrawable(R.drawable.template   , angle));
        captureButtonView.setImageDrawable(loadRotatedDrawable(R.drawable.camera, angle));
        if (latestPhotoFile != null && latestPhotoFile.exists()) {
            // From Android 13 the thumbnail is shown unturned; below that it turns with the icons,
            // and an undecodable file yields a null drawable that clears the button.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                photoViewButton.setImageBitmap(BitmapFactory.decodeFile(latestPhotoFile.getAbsolutePath()));
            } else {
                photoViewButton.setImageDrawable(rotateBitmap(BitmapFactory.decodeFile(latestPhotoFile.getAbsolutePath()), angle));
            }


        }
        flashButton.setImageDrawable(loadRotatedDrawable(flashMode == 2 ? R.drawable.flashoff : R.drawable.flashon, angle));
        timerButton.setImageDrawable(loadRotatedDrawable(timerMode == TimerMode.S3 ? R.drawable.timer3
                : timerMode == TimerMode.S10 ? R.drawable.timer5 : R.drawable.timer, angle));
        switchButton.setImageDrawable(loadRotatedDrawable(R.drawable.rotatecamera, angle));
        whiteBalanceButton.setImageDrawable(loadRotatedDrawable(R.drawable.whitebalance, angle));
        moreIcon.setImageDrawable(loadRotatedDrawable(R.drawable.more, angle));


    }

    @Override // com.google.android.gms.maps.OnMapReadyCallback
    public void onMapReady(GoogleMap googleMap) {
        // Stored first so updateMapSettings and the location methods find a ready map.
        this.googleMap = googleMap;
        // The built-in my-location button is hidden, so only this fragment's code moves the map.
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        updateMapSettings();
         // A location passed in the arguments takes precedence over the device location.
         if(clickLocationDetails != null){
            showClickedLocation();
        }else{
            requestCurrentLocation();
         }

    }

    private void showClickedLocation() {
        // Double.valueOf throws NumberFormatException when an entry is not a number.
        Double lt = Double.valueOf(clickLocationDetails.get(2));
        Double lg = Double.valueOf(clickLocationDetails.get(3));
        LatLng latLng = new LatLng(lt,lg);
        MarkerOptions marker = new MarkerOptions().position(new

                LatLng(lt, lg));
        // The marker icon is drawn from a drawable resource by createMarkerIcon.
        googleMap.addMarker(marker.icon(createMarkerIcon(getActivity(), R.drawable.poniter4)));
        // Zoom 15 matches the zoom used for the device location.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));
        locationText.setText(clickLocationDetails.get(1));
    }

    private void showGpsDisabledDialog() {
        // Any exception raised while building or showing the dialog is caught and dropped, so the
        // dialog does not appear.
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Enable GPS");
            builder.setMessage("To Continue, Let your device turn on Location Service");
            builder.setPositiveButton("Goto Settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Opens the system location settings; nothing here rechecks GPS when the user
                    // comes back.
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Only ever sets locationGranted, and common locationPermissionGranted that the other screens
     * read, to true. When the GPS provider is off, both are left as they are and the user is asked
     * to enable it.
     */
    public void checkGpsEnabled() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is tested, so network-based location alone still leads to the
        // dialog.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Constants.locationGranted = common.Constants.locationPermissionGranted = true;
        } else {
            showGpsDisabledDialog();
        }

    }

    public void updateMapSettings() {
        // Returns until onMapReady has stored the map.
        if (googleMap == null) {
            return;
        }
        try {
            // Show the current location on the map when location access is available.
            if (Constants.locationGranted) {
                // setMyLocationEnabled throws SecurityException without location permission; the
                // catch below logs it.
                googleMap.setMyLocationEnabled(true);
            } else {
                // Otherwise hide it, clear the location and ask for GPS.
                googleMap.setMyLocationEnabled(false);
                lastLocation = null;
                // Runs each time this branch is reached, so the GPS dialog can show again on each
                // map-ready call without access.
                checkGpsEnabled();

            }
        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    /**
     * Callback for white balance option Cloudy.
     */
    private void onWhiteBalanceCloudyClick(View view) {
        // White balance choices are applied to the camera only; no label, icon, panel or
        // preference changes.
        cameraView.setWhiteBalance(WhiteBalance.CLOUDY);


    }

    /**
     * Callback for white balance option Daylight.
     */
    private void onWhiteBalanceDaylightClick(View view) {
        cameraView.setWhiteBalance(WhiteBalance.DAYLIGHT);

    }

    /**
     * Callback for white balance option Fluorescent.
     */
    private void onWhiteBalanceFluorescentClick(View view) {
        cameraView.setWhiteBalance(WhiteBalance.FLUORESCENT);

    }

    /**
     * Callback for white balance option Incandescent.
     */
    private void onWhiteBalanceIncandescentClick(View view) {
        cameraView.setWhiteBalance(WhiteBalance.INCANDESCENT);

    }


    /**
     * Callback for white balance option AUTO.
     */
    private void onWhiteBalanceAutoClick(View view) {
        cameraView.setWhiteBalance(WhiteBalance.AUTO);
    }

    /**
     * Callback for flash mode option AUTO.
     */
    private void onFlashAutoClick(View view) {
        flashText.setText("Auto");
        cameraView.setFlash(Flash.AUTO);
        // The mode numbers match the stored values: 0 AUTO, 1 ON, 2 OFF.
        setFlashMode(0);
    }

    /**
     * Callback for flash mode option ON.
     */
    private void onFlashOnClick(View view) {
        flashText.setText("ON");
        // TORCH keeps the light on continuously, not only while the picture is taken.
        cameraView.setFlash(Flash.TORCH);
        setFlashMode(1);
    }

    /**
     * Callback for flash mode option OFF.
     */
    private void onFlashOffClick(View view) {
        flashText.setText("OFF");
        cameraView.setFlash(Flash.OFF);
        setFlashMode(2);
    }

    private void onGridPhiClick(View view) {
        // The label and highlight change first, then the camera overlay; the grid choice is not
        // written to preferences.
        setGridMode(GridMode.GridPhi);
        cameraView.setGrid(Grid.DRAW_PHI);

    }

    private void onGrid4x4Click(View view) {
        setGridMode(GridMode.Grid4);
        cameraView.setGrid(Grid.DRAW_4X4);

    }

    private void onGrid3x3Click(View view) {
        setGridMode(GridMode.Grid3);
        cameraView.setGrid(Grid.DRAW_3X3);

    }

    private void onGridOffClick(View view) {
        setGridMode(GridMode.GridOFF);
        cameraView.setGrid(Grid.OFF);

    }

    private void onMoreButtonClick(View view) {
        showMoreOptions();
    }

    /**
     * Toggles the exposure slider.
     */
    private void onExposureClick(View view) {
        resetIconColors();
        exposureIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.select_clr), PorterDuff.Mode.MULTIPLY);
        // A panel that is INVISIBLE matches neither test and stays as it is.
        if (exposureLayout.getVisibility() == View.GONE) {
            exposureLayout.setVisibility(View.VISIBLE);
            // The slider range and listener are set up each time the panel is shown.
            setupExposureSlider();
        } else if (exposureLayout.getVisibility() == View.VISIBLE) {
            exposureLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Switches tap-to-focus on or off.
     */
    private void onAutoFocusClick(View view) {
        resetIconColors();
        String message;
        if (autoFocusEnabled) {
            autoFocusIcon.setImageResource(R.drawable.focus);
            autoFocusIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.unselect_clr), PorterDuff.Mode.MULTIPLY);
            // NONE makes a tap on the preview do nothing.
            cameraView.mapGesture(Gesture.TAP, GestureAction.NONE);
            autoFocusEnabled = false;
            message = "Auto Foucs is Disabled";
        } else {
            autoFocusIcon.setImageResource(R.drawable.focus);
            autoFocusIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.select_clr), PorterDuff.Mode.MULTIPLY);
            // With AUTO_FOCUS mapped, a tap on the preview focuses on the tapped point.
            cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);
            autoFocusEnabled = true;
            message = "Auto Foucs is Enabled";
        }
        showToast(message, false);
    }

    private void showGridOptions() {
        exposureLayout.setVisibility(View.GONE);

        ViewAnimationUtils.createCircularReveal(
                gridButton,
                (int) gridButton.getX() + (gridButton.getWidth() / 2),
                (int) gridButton.getY() + (gridButton.getHeight() / 2),
                0f,
                0f
        );
        resetIconColors();
        gridButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.select_clr), PorterDuff.Mode.MULTIPLY);
        // The grid panel is not among those hideOptionPanels closes, so it toggles on its own and
        // can be open beside another panel.
        if (gridOptionsLayout.getVisibility() == View.VISIBLE) {
            gridOptionsLayout.setVisibility(View.GONE);
        } else if (gridOptionsLayout.getVisibility() == View.GONE) {
            gridOptionsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showTimerOptions() {
        exposureLayout.setVisibility(View.GONE);
        // Unlike the grid and more panels, the timer panel only opens here; choosing an option
        // closes it through setTimerMode.
        hideOptionPanels();

        ViewAnimationUtils.createCircularReveal(
                timerButton,
                (int) timerButton.getX() + (timerButton.getWidth() / 2),
                (int) timerButton.getY() + (timerButton.getHeight() / 2),
                0f,
                0f
        );
        timerOptionsLayout.setVisibility(View.VISIBLE);
    }


    private void showWhiteBalanceOptions() {
        exposureLayout.setVisibility(View.GONE);

        ViewAnimationUtils.createCircularReveal(
                whiteBalanceButton,
                (int) whiteBalanceButton.getX() + (whiteBalanceButton.getWidth() / 2),
                (int) whiteBalanceButton.getY() + (whiteBalanceButton.getHeight() / 2),
                0f,
                0f
        );
        resetIconColors();
        hideOptionPanels();

        whiteBalanceButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.select_clr), PorterDuff.Mode.MULTIPLY);
        // The panel opens on every tap; choosing a balance does not close it.
        wbOptionsLayout.setVisibility(View.VISIBLE);
    }

    private void showFlashOptions() {
        exposureLayout.setVisibility(View.GONE);
        hideOptionPanels();

        ViewAnimationUtils.createCircularReveal(
                flashButton,
                (int) flashButton.getX() + (flashButton.getWidth() / 2),
                (int) flashButton.getY() + (flashButton.getHeight() / 2),
                0f,
                0f
        );
        // Choosing a flash option closes the panel through setFlashMode.
        flashOptionsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the timer, white balance, flash and more panels; the grid and exposure panels are
     * handled by their own code.
     */
    public void hideOptionPanels() {
        timerOptionsLayout.setVisibility(View.GONE);
        wbOptionsLayout.setVisibility(View.GONE);
        flashOptionsLayout.setVisibility(View.GONE);
        moreOptionsLayout.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    public void showMoreOptions() {
        resetIconColors();
        moreIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.select_clr), PorterDuff.Mode.MULTIPLY);
        // Toggles the panel; other panels are closed only when it opens.
        if (moreOptionsLayout.getVisibility() == View.VISIBLE) {
            moreOptionsLayout.setVisibility(View.GONE);
        } else if (moreOptionsLayout.getVisibility() == View.GONE) {
            hideOptionPanels();
            moreOptionsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the slider range and applies its value as exposure correction.
     */
    public void setupExposureSlider() {
        // With step 2 the slider offers nine values: -8, -6, and so on up to 8.
        exposureSlider.setValueFrom(-8.0f); // Minimum exposure value
        exposureSlider.setValueTo(8.0f);   // Maximum exposure value
        exposureSlider.setStepSize(2.0f);  // Step size between exposure values
        exposureSlider.addOnChangeListener(new Slider.OnChangeListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onValueChange(Slider slider, float value, boolean fromUser) {
                onSliderChanged(slider, value, fromUser);
            }
            @SuppressLint("RestrictedApi")
            public void onSliderChanged(Slider slider, float value, boolean fromUser) {
                // Each value goes straight to the camera as exposure correction.
                cameraView.setExposureCorrection(value);
            }
        });


    }


    /**
     * Callback for timer option OFF.
     */
    private void onTimerOffClick(View view) {
        // Off still sets a one-second wait before the shutter.
        timerDelay=1000;
        timerText.setText("Off");
        timerMode = TimerMode.OFF;
        setTimerMode(timerMode);
    }

    /**
     * Callback for timer option 3s.
     */
    private void onTimer3Click(View view) {
        this.timerDelay = 3000;
        timerText.setText("3 Secs");

        this.timerMode = TimerMode.S3;
        setTimerMode(this.timerMode);
    }

    /**
     * Callback for timer option 5s.
     */
    private void onTimer10Click(View view) {
        // The option named S10 waits 5 seconds and shows "5 Secs"; startCountdown runs a 6000 ms
        // timer for it.
        this.timerDelay = 5000;
        timerText.setText("5 Secs");

        this.timerMode = TimerMode.S10;
        setTimerMode(this.timerMode);
    }

    private void setGridMode(GridMode gridMode) {
        gridOptionsLayout.setVisibility(View.GONE);
        optionsLayout.setVisibility(View.VISIBLE);
        // Each known mode resets icon colors and sets the label, then the grid label and button
        // get the selected tint; any other mode returns before the tint.
        switch (gridMode) {
            case GridOFF:
                resetIconColors();
                gridText.setText("None");
                break;
            case Grid3:
                resetIconColors();
                gridText.setText("3x3");
                break;
            case Grid4:
                resetIconColors();
                gridText.setText("4x4");
                break;
            case GridPhi:
                resetIconColors();
                gridText.setText("Phi");
                break;
            default:
                return;
        }
        gridText.setTextColor(getResources().getColor(R.color.select_clr));
        gridButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.select_clr), PorterDuff.Mode.MULTIPLY);



    }

    /**
     * Sets the flash mode, updates the flash icon and stores the choice.
     */
    private void setFlashMode(int flashMode) {
        flashOptionsLayout.setVisibility(View.GONE);
        optionsLayout.setVisibility(View.VISIBLE);
        this.flashMode = flashMode;
        if (flashMode == 2) {
            flashButton.setImageResource(R.drawable.flashoff);
        } else {
            flashButton.setImageResource(R.drawable.flashon);
        }
        resetIconColors();
        flashButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.select_clr), PorterDuff.Mode.MULTIPLY);
        // Written last so that onCreate reads the new mode on the next start.
        Prefs.putInt(Constants.keyFlashMode, this.flashMode);
    }

    /**
     * Sets the UI state for the Timer options.
     *
     * @param cameraTimerMode
     */
    private void setTimerMode(TimerMode cameraTimerMode) {
        // Closes the timer panel and shows the main options row before updating the icon.
        timerOptionsLayout.setVisibility(View.GONE);
        optionsLayout.setVisibility(View.VISIBLE);
        timerMode = cameraTimerMode;

        // The icon picked here matches updateIconRotation's choice, so a later orientation change
        // keeps it.
        switch (cameraTimerMode) {

            case OFF:
                resetIconColors();
                timerButton.setImageResource(R.drawable.timer);
                break;
            case S3:
                resetIconColors();
                timerButton.setImageResource(R.drawable.timer3);
                break;
            case S10:
                resetIconColors();
                timerButton.setImageResource(R.drawable.timer5);
                break;

        }

    }

    private void onFlashButtonClick(View view) {
        showFlashOptions();
    }

    /**
     * Takes a picture after the selected timer delay and snapshots the map.
     */
    private void onCaptureClick(View view) {
        // Names have 14 digits from year to second followed by ".jpg".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        // The file is named before the mode checks below, so a refused tap still replaces
        // photoFile.
        photoFile = new File(mediaFolder, formatter.format(new Date()) + ".jpg");


        if (cameraView.getMode() == Mode.VIDEO) {
            showToast("Can't take HQ pictures while in VIDEO mode.", false);
            return;
        }
        // A tap while a picture is already being taken does nothing more.
        if (cameraView.isTakingPicture()) {
            return;
        }
        captureStartTime = System.currentTimeMillis();


        showToast("Capturing picture...", false);

        // A new callback is made per tap; the image appears when the map renders, independent of
        // the timer.
        snapshotCallback = new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                mapSnapshot = snapshot;
                locationMapImage.setVisibility(View.VISIBLE);
                locationMapImage.setImageBitmap(mapSnapshot);
            }
        };


        // googleMap is null until h() has run; before that the picture is taken without a map
        // snapshot. The map snapshot is requested before the timer delay starts.
        if (googleMap != null) googleMap.snapshot(snapshotCallback);

        // startCountdown runs on the UI thread, where the countdown text view is updated.
        getActivity().runOnUiThread(() -> startCountdown());

        // captureHandler is bound to the UI thread, where the fragment was made. A timerDelay of 0,
        // the value before any timer option is chosen, fires on the next loop pass.
        captureHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countDownText.setVisibility(View.GONE);
                // The result arrives in CameraEventListener.onPictureTaken.
                cameraView.takePicture();
            }
        }, timerDelay);
    }

    /**
     * Each countdown runs one second longer than the capture delay; a tick shows its time less 1 ms
     * in whole seconds, so for 3 s (4000 ms) ticks at or just under 4000, 3000 and 2000 ms show
     * "3", "2" and "1". Ticks at or below 1000 ms are skipped, so "0" never shows. The text is
     * hidden when the capture fires at timerDelay, and OFF mode shows no countdown at all.
     */
    private void startCountdown() {
        // Only the 3 s and S10 modes show a countdown.
        if (timerMode == TimerMode.S3) {
            countDownText.setVisibility(View.VISIBLE);
            countDownTimer = new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Update the countdown text for each tick
                    if (millisUntilFinished>1000) {
                        countDownText.setText(String.valueOf((millisUntilFinished - 1) / 1000));
                    }

                }

                @Override
                public void onFinish() {
                }
            };

        } else if (timerMode == TimerMode.S10) {
            countDownText.setVisibility(View.VISIBLE);
            // For S10, 6000 ms with one-second ticks show "5", "4", "3", "2" and "1" at about 6000
            // down to 2000 ms left; the capture fires at 5000 ms, with about 1000 ms remaining.
            countDownTimer = new CountDownTimer(6000, 1000) { // 1 second interval
                @Override
                public void onTick(long millisUntilFinished) {
                    // Update the countdown text for each tick
                    if (millisUntilFinished > 1000) {
                        countDownText.setText(String.valueOf((millisUntilFinished - 1) / 1000));
                    }

                }

                @Override
                public void onFinish() {
                }
            };
        } else {
            return;
        }
        // Starts whichever timer was built above; the Off mode has already returned.
        countDownTimer.start();
    }

    /**
     * Puts the unselected tint on nine icons; the grid, timer, capture and photo buttons are not
     * in the list, so their filters stay as they are.
     */
    public void resetIconColors() {
        mapDataButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.unselect_clr), PorterDuff.Mode.MULTIPLY);
        mapTemplatesButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.unselect_clr), PorterDuff.Mode.MULTIPLY);
        mapFolderButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.unselect_clr), PorterDuff.Mode.MULTIPLY);
        flashButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.unselect_clr), PorterDuff.Mode.MULTIPLY);
        switchButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.unselect_clr), PorterDuff.Mode.MULTIPLY);
        whiteBalanceButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.unselect_clr), PorterDuff.Mode.MULTIPLY);
        moreIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.unselect_clr), PorterDuff.Mode.MULTIPLY);
        autoFocusIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.unselect_clr), PorterDuff.Mode.MULTIPLY);
        exposureIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.unselect_clr), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Opens the map data screen.
     */
    private void onMapDataClick(View view) {
        resetIconColors();
        mapDataButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.select_clr), PorterDuff.Mode.MULTIPLY);
        // Navigates in the activity's fragment_container host through the generated
        // CameraDirections action.
        Navigation.findNavController(requireActivity(), R.id.fragment_container).navigate(CameraDirections.actionToMapData());
    }

    /**
     * Requests the last known location and centers the map on it.
     */
    private void requestCurrentLocation() {
        try {
            // Get the most recent location of the device, which may be null in rare
            // cases when a location is not available.
            if (Constants.locationGranted) {
                // A successful task with a null result adds no marker and no location text.
                Task<Location> locationResult = locationClient.getLastLocation();
                // Scoped to the activity, so the listener is removed when the activity stops.
                locationResult.addOnCompleteListener(getActivity(), new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        if (task.isSuccessful()) {
                            lastLocation = task.getResult();
                            if (lastLocation != null) {
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();

                                if (latitude != null || longitude != null) {
                                    googleMap.addMarker(new MarkerOptions()
                                            .position(new LatLng(latitude, longitude))
                                            .icon(createMarkerIcon(getActivity(), R.drawable.poniter4)));
                                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15.0F));
                                }
                                // Runs only after latitude and longitude have been set from this
                                // location.
                                updateLocationText();

                            }
                        } else {
                            Log.d("GPS Map Camera", "Current location is null. Using defaults.");
                            Log.e("GPS Map Camera", "Exception: %s", task.getException());
                            // A failed task centers on defaultLatLng at zoom 15 without a marker.
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, 15.0F));
                            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                        }
                    }

                });
            }

        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage(), e);
        }

    }

    /**
     * Returns a map marker icon drawn from the given drawable resource.
     *
     * @param context  the context used to load the drawable
     * @param drawable the drawable resource id
     */
    private BitmapDescriptor createMarkerIcon(Context context, int drawable) {

        // below line is use to generate a drawable.
        Drawable vectorDrawable = ContextCompat.getDrawable(context, drawable);
        // Bounds at intrinsic size make the drawing fill the bitmap created next.
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());

        // below line is use to create a bitmap for our
        // drawable which we have added.
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        // below line is use to add bitmap in our canvas.
        Canvas canvas = new Canvas(bitmap);

        // below line is use to draw our
        // vector drawable in canvas.
        vectorDrawable.draw(canvas);

        // after generating our bitmap we are returning our bitmap.
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Switches between the cameras unless a capture is running.
     */
    private void onSwitchCameraClick(View view) {
        resetIconColors();

        switchButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.select_clr), PorterDuff.Mode.MULTIPLY);
        // The facing does not switch while a picture or video is in progress; the highlight is
        // applied either way.
        if (!cameraView.isTakingPicture() && !cameraView.isTakingVideo()) {
            cameraView.toggleFacing();

        }
    }

    /**
     * Opens the saved images, if there are any.
     */
    private void onPhotoViewClick(View view) {
        // Any entry counts, subfolders included, so a default folder holding only a Site1 folder
        // still opens the saved-images screen.
        if (mediaFolder.listFiles() != null && mediaFolder.listFiles().length > 0) {
            Navigation.findNavController(requireActivity(), R.id.fragment_container).navigate(CameraDirections.actionToSavedImages());
        } else {
            showToast("No Saved Images", true);
        }


    }

    private void onTemplatesClick(View view) {
        // Shows a long toast and does nothing else.
        showToast("Coming Soon", true);

    }

    /**
     * Opens the map folder screen.
     */
    private void onMapFolderClick(View view) {
        resetIconColors();
        mapFolderButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.select_clr), PorterDuff.Mode.MULTIPLY);

        Navigation.findNavController(requireActivity(), R.id.fragment_container).navigate(CameraDirections.actionToMapFolder());

    }

    public void updateLocationText() {

        if (googleMap == null) {
            return;
        }
        if (Constants.locationGranted) {
            String knownName = null;
            // Names come back in the device's default locale.
            geocoder = new Geocoder(getActivity(), Locale.getDefault());
            try {
                // The lookup is synchronous and may use the network, on the thread that called
                // updateLocationText.
                addresses = geocoder.getFromLocation(
                        latitude,
                        longitude,
                        // Get just a single address.
                        1);
                if (addresses != null && !addresses.isEmpty()) {
                    String city = addresses.get(0).getAdminArea();
                    String country = addresses.get(0).getCountryName();
                    String address = addresses.get(0).getAddressLine(0);

                    // Both admin area and country must be present and non-empty; example: admin
                    // area "Kerala" and country "India" give "KERALA,INDIA", a newline, then the
                    // first address line.
                    if (city != null && country != null && !city.isEmpty() && !country.isEmpty()) {
                        knownName = city.concat(",").concat(country);
                        // Locale.ROOT keeps upper-casing independent of the device language.
                        knownName = knownName.toUpperCase(Locale.ROOT) + "\n" + address;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // When knownName stayed null, this clears the label if addresses holds any list,
            // including one kept from an earlier lookup.
            if (addresses != null) {
                locationText.setText(knownName);
            }

        } else {
            Log.i("GPS Map Camera", "The user did not grant location permission.");
            // Without location access the marker goes to defaultLatLng, titled with the app name.
            googleMap.addMarker(new MarkerOptions()
                    .title(getString(R.string.app_name))
                    .position(defaultLatLng)
                    .snippet(getString(R.string.app_name)));
            checkGpsEnabled();

        }
    }
}
