/*
 * Sets the window title and the heading to the message title format filled with the "name" extra.
 */
package com.norralix.gsii;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The chat with the attendee named in the "name" extra.
 */
public class MessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        String title = getString(R.string.message_title, getIntent().getStringExtra("name"));
        setTitle(title);
        ((TextView) findViewById(R.id.detail_title)).setText(title);
    }
}
