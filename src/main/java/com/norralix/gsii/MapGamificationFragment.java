/*
 * Lists the current event's gamification challenges with their tasks and sends a tapped task to
 * the quiz, QR game or e-survey screen that matches its module. onCreateView sets up the DAOs and
 * the adapter and calls getGamifications, which posts a Volley request. parseGamification takes
 * the reply and, on a background thread, empties the stored challenges and tasks and stores the
 * new ones. It then swaps them into the adapter's list on the UI thread. A failed request falls
 * back to stored challenges, or with none stored shows a blocking dialog that leaves for another
 * screen.
 */
package com.norralix.gsii;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.norralix.gsii.GameQR.MapGameQRFragment;
import com.norralix.gsii.adapter.GamificationAdapter;
import com.norralix.gsii.api.PreferencesNorralix;
import com.norralix.gsii.dao.DAOFactory;
import com.norralix.gsii.dao.ESurveysDAOImplem;
import com.norralix.gsii.dao.GamificationDAOImplem;
import com.norralix.gsii.dao.TaskDAOImplem;
import com.norralix.gsii.model.ESurvey;
import com.norralix.gsii.model.Gamification;
import com.norralix.gsii.model.Task;
import com.norralix.gsii.quiz.DetailQuizActivity;
import com.norralix.gsii.quiz.MapGameQuizFragment;
import com.norralix.gsii.quiz.model.Quiz;
import com.norralix.gsii.quiz.model.QuizDAOImplem;
import com.norralix.gsii.singleton.VolleySingleton;
import com.norralix.gsii.sqlite.EventDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapGamificationFragment extends Fragment {
    /**
     * Built over gamificationArrayList; each change to that list is followed by
     * notifyDataSetChanged.
     */
    private GamificationAdapter gamificationAdapter;
    private RecyclerView recyclerView;
    private LinearLayout emptyPage;
    private SpinKitView spinKit;
    /**
     * The list the adapter shows. It is replaced only on the UI thread, in onPostExecute and in
     * the error listener.
     */
    private ArrayList<Gamification> gamificationArrayList = new ArrayList<>();
    /**
     * Scratch list shared with the background parser. It is refilled for each challenge and saved
     * into that challenge as JSON, and is never shown directly.
     */
    private ArrayList<Task> taskArrayList = new ArrayList<>();
    private EventDatabase eventDatabase;
    private GamificationDAOImplem gamificationDAOImplem;
    private TaskDAOImplem taskDAOImplem;
    private DAOFactory daoFactory;
    private QuizDAOImplem quizDAOImplem;
    private ESurveysDAOImplem eSurveysDAOImplem;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Turns on options-menu callbacks so onPrepareOptionsMenu below runs.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Removes every item from the shared menu, including the host activity's, while this
        // screen is shown.
        menu.clear();
    }

    public MapGamificationFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two values in the arguments bundle under the keys someInt and someTitle; the
     * constructor stays empty so the framework can recreate the fragment.
     */
    public static MapGamificationFragment newInstance(int someInt, String someTitle) {
        MapGamificationFragment fragment = new MapGamificationFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", someInt);
        args.putString("someTitle", someTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_map_gamification, container, false);
        // The DAOs are created before getGamifications below, because its listeners and the parser
        // use them.
        daoFactory = new DAOFactory();
        eventDatabase = EventDatabase.getInstance(getActivity());
        taskDAOImplem = daoFactory.createTaskDAOImplem();
        gamificationDAOImplem = daoFactory.createGamificationDAOImplem();

        quizDAOImplem = daoFactory.createQuizDAOImplem();
        eSurveysDAOImplem = daoFactory.createESurveysDAOImplem();

        recyclerView = rootView.findViewById(R.id.recyclerGamification);
        emptyPage = rootView.findViewById(R.id.no_gamification);

        spinKit = rootView.findViewById(R.id.spin_kit_gamification);
        // The spinner shows until a reply is parsed or the request fails.
        spinKit.setVisibility(View.VISIBLE);
        // Kept in a local so the item click callback can scroll it.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        gamificationAdapter = new GamificationAdapter(getContext(), gamificationArrayList, new GamificationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Gamification gamification, int pos) {
                // Tapping a challenge scrolls it into view at its adapter position.
                layoutManager.scrollToPosition(pos);
            }

            @Override
            public void onTaskClick(Gamification gamification, Task task) {
                // The module picks the destination: 2 looks up a quiz, 1 opens the QR game, and 3
                // looks up an e-survey; any other value does nothing. For a quiz or an e-survey,
                // the task's source is the id used in the lookup.
                if (gamification.getModule() == 2) {
                    new goToQuiz().execute(task.getSource());
                } else if (gamification.getModule() == 1) {

                    MapGameQRFragment fragment = new MapGameQRFragment();
                    FragmentTransaction fragmentTransaction =
                            getActivity().getSupportFragmentManager().beginTransaction();

                    // Replaces the map content area and keeps this screen on the back stack, so
                    // Back returns here.
                    fragmentTransaction.replace(R.id.content_map, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                } else if (gamification.getModule() == 3) {
                    new goToESurvey().execute(task.getSource());
                }

            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(gamificationAdapter);
        // Starts the network load; the list stays empty until a reply or an error arrives.
        getGamifications();
        return rootView;
    }

    private void getGamifications() {
        // Same endpoint for every call; the action field in getParams selects the gamification
        // list.
        String url = "https://events-api.example/api/index.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.e("notiloge","onResponse: "+response);
                        new parseGamification().execute(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley can deliver the error after the fragment has left; then no view
                        // or dialog is touched.
                        if (getActivity()!=null && isAdded()) {
                            spinKit.setVisibility(View.GONE);
                            // With no stored challenges, a non-cancelable dialog is shown whose OK
                            // button is the only way out, and the empty page is shown behind it.
                            if (gamificationDAOImplem.select(eventDatabase).size() == 0) {
                                new AlertDialog.Builder(getContext())
                                        .setTitle(getString(R.string.no_internet_popup_title))
                                        .setMessage(getString(R.string.no_internet_popup_text))
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {


                                                Fragment fragment;
                                                // Picks where to go: the home screen if the stored
                                                // home flag is 1, else the explore screen when
                                                // MapNorralixActivity.listMeetmap is set, else
                                                // MeetmapFragment.
                                                if (PreferencesNorralix.getHomeActivated(getContext()) == 1) {
                                                    fragment = new MapHomeFragment();
                                                } else if (MapNorralixActivity.listMeetmap) {
                                                    fragment = new MapExploreFragment();
                                                } else {
                                                    fragment = new MeetmapFragment();
                                                }
                                                FragmentTransaction fragmentTransaction =
                                                        getActivity().getSupportFragmentManager().beginTransaction();


                                                fragmentTransaction.replace(R.id.content_map, fragment);
                                                fragmentTransaction.addToBackStack(null);
                                                fragmentTransaction.commit();
                                            }
                                        }).show();
                                emptyPage.setVisibility(View.VISIBLE);

                            } else {
                                // Otherwise the stored challenges replace the list. The empty
                                // page's visibility is not changed on this path.
                                gamificationArrayList.clear();
                                gamificationArrayList.addAll(gamificationDAOImplem.select(eventDatabase));

                                gamificationAdapter.notifyDataSetChanged();
                            }

                        }

                    }
                }
        ) {
            // Form fields for the POST. The event id and token are read from preferences each time
            // the request is built, including on a reload from onActivityResult.
            @Override
            protected Map<String, String> getParams() {
                // Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();
                // Adding All values to Params.
                params.put("action", "gamification_get_event");
                params.put("event", String.valueOf(PreferencesNorralix.getIdEvent(getContext())));
                params.put("token", PreferencesNorralix.getToken(getContext()));


                return params;
            }

        };

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Runs on a background thread after the old cache and the task list have been cleared, so each
     * response fully replaces the stored data. The challenges go into the given list, which the
     * adapter's list takes over on the UI thread.
     */
    private void parseJSONgetGamifications(String jsonStr, ArrayList<Gamification> gamifications) throws JSONException {
        // A missing error, error_name or total field throws JSONException, and by then the parse
        // task has already emptied both tables.
        JSONObject obj = new JSONObject(jsonStr);
        int error = obj.getInt("error");
        String error_name = obj.getString("error_name");
        int total = obj.getInt("total");

        if (error == 0) {
            Gson gson = new Gson();
            JSONArray jsonarr = obj.getJSONArray("results");
            // The loop is bounded by total, not by the array length. With total 4 and 3 results,
            // the fourth getJSONObject throws, and only the first three challenges are stored and
            // returned.
            for (int i = 0; i < total; i++) {
                JSONObject jsonobj = jsonarr.getJSONObject(i);
                Gamification gamification = new Gamification();

                int id = jsonobj.getInt("id");
                String title = jsonobj.getString("title");
                String desc = jsonobj.getString("desc");

                int module = jsonobj.getInt("module");

                // The task count stored on the challenge is the length of this array.
                JSONArray tasks = jsonobj.getJSONArray("tasks");
                int tasknum = tasks.length();

                gamification.setId(id);
                gamification.setTitle(title);
                gamification.setDesc(desc);
                gamification.setTasks(tasknum);

                gamification.setModule(module);

                // Cleared for each challenge so the JSON saved below holds only this challenge's
                // tasks. For example, a challenge with 2 tasks gets a two-element array even if
                // the previous one had 5.
                taskArrayList.clear();
                for (int j = 0; j < tasks.length(); j++) {
                    JSONObject jsonTasks = tasks.getJSONObject(j);
                    Task task = new Task();

                    int idt = jsonTasks.getInt("id");
                    int source = jsonTasks.getInt("source");
                    String titlet = jsonTasks.getString("title");
                    int points = jsonTasks.getInt("points");
                    int points_user = jsonTasks.getInt("points_user");
                    int done = jsonTasks.getInt("done");

                    task.setId(idt);
                    // Links each stored task row to the id of its challenge.
                    task.setGamification(id);
                    task.setTitle(titlet);
                    task.setPoints(points);
                    task.setDone(done);
                    task.setSource(source);
                    task.setPoints_user(points_user);
                    taskArrayList.add(task);

                    taskDAOImplem.insert(task, eventDatabase);


                }

                // The challenge carries its tasks twice: as this Gson JSON string and as separate
                // rows in the task table.
                gamification.setTask_array(gson.toJson(taskArrayList));
                gamificationDAOImplem.insert(gamification, eventDatabase);

                // Added only after the challenge and its tasks are stored, so a failure part-way
                // through an item leaves that item out of the list.
                gamifications.add(gamification);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 99 is the request code used when DetailQuizActivity is opened from a quiz task. A
        // RESULT_OK return fetches the challenges from the server again.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK){
            getGamifications();
        }
    }

    private class parseGamification extends AsyncTask<String, String, String> {
        /**
         * Filled on the background thread and read in onPostExecute; each task instance gets its
         * own list.
         */
        private final ArrayList<Gamification> gamifications = new ArrayList<>();

        @Override
        protected String doInBackground(String... strings) {

            try {
                // The tables are emptied before the reply is checked. A reply with a non-zero
                // error therefore leaves both tables empty, and onPostExecute shows an empty list.
                gamificationDAOImplem.delete(eventDatabase);
                taskDAOImplem.delete(eventDatabase);
                taskArrayList.clear();
                parseJSONgetGamifications(strings[0], gamifications);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (isAdded() && getActivity() != null) {
                // Always replaces the list, even with an empty result, so an error reply or bad
                // JSON ends on the empty page.
                gamificationArrayList.clear();
                gamificationArrayList.addAll(gamifications);
                gamificationAdapter.notifyDataSetChanged();
                Log.e("gamigamis", "onActivityCreated: "+gamificationArrayList.size());

                spinKit.setVisibility(View.GONE);

                if (gamificationArrayList.size() == 0) {
                    emptyPage.setVisibility(View.VISIBLE);
                } else {
                    emptyPage.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Looks up a quiz by id off the UI thread; onPostExecute then decides where to go.
     */
    private class goToQuiz extends AsyncTask<Integer, String, Quiz> {
        @Override
        protected Quiz doInBackground(Integer... ids) {
            return quizDAOImplem.selectQuiz(eventDatabase, ids[0]);
        }

        @Override
        protected void onPostExecute(Quiz quiz) {
            super.onPostExecute(quiz);
            // The lookup can finish after the user has left the screen, with no activity to open
            // anything from.
            if (!isAdded()) {
                return;
            }
            Log.e("achono", "onPostExecute: "+quiz.getMaked() + "  "+quiz.getClosed());
            // A non-zero id opens the detail screen only when getClosed and getMaked are both not
            // 1; otherwise the tap does nothing. An id of 0 opens the quiz list fragment instead.
            if (quiz.getId()!=0){
                if (quiz.getClosed() != 1 && quiz.getMaked() != 1) {
                Intent i = new Intent(getContext(), DetailQuizActivity.class);
                i.putExtra("quiz", quiz);
                i.putExtra("type", 1);
                // Started for result with code 99, which onActivityResult uses to reload.
                startActivityForResult(i,99);
            }
            } else {
                MapGameQuizFragment fragment = new MapGameQuizFragment();
                FragmentTransaction fragmentTransaction =
                        getActivity().getSupportFragmentManager().beginTransaction();

                fragmentTransaction.replace(R.id.content_map, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                }

        }
    }

    /**
     * Same pattern as goToQuiz, for e-surveys: the local lookup runs off the UI thread.
     */
    private class goToESurvey extends AsyncTask<Integer, String, ESurvey> {
        @Override
        protected ESurvey doInBackground(Integer... ids) {
            return eSurveysDAOImplem.selectESurvey(eventDatabase, ids[0]);
        }

        @Override
        protected void onPostExecute(ESurvey eSurvey) {
            super.onPostExecute(eSurvey);
            // The lookup can finish after the user has left the screen, with no activity to open
            // anything from.
            if (!isAdded()) {
                return;
            }
            Log.e("gaesyr", "onPostExecute: "+eSurvey.getId());
            // A non-zero id opens the survey unless getClosed is 1; an id of 0 opens the e-survey
            // list fragment instead.
            if (eSurvey.getId() != 0) {
                if (eSurvey.getClosed() != 1) {
                    Intent intent = new Intent(getActivity(), DetailESurveyActivity.class);
                    // The survey object is passed whole to DetailESurveyActivity as the esurvey
                    // extra.
                    intent.putExtra("esurvey", eSurvey);
                    startActivity(intent);
                }

            } else {
                MapESurveysFragment fragment = new MapESurveysFragment();
                FragmentTransaction fragmentTransaction =
                        getActivity().getSupportFragmentManager().beginTransaction();

                fragmentTransaction.replace(R.id.content_map, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }

        }
    }
}
