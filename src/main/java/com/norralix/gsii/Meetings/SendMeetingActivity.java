/*
 * Builds the meeting request screen for one attendee. The attendee is looked up in the local
 * database by the "user" extra, and the title comes from a format string that is given the
 * attendee's full name. Subclasses change only that format string through titleFormat().
 */
package com.norralix.gsii.Meetings;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norralix.gsii.R;
import com.norralix.gsii.dao.DAOFactory;
import com.norralix.gsii.model.Attendee;
import com.norralix.gsii.sqlite.EventDatabase;

/**
 * The meeting request to the attendee whose id comes in the "user" extra.
 */
public class SendMeetingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // Without the extra the lookup is made for id 0.
        Attendee attendee = new DAOFactory().createAttendeeDAO().selectAttendee(EventDatabase.getInstance(this), getIntent().getIntExtra("user", 0));
        // The trim drops the space when a name part is empty: "Ana" with an empty last name gives
        // "Ana " and then "Ana".
        String title = getString(titleFormat(), (attendee.getName(this) + " " + attendee.getLastName(this)).trim());
        setTitle(title);
        ((TextView) findViewById(R.id.detail_title)).setText(title);
    }

    /**
     * The format must take one argument, the full name.
     */
    protected int titleFormat() {
        return R.string.meeting_title;
    }
}
