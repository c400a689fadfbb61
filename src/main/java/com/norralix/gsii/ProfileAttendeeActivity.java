/*
 * Loads the profile fragment for the attendee given by the "idAttendee" extra into
 * profile_container. It does so only on a fresh start, with 0 when the extra is missing.
 */
package com.norralix.gsii;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the profile of the attendee whose id comes in the "idAttendee" extra.
 */
public class ProfileAttendeeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_attendee);

        // After a restart the fragment manager restores the existing fragment, so adding another
        // here would stack a second profile.
        if (savedInstanceState == null) {
            // Clears the fragment's static interacted flag before a new profile is shown.
            ProfileAttendeeNewFragment.interacted = false;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.profile_container, ProfileAttendeeNewFragment.newInstance(getIntent().getIntExtra("idAttendee", 0)))
                    .commit();
        }
    }
}
