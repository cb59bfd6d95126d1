/*
 * Shows the advance_templete_lay layout without binding or filling any of its views.
 */
package com.dratara.camera.location.tagging.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dratara.camera.location.tagging.R;

public class ClassicTemplateFragment extends Fragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the "AdvanceTemplate" list without storing it, so getArguments() must be non-null
        // or creation fails here.
        getArguments().getStringArrayList("AdvanceTemplate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.advance_templete_lay, container, false);
        return view;
    }
}
