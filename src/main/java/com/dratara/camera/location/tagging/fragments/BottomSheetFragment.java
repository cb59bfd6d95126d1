/*
 * Shows a bottom sheet whose content is chosen by an "Options" string: "MapType" inflates
 * bottom_sheet and "Address" inflates address_bottom_sheet.
 */
package com.dratara.camera.location.tagging.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dratara.camera.location.tagging.R;

/**
 * The layout is chosen from the "Options" string passed at construction, kept as the arguments so
 * a recreated sheet reads it again.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment {
    private String option;
    private View view;
    /**
     * The framework uses this no-argument form when recreating the sheet, and onCreate then
     * restores option from the saved arguments.
     */
    public BottomSheetFragment() {
    }

    public BottomSheetFragment(Bundle data) {
        setArguments(data);
        option = data.getString("Options");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no bundle was ever set.
        option = requireArguments().getString("Options");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if("MapType".equals(option)){
            view=inflater.inflate(R.layout.bottom_sheet, container, false);
        }
        else if("Address".equals(option)){
            view=inflater.inflate(R.layout.address_bottom_sheet, container, false);
        }
        // For any other option value, view stays null and the sheet has no content view.
        return view;
    }
}
