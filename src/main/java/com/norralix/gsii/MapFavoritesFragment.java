/*
 * Shows the user's favourite attendees and opens ProfileAttendeeActivity for the one tapped. The
 * view and adapter are built in onCreateView. onResume then reloads the favourites from the
 * database into that same list and redraws it, so the adapter never has to be given a new list.
 */
package com.norralix.gsii;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norralix.gsii.adapter.SuggestedAttendeesAdapter;
import com.norralix.gsii.dao.DAOFactory;
import com.norralix.gsii.model.Attendee;
import com.norralix.gsii.sqlite.EventDatabase;

import java.util.ArrayList;

/**
 * Lists the attendees the user marked as favourite; a tap opens the profile. The list is read again
 * on every resume, so a change made on a profile shows on return.
 */
public class MapFavoritesFragment extends Fragment {

    /**
     * Static, so the list and adapter are reachable outside a fragment instance. Each onCreateView
     * replaces both with new objects.
     */
    public static ArrayList<Attendee> myFavorites;
    public static SuggestedAttendeesAdapter attendeeAdapter;
    private View emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        emptyText = view.findViewById(R.id.favorites_empty);

        // The adapter keeps this list object. onResume therefore clears it and refills it in place
        // rather than assigning a new list.
        myFavorites = new ArrayList<>();
        attendeeAdapter = new SuggestedAttendeesAdapter(getContext(), myFavorites, new SuggestedAttendeesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Attendee att) {
                Intent intent = new Intent(getContext(), ProfileAttendeeActivity.class);
                // ProfileAttendeeActivity reads the id from this extra, with 0 when it is missing.
                intent.putExtra("idAttendee", att.getId());
                startActivity(intent);
            }
        });
        RecyclerView list = view.findViewById(R.id.favorites_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(attendeeAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps a favourite from showing twice after several resumes.
        myFavorites.clear();
        myFavorites.addAll(new DAOFactory().createAttendeeDAO().selectFavorites(EventDatabase.getInstance(getContext())));
        attendeeAdapter.notifyDataSetChanged();
        // Set after the reload, so an empty favourites table shows the empty text instead of a
        // blank list.
        emptyText.setVisibility(myFavorites.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
