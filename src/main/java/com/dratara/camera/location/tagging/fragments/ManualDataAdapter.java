/*
 * Lists ManualLocation entries as title and address rows from manual_data_item. A tap packs the
 * location into four strings and navigates along action_map_back. The NavController is looked up
 * through the activity's fragment_container rather than from the tapped view. The list is used as
 * passed, not copied.
 */
package com.dratara.camera.location.tagging.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.camera.location.tagging.R;
import com.google.android.gms.maps.GoogleMap;

import common.ManualLocation;

import java.util.ArrayList;

/**
 * Rows of the saved manual places. A tap opens the camera screen in place of the map screen with
 * "ClickLocationDetails" = [title, address, latitude, longitude].
 */
public class ManualDataAdapter extends RecyclerView.Adapter<ManualDataAdapter.MapViewHolder> {
    private final Activity activity;
    private final ArrayList<ManualLocation> locations;

    public ManualDataAdapter(Activity activity, MapFragment mapFragment, ArrayList<ManualLocation> locations) {
        this.activity = activity;
        this.locations = locations;
    }

    @NonNull
    @Override
    public MapViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.manual_data_item, parent, false);
        return new MapViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MapViewHolder holder, int position) {
        // The click lambda below captures this location object, not the position, so the tap sends
        // the data the row had when it was bound.
        ManualLocation location = locations.get(position);
        holder.title.setText(location.getTitle());
        holder.address.setText(location.getAddress());
        holder.itemView.setOnClickListener(clkView -> {
            ArrayList<String> details = new ArrayList<>();
            details.add(location.getTitle());
            details.add(location.getAddress());
            // The coordinates become decimal strings through String.valueOf; for example, latitude
            // 12.5 becomes "12.5". Using them as numbers therefore needs parsing back to double.
            details.add(String.valueOf(location.getLatLng().latitude));
            details.add(String.valueOf(location.getLatLng().longitude));
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("ClickLocationDetails", details);
            Navigation.findNavController(activity, R.id.fragment_container).navigate(R.id.action_map_back, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    /**
     * map is the row's map, released by MapFragment when the row is recycled. The rows show no
     * map, so it stays null.
     */
    public static class MapViewHolder extends RecyclerView.ViewHolder {
        GoogleMap map;
        TextView title, address;

        MapViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.manual_title);
            address = (TextView) view.findViewById(R.id.manual_address);
        }
    }
}
