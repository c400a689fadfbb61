package com.norralix.gsii.model;

/**
 * One meeting in a slot, as stored in the meetingsSlot table: a meeting with a location.
 */
public class MeetingSlot extends Meeting {

    /**
     * The only field this adds; all the others come from Meeting.
     */
    private String location;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
