package com.norralix.gsii.DynamicJoin;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One field of the event's dynamic form: its definition (title, type, ref of the plain attendee
 * column it stands for, where it shows) and the value typed or chosen for it. A choice field
 * stores option ids: one for single choice (type 2), comma-separated for multiple choice (type 6).
 */
public class Join {

    private int id;
    /**
     * These start as empty strings and an empty list, so a Join filled with nothing reads as empty
     * rather than null.
     */
    private String title = "";
    private int type;
    private String ref = "";
    private int is_required;
    private int at_join;
    private int at_edit_profile;
    private int at_profile;
    private int is_main;
    private String value = "";
    private ArrayList<JoinOption> join_options = new ArrayList<>();
    // The picture picked for a photo field; it is not stored as JSON.
    private transient Bitmap bitmap;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getRef() {
        return ref;
    }

    public int getRequired() {
        return is_required;
    }

    public int getAt_join() {
        return at_join;
    }

    public int getAt_edit_profile() {
        return at_edit_profile;
    }

    public int getAt_profile() {
        return at_profile;
    }

    public int getIs_main() {
        return is_main;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * This returns the live list, so changes made through it change this field.
     */
    public ArrayList<JoinOption> getJoinOptions() {
        return join_options;
    }

    /**
     * This is null until a picture has been set for a photo field.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
