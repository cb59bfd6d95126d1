/*
 * Shows one image whose file path arrives in the "clickImage" argument and offers share, delete
 * and back actions. Share sends the file to a chooser through a FileProvider content URI. Delete
 * removes the file, and delete and back both leave through ImageDirections.actionBack.
 */
package com.dratara.camera.location.tagging.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.dratara.camera.location.tagging.R;

import directions.ImageDirections;

import java.io.File;

public class ImageFragment extends Fragment {
    private String imagePath;
    private ImageView imageView, backButton, shareButton, deleteButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no arguments were passed, imagePath stays null, and every later step reads it.
        if (getArguments() != null) {
            imagePath = getArguments().getString("clickImage");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        imageView = (ImageView) view.findViewById(R.id.show_image);
        backButton = (ImageView) view.findViewById(R.id.show_img_back);
        shareButton = (ImageView) view.findViewById(R.id.show_img_share);
        deleteButton = (ImageView) view.findViewById(R.id.show_img_delete);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A plain path with no URI scheme is loaded by ImageView straight from the file.
        imageView.setImageURI(Uri.parse(imagePath));
        shareButton.setOnClickListener(shareBtn -> onShareClick(shareBtn));
        deleteButton.setOnClickListener(deleteBtn -> onDeleteClick(deleteBtn));
        backButton.setOnClickListener(backBtn -> onBackClick(backBtn));
    }

    private void onShareClick(View shareBtn) {
        shareImage();
    }

    private void onDeleteClick(View deleteBtn) {
        deleteImage();
    }

    private void onBackClick(View backBtn) {
        Navigation.findNavController(requireActivity(), R.id.fragment_container).navigate(ImageDirections.actionBack());
    }

    /**
     * Deletes the file at imagePath, shows the toast and returns to the previous screen.
     */
    public void deleteImage() {
        // After the deletion attempt the toast is shown and the screen returns to the previous
        // destination, so the deleted image is no longer displayed.
        new File(imagePath).delete();
        Toast.makeText(getActivity(), "Item Deleted Successfully", Toast.LENGTH_SHORT).show();
        Navigation.findNavController(requireActivity(), R.id.fragment_container).navigate(ImageDirections.actionBack());
    }

    public void shareImage() {
        try {
            //getting to sharing
            Intent intentShareFile = new Intent(Intent.ACTION_SEND);
            intentShareFile.setType("image/*");
            intentShareFile.putExtra(Intent.EXTRA_SUBJECT,
                    "GPS Map Camera App");
            intentShareFile.putExtra(Intent.EXTRA_TEXT,
                    "Please Download GPS Map Camera from Google Play: https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
            File sharedFile = new File(imagePath);
            // The authority is the package name plus ".provider" and must match a FileProvider
            // whose paths cover this file. Otherwise getUriForFile throws
            // IllegalArgumentException, and the catch below shows the toast.
            Uri uri = FileProvider.getUriForFile(getActivity(),
                    getActivity().getApplication().getPackageName() + ".provider", sharedFile);
            intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);
            // Wrapping the intent in createChooser makes the system ask for the receiving app each
            // time instead of reusing a default.
            startActivity(Intent.createChooser(intentShareFile, "Share Image via"));
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Exception occured", Toast.LENGTH_SHORT).show();
        }
    }

}
