/*
 * Lets the user pick one of four save folders and whether originals are also saved, persisting
 * both through SharedPrefs. Index 0 is the default camera folder and indices 1 to 3 are site
 * folders. onCreate loads the stored values, builds the confirmation dialog and hooks the back
 * press, and onCreateView binds the rows and the toggle. Picking a new folder stores its index at
 * once, shows its path in the dialog and opens it. Picking the current folder, the back arrow, a
 * back press or the dialog's done button each navigate back through FolderDirections.actionBack.
 */
package com.dratara.camera.location.tagging.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.dratara.camera.location.tagging.R;

import common.Constants;
import common.SharedPrefs;

import directions.FolderDirections;

public class FolderFragment extends Fragment {
    private RelativeLayout defaultLayout, site1Layout, site2Layout, site3Layout;
    private ToggleButton saveOriginalToggle;
    private ImageView backButton;
    private boolean saveOriginalPhotos;
    /**
     * Holds 0 to 3, matching the stored folderKey value, and 0 when nothing has been stored yet.
     */
    private int selectedFolder;
    /**
     * Built once per fragment and reused for every selection; selectFolder updates its text and
     * button handlers.
     */
    private Dialog folderDialog;
    private TextView folderNameText;
    private AppCompatButton changeFolderButton, doneFolderButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //fetching shared Pref Data values
        SharedPrefs.init(getActivity());
        // SharedPrefs is initialised with the activity just before these first reads.
        selectedFolder = SharedPrefs.getInt(Constants.folderKey, 0);
        saveOriginalPhotos = SharedPrefs.getBoolean(Constants.saveOriginalKey, false);

        //initializing folder dialog
        folderDialog = new Dialog(getActivity());
        // requestFeature must come before setContentView, so the no-title request is made first.
        folderDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        folderDialog.setContentView(getLayoutInflater().inflate(R.layout.folder_back, null));
        // The transparent window background lets the inflated layout's own shape show through.
        folderDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        folderDialog.setCancelable(true);
        folderNameText = (TextView) folderDialog.findViewById(R.id.folder_name);
        changeFolderButton = (AppCompatButton) folderDialog.findViewById(R.id.change_folder);
        doneFolderButton = (AppCompatButton) folderDialog.findViewById(R.id.done_folder);

        //registering back press callback
        OnBackPressedCallback dispatcher = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (getActivity() != null)
                    if (folderDialog.isShowing())
                        folderDialog.dismiss();

