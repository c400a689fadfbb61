/*
 * Loads one gallery's photos from the server and shows them in a vertical list. onCreate builds
 * the list and its adapter, then starts a POST request. The response comes back on the Volley
 * callback into parsePhotos, which keeps only the gallery whose id matches. It fills the shared
 * photos list, shows or hides the empty text, and tells the adapter to redraw. Both the adapter
 * and the parser read the same photos list.
 */
package com.norralix.gsii;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norralix.gsii.api.PreferencesNorralix;
import com.norralix.gsii.model.Photo;
import com.norralix.gsii.singleton.VolleySingleton;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the photos of the gallery whose id comes in the "idGallery" extra, under its "name" extra.
 * The Photo table keeps no gallery id, so the photos are asked from the server's gallery list.
 */
public class GalleryActivity extends AppCompatActivity {
    /**
     * The single endpoint. The "action" parameter in getParams chooses the server call.
     */
    private String API_URL = "https://events-api.example/api/index.php";

    /**
     * Written only by parsePhotos and read by the adapter, so after any change
     * notifyDataSetChanged must be called.
     */
    private final ArrayList<Photo> photos = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        setTitle(getIntent().getStringExtra("name"));

        RecyclerView list = findViewById(R.id.gallery_photos);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is anonymous and reads photos directly, with no list of its own.
        photoAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created.
                // Views are looked up again on each bind rather than cached.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Photo photo = photos.get(position);
                ((TextView) holder.itemView.findViewById(R.id.photo_desc)).setText(photo.getDesc());
                // A missing or empty image URL skips the Picasso load, so no request is made for
                // it.
                if (photo.getImage() != null && !photo.getImage().isEmpty()) {
                    Picasso.get().load(photo.getImage()).placeholder(R.drawable.ic_photo_placeholder).into((ImageView) holder.itemView.findViewById(R.id.photo_img));
                }
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        };
        list.setAdapter(photoAdapter);

        // Without the extra the id defaults to 0, so only a gallery whose id is 0 would match.
        getPhotos(getIntent().getIntExtra("idGallery", 0));
    }

    private void getPhotos(final int idGallery) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, API_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A malformed reply is only printed and the list stays as it was.
                            parsePhotos(response, idGallery);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Without a network the empty text stays showing.
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "gallery_get_list");
                // The event id and token come from the stored preferences, so a signed-in event is
                // needed for the server to answer.
                params.put("event", String.valueOf(PreferencesNorralix.getIdEvent(GalleryActivity.this)));
                params.put("token", PreferencesNorralix.getToken(GalleryActivity.this));
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void parsePhotos(String jsonStr, int idGallery) throws JSONException {
        JSONObject obj = new JSONObject(jsonStr);
        // Any non-zero error shows the server's error_name as a toast. It returns before the empty
        // text is updated.
        if (obj.getInt("error") != 0) {
            Toast.makeText(this, obj.getString("error_name"), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONArray results = obj.getJSONArray("results");
        // Every gallery in the reply is scanned and all but the one matching idGallery are
        // skipped. If two entries shared that id, the photos of both would be added.
        for (int i = 0; i < results.length(); i++) {
            JSONObject gallery = results.getJSONObject(i);
            if (gallery.getInt("id") != idGallery) {
                continue;
            }
            JSONArray galleryPhotos = gallery.getJSONArray("gallery_photos");
            for (int k = 0; k < galleryPhotos.length(); k++) {
                JSONObject objPhoto = galleryPhotos.getJSONObject(k);
                Photo photo = new Photo();
                // getString throws a JSONException if a photo lacks "image" or "description".
                // Photos already added stay in the list, but the list is not redrawn.
                photo.setImage(objPhoto.getString("image"));
                photo.setDesc(objPhoto.getString("description"));
                // Photos are appended without clearing the list first.
                photos.add(photo);
            }
        }
        // The empty text shows when no photo matched, including when the gallery was not found at
        // all.
        findViewById(R.id.gallery_empty).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        photoAdapter.notifyDataSetChanged();
    }
}
