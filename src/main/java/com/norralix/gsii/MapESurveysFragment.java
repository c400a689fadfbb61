/*
 * Reads the stored e-surveys, shows their names in a list, and on a tap hands the chosen survey to
 * DetailESurveyActivity. The surveys list and the names list are built in the same order, so a
 * row's position indexes both.
 */
package com.norralix.gsii;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norralix.gsii.dao.DAOFactory;
import com.norralix.gsii.model.ESurvey;
import com.norralix.gsii.sqlite.EventDatabase;

import java.util.ArrayList;

/**
 * Lists the stored e-surveys; a tap opens one that is not closed.
 */
public class MapESurveysFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Final so the click listener below can keep using the same list the names were built
        // from.
        final ArrayList<ESurvey> eSurveys = new DAOFactory().createESurveysDAOImplem().select(EventDatabase.getInstance(getContext()));

        ArrayList<String> names = new ArrayList<>();
        for (ESurvey eSurvey : eSurveys) {
            names.add(eSurvey.getName());
        }
        ListView list = view.findViewById(R.id.list_items);
        list.setEmptyView(view.findViewById(R.id.list_empty));
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // A survey whose closed value is 1 ignores the tap; any other value opens it.
                if (eSurveys.get(position).getClosed() != 1) {
                    Intent intent = new Intent(getActivity(), DetailESurveyActivity.class);
                    // DetailESurveyActivity reads the survey back from this extra.
                    intent.putExtra("esurvey", eSurveys.get(position));
                    startActivity(intent);
                }
            }
        });
        return view;
    }
}
