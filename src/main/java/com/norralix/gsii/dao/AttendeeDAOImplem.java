/*
 * Turns rows of the Attendee table into Attendee objects and writes back the two columns the user
 * edits. Every read goes through select, which runs a query with bound arguments and maps each row
 * with parseAttendee. Both writes go through update, which changes one row by id. Each call opens
 * the database from the EventDatabase passed in, and the class keeps no state of its own.
 */
package com.norralix.gsii.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norralix.gsii.model.Attendee;
import com.norralix.gsii.sqlite.EventDatabase;

import java.util.ArrayList;

/**
 * Reads attendees from the Attendee table and stores the user's favourite flag and note on them.
 */
public class AttendeeDAOImplem {

    /**
     * The attendee with that id; with no such row, an empty Attendee whose id is 0.
     */
    public Attendee selectAttendee(EventDatabase db, int id) {
        // The id is bound as a query argument rather than pasted into the SQL; when several rows
        // match, only the first one returned is kept.
        ArrayList<Attendee> attendees = select(db, "SELECT * FROM Attendee WHERE id = ?", String.valueOf(id));
        return attendees.isEmpty() ? new Attendee() : attendees.get(0);
    }

    /**
     * The attendees the user marked as favourite.
     */
    public ArrayList<Attendee> selectFavorites(EventDatabase db) {
        // Sorted by the stored name column, not by any dynamic name value that
        // Attendee.getName(Context) might show instead.
        return select(db, "SELECT * FROM Attendee WHERE is_favorite = 1 ORDER BY name");
    }

    /**
     * A few stored attendees in random order, suggested on a profile.
     */
    public ArrayList<Attendee> getRandomAttendees(EventDatabase db) {
        // Returns at most 10 rows, or fewer when the table holds fewer. A new order is drawn on
        // each call, so two calls can give different lists.
        return select(db, "SELECT * FROM Attendee ORDER BY RANDOM() LIMIT 10");
    }

    /**
     * selectFavorites matches is_favorite = 1 only. So setFavorite(db, 7, 1) adds attendee 7 to
     * that list, and any other number, such as 0, removes it.
     */
    public boolean setFavorite(EventDatabase db, int id, int favorite) {
        ContentValues val = new ContentValues();
        val.put("is_favorite", favorite);
        return update(db, id, val);
    }

    public boolean setNote(EventDatabase db, int id, String note) {
        ContentValues val = new ContentValues();
        val.put("note", note);
        return update(db, id, val);
    }

    /**
     * The count of changed rows is not read, so true comes back even when no attendee has that id.
     * False comes back only when no writable database is returned.
     */
    private boolean update(EventDatabase db, int id, ContentValues val) {
        SQLiteDatabase database = db.getWritableDatabase();
        if (database == null)
            return false;

        database.update("Attendee", val, "id = ?", new String[]{String.valueOf(id)});
        return true;
    }

    /**
     * When no args are given, the empty varargs array binds nothing, which suits the queries that
     * have no placeholder. The cursor is closed once every row has been mapped.
     */
    private ArrayList<Attendee> select(EventDatabase db, String query, String... args) {
        SQLiteDatabase database = db.getReadableDatabase();
        ArrayList<Attendee> attendees = new ArrayList<>();
        Cursor cursor = database.rawQuery(query, args);

        if (cursor.moveToFirst()) {
            do {
                attendees.add(parseAttendee(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return attendees;
    }

    /**
     * A NULL text column reads as "", as the profile compares and trims these values.
     */
    private Attendee parseAttendee(Cursor cursor) {
        Attendee attendee = new Attendee();

        attendee.setId(cursor.getInt(cursor.getColumnIndex("id")));
        attendee.setName(text(cursor, "name"));
        attendee.setLastname(text(cursor, "lastname"));
        attendee.setDescription(text(cursor, "description"));
        attendee.setImg(text(cursor, "img"));
        attendee.setWeb(text(cursor, "web"));
        attendee.setContactmail(text(cursor, "contactmail"));
        attendee.setLinkedin(text(cursor, "linkedin"));
        attendee.setTwitter(text(cursor, "twitter"));
        attendee.setInstagram(text(cursor, "instagram"));
        attendee.setFacebook(text(cursor, "facebook"));
        attendee.setYoutube(text(cursor, "youtube"));
        attendee.setBehance(text(cursor, "behance"));
        attendee.setSoundcloud(text(cursor, "soundcloud"));
        attendee.setVip(cursor.getInt(cursor.getColumnIndex("is_vip")));
        attendee.setSponsor(cursor.getInt(cursor.getColumnIndex("is_sponsor")));
        attendee.setExhibitor(cursor.getInt(cursor.getColumnIndex("is_exhibitor")));
        attendee.setFavorite(cursor.getInt(cursor.getColumnIndex("is_favorite")));
        attendee.setNetworking(cursor.getInt(cursor.getColumnIndex("networking")));
        attendee.setNote(text(cursor, "note"));
        attendee.setDynamic_fields(text(cursor, "dynamic_fields"));

        return attendee;
    }

    private String text(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndex(column));
        return value == null ? "" : value;
    }
}
