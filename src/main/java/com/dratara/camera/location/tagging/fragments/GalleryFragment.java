/*
 * Collects paths of .jpg files in the app folder and in each of its direct subfolders, then shows
 * them in a two-column grid. On Android 10 (API 29) and later the folder lies under the app's
 * external files directory; before that it lies under shared external storage. Scanning runs once
 * in onCreate, so images added later appear only when the fragment is created again.
 */
package com.dratara.camera.location.tagging.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.GalleryAdapter;

import com.dratara.camera.location.tagging.R;

import common.Constants;

import directions.GalleryDirections;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment {

    private String folderPath;
    private List<String> imagePaths;
    private ImageView backButton;
    private RecyclerView imageList;
    private GridLayoutManager layoutManager;
    GalleryAdapter imageAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q onward the app-specific directory is used. The File returned is concatenated
            // through its toString, which yields its path.
            folderPath = getActivity().getExternalFilesDir(null) + "/" + Constants.appFolder;
        } else {
            folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.appFolder;
        }
        imagePaths = new ArrayList<String>();
        File gpsFolder = new File(folderPath);
        if (gpsFolder.exists()) {
            File[] folderList = gpsFolder.listFiles();
            // listFiles returns null for paths it cannot list, so both levels check for null
            // before looping.
            if (folderList != null && folderList.length > 0) {
                for (int i = 0; i < folderList.length; i++) {
                    // Looks only one level down: .jpg files inside a subfolder are collected, but
                    // folders nested deeper are not opened.
                    if (folderList[i].isDirectory()) {
                        File[] fileList = folderList[i].listFiles();
                        if (fileList != null) {
                            for (int j = 0; j < fileList.length; j++) {
                                if (fileList[j].getAbsolutePath().endsWith(".jpg")) {
                                    imagePaths.add(fileList[j].getAbsolutePath());
                                }
                            }
                        }
                    }
                    // Runs for every entry and picks up .jpg files lying directly in the app
                    // folder. The suffix test is case-sensitive, so a file ending in .JPG is
                    // skipped.
                    if (folderList[i].getAbsolutePath().endsWith(".jpg")) {
                        imagePaths.add(folderList[i].getAbsolutePath());
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        imageList = (RecyclerView) view.findViewById(R.id.show_image);
        backButton = (ImageView) view.findViewById(R.id.show_img_back);
        layoutManager = new GridLayoutManager(requireActivity(), 2);
        // The adapter gets the list built in onCreate, in whatever order listFiles returned the
        // entries.
        imageAdapter = new GalleryAdapter(getContext(), imagePaths);
        imageList.setHasFixedSize(true);
        imageList.setLayoutManager(layoutManager);
        imageList.setAdapter(imageAdapter);
        imageList.invalidate();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backButton.setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View clkView) {
        Navigation.findNavController(requireActivity(), R.id.fragment_container).navigate(GalleryDirections.actionBack());
    }
}
