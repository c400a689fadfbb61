/*
 * Lists the stored quizzes when the view is built and opens DetailQuizActivity for a tapped one.
 * onCreateView reads every quiz row through the DAO and builds a parallel list of titles in the
 * same order for the adapter. The click listener then uses the row position to index back into the
 * quiz list. The list is not reloaded while the view lives, and the empty view shows when the
 * table has no rows.
 */
package com.norralix.gsii.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norralix.gsii.R;
import com.norralix.gsii.dao.DAOFactory;
import com.norralix.gsii.quiz.model.Quiz;
import com.norralix.gsii.sqlite.EventDatabase;

import java.util.ArrayList;

/**
 * Lists the stored quizzes; a tap opens one that is neither closed nor made yet.
 */
public class MapGameQuizFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Final so the click listener can read it, and loaded only once per view, so rows added
        // later appear only when the view is rebuilt.
        final ArrayList<Quiz> quizzes = new DAOFactory().createQuizDAOImplem().select(EventDatabase.getInstance(getContext()));

        // Same order as quizzes, so row position n is quizzes.get(n).
        ArrayList<String> titles = new ArrayList<>();
        for (Quiz quiz : quizzes) {
            titles.add(quiz.getTitle());
        }
        ListView list = view.findViewById(R.id.list_items);
        list.setEmptyView(view.findViewById(R.id.list_empty));
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                Quiz quiz = quizzes.get(position);
                // Only the value 1 blocks a quiz: closed 0 with maked 0 opens it, while either
                // flag set to 1 makes the tap do nothing, with no message.
                if (quiz.getClosed() != 1 && quiz.getMaked() != 1) {
                    Intent intent = new Intent(getContext(), DetailQuizActivity.class);
                    intent.putExtra("quiz", quiz);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });
        return view;
    }
}
