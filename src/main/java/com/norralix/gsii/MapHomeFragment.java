/*
 * Shows a start screen built from the heading chosen by heading() and the event title stored in
 * the preferences. Subclasses such as MapExploreFragment and MeetmapFragment change only the
 * heading.
 */
package com.norralix.gsii;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norralix.gsii.api.PreferencesNorralix;

/**
 * The event's home: its heading and the current event's stored title.
 */
public class MapHomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_start, container, false);
        ((TextView) view.findViewById(R.id.start_heading)).setText(heading());
        ((TextView) view.findViewById(R.id.start_title)).setText(PreferencesNorralix.getTitleEvent(getContext()));
        return view;
    }

    /**
     * The hook subclasses override. It returns a string resource id, which setText resolves.
     */
    protected int heading() {
        return R.string.home_title;
    }
}
