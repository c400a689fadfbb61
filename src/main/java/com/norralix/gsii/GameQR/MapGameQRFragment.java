/*
 * Builds a plain text list of the QR game's codes from the local database each time the view is
 * created. Codes marked as scanned get a tick in front of their title. The list has no click
 * handling.
 */
package com.norralix.gsii.GameQR;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norralix.gsii.R;
import com.norralix.gsii.dao.DAOFactory;
import com.norralix.gsii.model.GameQR;
import com.norralix.gsii.sqlite.EventDatabase;

import java.util.ArrayList;

/**
 * The QR game: lists the stored codes, a scanned one marked with a tick.
 */
public class MapGameQRFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        ArrayList<String> titles = new ArrayList<>();
        // A new DAO reads every stored code through the shared EventDatabase instance. The order
        // is the one the DAO returns.
        for (GameQR code : new DAOFactory().createGameQRDAOImplem().select(EventDatabase.getInstance(getContext()))) {
            // Only a scanned value of exactly 1 adds the tick; any other value shows the bare
            // title.
            titles.add(code.getScanned() == 1 ? "\u2713 " + code.getTitle() : code.getTitle());
        }
        ListView list = view.findViewById(R.id.list_items);
        // The empty view replaces the list when no code is stored.
        list.setEmptyView(view.findViewById(R.id.list_empty));
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        return view;
    }
}
