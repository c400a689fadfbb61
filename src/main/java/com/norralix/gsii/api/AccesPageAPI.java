/*
 * Builds a form-encoded Volley POST carrying the action add_page_access, the stored event id and
 * token, the page number and the platform name, and puts it on the app's shared request queue. The
 * constructor only stores the context and page number. addInteraction then builds and queues the
 * request.
 */
package com.norralix.gsii.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norralix.gsii.singleton.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs that the user opened a page of the app; the number identifies the page. The reply is not
 * used.
 */
public class AccesPageAPI {

    private Context mContext;
    private int page;

    public AccesPageAPI(Context context, int page) {
        mContext = context;
        this.page = page;
    }

    /**
     * Each call queues a separate POST, so calling it twice records the page twice. Both listeners
     * are empty, so success and failure alike leave no trace.
     */
    public void addInteraction() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://events.example/api/index.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }
        )
        {
            // Volley calls this when it builds the request body, so the event id and token are
            // read from preferences when the request is sent, not when this object is made.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "add_page_access");
                params.put("event", String.valueOf(PreferencesNorralix.getIdEvent(mContext)));
                params.put("token", PreferencesNorralix.getToken(mContext));
                params.put("page", String.valueOf(page));
                params.put("os", "android");
                return params;
            }
        };

        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }
}
