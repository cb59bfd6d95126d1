// Stand-in for the map fragment: no map renderer here; its view is a TextView that shows the map in words.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import b4.c_2;
import b4.d_2;

public class SupportMapFragment extends Fragment {
    private final List<d_2> waiting = new ArrayList<>();
    private c_2 map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setBackgroundColor(Color.rgb(222, 235, 210));
        view.setTextColor(Color.BLACK);
        map = new c_2(view);
        for (d_2 callback : waiting) deliver(callback);
        waiting.clear();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map = null;
    }

    public void e(d_2 callback) {
        if (map != null) deliver(callback);
        else waiting.add(callback);
    }

    private void deliver(d_2 callback) {
        c_2 ready = map;
        new Handler(Looper.getMainLooper()).post(() -> callback.h(ready));
    }
}