                // Navigation happens whether or not the dialog was open.
                Navigation.findNavController(requireActivity(), R.id.fragment_container).navigate(FolderDirections.actionBack());
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, dispatcher);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder, container, false);
        //initializing layouts
        defaultLayout = (RelativeLayout) view.findViewById(R.id.default_lay);
        site1Layout = (RelativeLayout) view.findViewById(R.id.site1_lay);
        site2Layout = (RelativeLayout) view.findViewById(R.id.site2_lay);
        site3Layout = (RelativeLayout) view.findViewById(R.id.site3_lay);
        saveOriginalToggle = (ToggleButton) view.findViewById(R.id.save_original_photos);
        backButton = (ImageView) view.findViewById(R.id.folder_back);

        //setting values of shared Prefs
        if (saveOriginalPhotos) {
            saveOriginalToggle.setChecked(true);
        } else {
            saveOriginalToggle.setChecked(false);
        }

        //setting onCheckListener
        saveOriginalToggle.setOnCheckedChangeListener((toggleBtn, isChecked) -> onSaveOriginalChanged(toggleBtn, isChecked));

        //setting on click listeners
        defaultLayout.setOnClickListener(clkView -> onDefaultClick(clkView));
        site1Layout.setOnClickListener(clkView -> onSite1Click(clkView));
        site2Layout.setOnClickListener(clkView -> onSite2Click(clkView));
        site3Layout.setOnClickListener(clkView -> onSite3Click(clkView));
        backButton.setOnClickListener(clkView -> onBackClick(clkView));

        return view;
    }

    //save original photos
    private void onSaveOriginalChanged(CompoundButton toggleBtn, boolean isChecked) {
        // Every change is written straight to SharedPrefs, so the toggle takes effect without any
        // confirm step.
        if (toggleBtn.isChecked()) {
            SharedPrefs.putBoolean(Constants.saveOriginalKey, true);
            Toast.makeText(getActivity(), "Default Images are also Saved..", Toast.LENGTH_SHORT).show();
        } else {
            SharedPrefs.putBoolean(Constants.saveOriginalKey, false);
            Toast.makeText(getActivity(), "Default Images are not Saved..", Toast.LENGTH_SHORT).show();
        }
    }

    //default layout clicked
    private void onDefaultClick(View clkView) {
        //select folder
        selectFolder(0);
    }

    //site1 lay clicked
    private void onSite1Click(View clkView) {
        //select folder
        selectFolder(1);
    }

    //site2 lay clicked
    private void onSite2Click(View clkView) {
        //select folder
        selectFolder(2);
    }

    //site3 lay clicked
    private void onSite3Click(View clkView) {
        //select folder
        selectFolder(3);
    }

    //on back button clicked
    private void onBackClick(View clkView) {
        if (getActivity() != null) {
            if (folderDialog.isShowing())
                folderDialog.dismiss();
        }
        Navigation.findNavController(requireActivity(), R.id.fragment_container).navigate(FolderDirections.actionBack());
    }

    //on done button clicked
    private void onDoneClick(View clkView) {
        if (getActivity() != null) {
            if (folderDialog.isShowing())
                folderDialog.dismiss();
        }
        Navigation.findNavController(requireActivity(), R.id.fragment_container).navigate(FolderDirections.actionBack());
    }

    //on change folder button clicked
    private void onChangeFolderClick(View clkView) {
        // Only closes the dialog. The new index stays stored and the user stays on this screen to
        // choose another row.
        if (getActivity() != null) {
            if (folderDialog.isShowing())
                folderDialog.dismiss();
        }
    }

    //selecting the folder to save images in
    private void selectFolder(int folderPos) {
        // selectedFolder holds the stored index, read in onCreate and kept up to date here. Choosing
        // it again just navigates back. Any other choice writes the index at once, before the
        // dialog is confirmed.
        if (selectedFolder == folderPos) {
            Navigation.findNavController(requireActivity(), R.id.fragment_container).navigate(FolderDirections.actionBack());
        } else {
            // Each case shows the folder path in the dialog, stores the index and shows a toast.
            // An index outside 0 to 3 falls to default, which stores 0 without a toast. For
            // example, tapping the site2 row while 0 is stored writes 2 and shows the Site2 path.
            switch (folderPos) {
                case 0: {
                    folderNameText.setText("storage/emulated/0/DCIM/Camera");
                    SharedPrefs.putInt(Constants.folderKey, 0);
                    Toast.makeText(getActivity(), "Saved images in Default Folder", Toast.LENGTH_SHORT).show();
                    break;
                }
                case 1: {
                    folderNameText.setText("storage/emulated/0/GPSCamera/Site1");
                    SharedPrefs.putInt(Constants.folderKey, 1);
                    Toast.makeText(getActivity(), "Saved images in Site1 Folder", Toast.LENGTH_SHORT).show();
                    break;
                }
                case 2: {
                    folderNameText.setText("storage/emulated/0/GPSCamera/Site2");
                    SharedPrefs.putInt(Constants.folderKey, 2);
                    Toast.makeText(getActivity(), "Saved images in Site2 Folder", Toast.LENGTH_SHORT).show();
                    break;
                }
                case 3: {
                    folderNameText.setText("storage/emulated/0/GPSCamera/Site3");
                    SharedPrefs.putInt(Constants.folderKey, 3);
                    Toast.makeText(getActivity(), "Saved images in Site3 Folder", Toast.LENGTH_SHORT).show();
                    break;
                }
                default: {
                    folderNameText.setText("storage/emulated/0/DCIM/Camera");
                    SharedPrefs.putInt(Constants.folderKey, 0);
                    break;
                }
            }
            // Takes the value back from SharedPrefs rather than from folderPos, so a later tap on
            // the same row counts as choosing the current folder and navigates back.
            selectedFolder = SharedPrefs.getInt(Constants.folderKey, 0);
            // Listeners are reattached on each selection, and setOnClickListener replaces the
            // previous handler, so each button keeps exactly one.
            doneFolderButton.setOnClickListener(onCLkView -> onDoneClick(onCLkView));
            changeFolderButton.setOnClickListener(onClkView -> onChangeFolderClick(onClkView));
            // The isShowing check avoids calling show on a dialog that is already on screen.
            if (getActivity() != null) {
                if (!folderDialog.isShowing())
                    folderDialog.show();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
