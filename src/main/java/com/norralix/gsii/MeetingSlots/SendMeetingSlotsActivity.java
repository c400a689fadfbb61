package com.norralix.gsii.MeetingSlots;

import com.norralix.gsii.Meetings.SendMeetingActivity;
import com.norralix.gsii.R;

/**
 * The meeting request in a slot, to the attendee whose id comes in the "user" extra.
 */
public class SendMeetingSlotsActivity extends SendMeetingActivity {

    /**
     * The screen and attendee lookup are those of SendMeetingActivity, and only the title format
     * differs.
     */
    @Override
    protected int titleFormat() {
        return R.string.meeting_slots_title;
    }
}
