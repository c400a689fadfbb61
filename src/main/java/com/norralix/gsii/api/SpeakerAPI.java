/*
 * Posts a speaker-list request for the current event through the shared Volley queue. It sends the
 * event id, the saved token and the device language, and passes the raw response, tagged with the
 * action name, to the IResult given at construction.
 */
package com.norralix.gsii.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norralix.gsii.singleton.VolleySingleton;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public class SpeakerAPI {

    private IResult mResultCallback = null;
    private Context mContext;

    public SpeakerAPI(IResult resultCallback, Context context){
        mResultCallback = resultCallback;
        mContext = context;
    }

    /**
     * Returns right after enqueueing; the response reaches mResultCallback later, or nowhere if it
     * is null.
     */
    public void getSpeakers() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://events.example/api/index.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(mResultCallback != null) {
                            try {
                                mResultCallback.notifySuccess("e_speaker_get_event", response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(mResultCallback != null) {
                    mResultCallback.notifyError("e_speaker_get_event", error);
                }
            }
        }
        )
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "e_speaker_get_event");
                params.put("event", String.valueOf(PreferencesNorralix.getIdEvent(mContext)));
                // Sends an empty string when no token has been saved.
                params.put("token", PreferencesNorralix.getToken(mContext));
                // Sends only the two-letter language code of the device locale, such as "en",
                // without any country part.
                params.put("lang", Locale.getDefault().getLanguage());
                return params;
            }
        };

        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }
}
