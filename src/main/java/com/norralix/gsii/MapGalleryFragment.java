/*
 * Shows the current event's photo galleries in a list and opens one in GalleryActivity when it is
 * tapped. Once the activity exists, onActivityCreated wires the views and adapter and calls
 * getGallery, which posts a Volley request with the event id and token. A successful reply is
 * parsed on an AsyncTask thread, which also writes each gallery and its photos to the local
 * database. The result then replaces galleryArrayList on the UI thread. A failed request falls
 * back to the galleries already stored in the database, and the no-internet panel appears whenever
 * the list ends up empty.
 */
package com.norralix.gsii;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.norralix.gsii.CustomView.SimpleDividerItemDecoration;
import com.norralix.gsii.adapter.Gallery2Adapter;
import com.norralix.gsii.api.AccesPageAPI;
import com.norralix.gsii.api.PreferencesNorralix;
import com.norralix.gsii.dao.DAOFactory;
import com.norralix.gsii.dao.GalleryDAOImplem;
import com.norralix.gsii.dao.PhotoDAOImplem;
import com.norralix.gsii.model.Gallery;
import com.norralix.gsii.model.Photo;
import com.norralix.gsii.singleton.VolleySingleton;
import com.norralix.gsii.sqlite.EventDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapGalleryFragment extends Fragment {
    /**
     * Endpoint that getGallery posts to; the request's action field is set to gallery_get_list.
     */
    private String API_URL = "https://events-api.example/api/index.php";

    /**
     * Built over galleryArrayList; both places that change that list follow the change with
     * notifyDataSetChanged on this adapter.
     */
    public Gallery2Adapter galleryAdapter;
    private RecyclerView listGallery;
    private SpinKitView spinKitView;
    private LinearLayout noInternetLayout;
    private EventDatabase eventDatabase;
    private DAOFactory daoFactory;
    private GalleryDAOImplem galleryDAOImplem;
    private PhotoDAOImplem photoDAOImplem;
    /**
     * Backing list for the adapter. It is changed only on the UI thread, in the Volley error
     * listener and in onPostExecute.
     */
    private ArrayList<Gallery> galleryArrayList;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Turns on options-menu callbacks so onPrepareOptionsMenu below runs; onCreate sets the
        // same flag again.
        setHasOptionsMenu(true);


    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Removes every item from the shared menu, including ones the host activity added, so no
        // menu entries show while this screen is up.
        menu.clear();
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public MapGalleryFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates here; the views are looked up in onActivityCreated, once this layout is
        // part of the activity.
        View view = inflater.inflate(R.layout.fragment_map_gallery, container, false);


        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The database and DAOs must exist before getGallery runs, since both the parser and the
        // error fallback use them.
        eventDatabase = EventDatabase.getInstance(getActivity());
        daoFactory = new DAOFactory();

        photoDAOImplem = daoFactory.createPhotoDAOImplem();
        galleryDAOImplem = daoFactory.createGalleryDAOImplem();

        galleryArrayList = new ArrayList<>();


        // Found through the activity rather than the inflated view, which relies on this
        // fragment's layout already being in the activity's hierarchy at this point.
        listGallery = getActivity().findViewById(R.id.listMapGallery);

        spinKitView = getActivity().findViewById(R.id.spin_kit_gallery);
        noInternetLayout = getActivity().findViewById(R.id.no_internet_gallery);
        // Kept hidden until a load finishes with an empty list.
        noInternetLayout.setVisibility(View.GONE);


        galleryAdapter = new Gallery2Adapter(getContext(), galleryArrayList, new Gallery2Adapter.OnItemClickListener() {
            @Override public void onItemClick(Gallery gallery) {
                // Logs an interaction through AccesPageAPI before the gallery screen opens.
                new AccesPageAPI(getActivity(),18).addInteraction();
                Intent intent = new Intent(getActivity(), GalleryActivity.class);
                Bundle bundle = new Bundle();
                // GalleryActivity receives the gallery id and its name under the keys idGallery
                // and name.
                bundle.putInt("idGallery",gallery.getId());
                bundle.putString("name", gallery.getName());
                intent.putExtras(bundle);

                startActivity(intent);

            }
        });


        listGallery.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        listGallery.setLayoutManager(new LinearLayoutManager(getContext()));
        listGallery.setAdapter(galleryAdapter);

        // Starts the network load; the result arrives asynchronously, so the list stays empty
        // until a reply or an error comes back.
        getGallery();



    }
    private void getGallery(){
        // Volley delivers both listeners on the main thread, so they can touch views and the list
        // directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, API_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        // Parsing and the database writes go to a background task so the reply
                        // does not block the UI thread.
                        new parseGallery().execute(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The cached galleries replace the list only when the database holds some;
                        // otherwise whatever the list already shows is kept.
                        if (galleryDAOImplem.select(eventDatabase).size()>0) {

                            galleryArrayList.clear();
                            galleryArrayList.addAll(galleryDAOImplem.select(eventDatabase));
                            galleryAdapter.notifyDataSetChanged();
                        }
                        // With nothing cached and nothing loaded earlier, the panel is shown; for
                        // example, a first launch offline leaves size 0 and shows it.
                        if (galleryArrayList.size() == 0){
                            noInternetLayout.setVisibility(View.VISIBLE);
                        } else {
                            noInternetLayout.setVisibility(View.GONE);
                        }
                        spinKitView.setVisibility(View.GONE);
                    }
                }
        ) {
            // Sent as form fields of the POST body. The event id and token are read from stored
            // preferences each time the request is built.
            @Override
            protected Map<String, String> getParams() {

                // Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                // Adding All values to Params.
                params.put("action", "gallery_get_list");
                params.put("event", String.valueOf(PreferencesNorralix.getIdEvent(getContext())));
                params.put("token",PreferencesNorralix.getToken(getContext()));

                return params;
            }

        };

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }

    /**
     * Runs on the background thread of parseGallery. It returns the galleries in a new list, or
     * null for an error reply; the adapter's list takes them over in onPostExecute.
     */
    private ArrayList<Gallery> parseJSONgetGalleries(String jsonStr) throws JSONException {
        // Reads the envelope first. A missing error, error_name or total field throws
        // JSONException even when the reply is otherwise a success.
        JSONObject obj = new JSONObject(jsonStr);
        int error = obj.getInt("error");
        String error_name = obj.getString("error_name");
        int total = obj.getInt("total");

        if (error == 0){

            JSONArray jsonarr = obj.getJSONArray("results");
            ArrayList<Gallery> galleries = new ArrayList<>();
            // The loop is bounded by total, not by the array's length. With total 3 and only 2
            // results, the third getJSONObject throws after the first two galleries and their
            // photos have already been saved.
            for(int i = 0; i < total; i++) {
                JSONObject jsonobj = jsonarr.getJSONObject(i);

                Gallery gallery = new Gallery();
                int id = jsonobj.getInt("id");
                String name = jsonobj.getString("name");
                String image = jsonobj.getString("image");
                String thumb = jsonobj.getString("thumb");
                String date = jsonobj.getString("date");
                int num_photos = jsonobj.getInt("num_photos");


                gallery.setId(id);
                gallery.setName(name);
                gallery.setImage(image);
                gallery.setDate(date);
                gallery.setTotal(num_photos);
                gallery.setThumb(thumb);
                galleries.add(gallery);

                // Each gallery is written to the database before its photos, so the cache used by
                // the error listener keeps it even if a later item fails.
                galleryDAOImplem.insert(gallery,eventDatabase);

                Photo photo = new Photo();
                JSONArray gallery_photo = jsonobj.getJSONArray("gallery_photos");

                // Each entry of gallery_photos is read field by field and handed to the photo DAO
                // for storage.
                for (int k = 0; k<gallery_photo.length();k++){
                    JSONObject objPhoto = gallery_photo.getJSONObject(k);

                    int idp = objPhoto.getInt("id");
                    int user = objPhoto.getInt("user");
                    String imageP = objPhoto.getString("image");
                    String thumbP = objPhoto.getString("thumb");
                    String desc = objPhoto.getString("description");

                    photo.setId(idp);
                    photo.setUser(user);
                    photo.setImage(imageP);
                    photo.setDesc(desc);
                    photo.setThumb(thumbP);
                    photoDAOImplem.insert(photo,eventDatabase);
                }

            }
            // Holds only the galleries from this reply; onPostExecute copies them into
            // galleryArrayList.
            return galleries;
        } else {
            // Parsing runs on a background thread; toasts must be shown on the UI thread
            final Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, error_name, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        // Reached only when error is non-zero; null tells onPostExecute to keep the current list.
        return null;
    }
    /**
     * Takes one reply string in and gives the parsed galleries, or null, out. One task is started
     * per successful response.
     */
    private class parseGallery extends AsyncTask<String, String, ArrayList<Gallery>> {
        @Override
        protected ArrayList<Gallery> doInBackground(String... strings) {

            try {
                // Only the first argument is parsed; execute is always called with a single
                // response.
                return parseJSONgetGalleries(strings[0]);
            } catch (JSONException e) {
                // A malformed reply leaves the list as it was.
                e.printStackTrace();
            }

            return null;
        }
        @Override
        protected void onPostExecute(ArrayList<Gallery> galleries) {
            super.onPostExecute(galleries);
            // The reply can arrive after the fragment has been detached; in that case the views
            // are left untouched.
            if (isAdded() && getActivity() != null) {
                spinKitView.setVisibility(View.GONE);
                // A null result, from an error reply or bad JSON, keeps the current entries, so
                // the panel check below reflects those entries.
                if (galleries != null) {
                    galleryArrayList.clear();
                    galleryArrayList.addAll(galleries);
                }

                if (galleryArrayList.size()>0){
                    noInternetLayout.setVisibility(View.GONE);
                } else {
                    noInternetLayout.setVisibility(View.VISIBLE);
                }

                // The list is changed only here, on the UI thread, and the adapter told at once.
                galleryAdapter.notifyDataSetChanged();
            }

        }
    }
}
