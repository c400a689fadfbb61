package com.norralix.gsii.singleton;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * One Volley queue for the whole process. When the system property "gsii.api" is set, every
 * request is sent to that address instead of the one it names (for a local stand-in server).
 */
public class VolleySingleton {

    public static VolleySingleton mInstance = null;
    private RequestQueue mRequestQueue;

    private VolleySingleton(Context context) {
        // The application context is used so the process-wide queue holds no activity.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                // Read on every request, so setting the property later still takes effect; when it
                // is set, the whole URL, path and query included, is replaced.
                return System.getProperty("gsii.api", originalUrl);
            }
        }));
    }

    /**
     * Synchronized so concurrent first calls build only one queue.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleySingleton(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }
}
