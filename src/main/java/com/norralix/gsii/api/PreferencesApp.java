package com.norralix.gsii.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * App-wide helpers.
 */
public class PreferencesApp {

    /**
     * Opens the address in the browser.
     */
    public static void openUrl(String url, Activity activity) {
        // With no app able to open the address, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
