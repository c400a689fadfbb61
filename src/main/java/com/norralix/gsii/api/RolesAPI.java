/*
 * Requests the role and sub-role lists for the current event as form-encoded POST calls on the
 * shared Volley queue, and passes the raw response text to the IResult given at construction. Each
 * callback is tagged with the action name, so one IResult can tell which request answered. With a
 * null callback, results and errors are dropped.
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

import org.json.JSONException;

public class RolesAPI {

    /**
     * May be null; both listeners check it before notifying.
     */
    private IResult mResultCallback = null;
    private Context mContext;

    public RolesAPI(IResult resultCallback, Context context){
        mResultCallback = resultCallback;
        mContext = context;
    }

    /**
     * Enqueues the request and returns at once. The answer arrives later through the listeners,
     * which Volley runs on the main thread by default.
     */
    public void getRoles() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://events.example/api/index.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(mResultCallback != null) {
                            try {
                                // The action name is used as the tag, so the callback can route
                                // this response apart from the sub-role one. A JSONException
                                // thrown by the callback is caught and printed here, so it does
                                // not escape into Volley's delivery.
                                mResultCallback.notifySuccess("meetmap_get_roles", response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(mResultCallback != null) {
                    // Network failures and error status codes arrive here with the same tag as the
                    // success path.
                    mResultCallback.notifyError("meetmap_get_roles", error);
                }
            }
        }
        )
        {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the body, so the event id sent is the one
                // current at send time, not at enqueue time.
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "meetmap_get_roles");
                params.put("event", String.valueOf(PreferencesNorralix.getIdEvent(mContext)));
                return params;
            }
        };

        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }

    /**
     * Follows the same flow as getRoles; only the action name and its callback tag differ.
     */
    public void getSubRoles(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://events.example/api/index.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(mResultCallback != null) {
                            try {
                                mResultCallback.notifySuccess("meetmap_get_subroles", response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(mResultCallback != null) {
                    mResultCallback.notifyError("meetmap_get_subroles", error);
                }
            }
        }
        )
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "meetmap_get_subroles");
                params.put("event", String.valueOf(PreferencesNorralix.getIdEvent(mContext)));
                return params;
            }
        };

        // Goes through the same shared queue as getRoles, so both requests can be in flight at
        // once and answer in any order.
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }
}
