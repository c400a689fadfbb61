package com.norralix.gsii.api;

import com.android.volley.VolleyError;

import org.json.JSONException;

/**
 * Callback of the API classes: each reply or error comes tagged with the action that was sent.
 */
public interface IResult {
    /**
     * requestType is the action sent, so one listener can tell several calls apart.
     */
    void notifySuccess(String requestType, String response) throws JSONException;
    void notifyError(String requestType, VolleyError error);
}
