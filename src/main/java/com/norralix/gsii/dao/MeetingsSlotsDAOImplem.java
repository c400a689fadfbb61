/*
 * Handles MeetingSlot rows in the meetingsSlot table, which has the same shape as meetings plus a
 * location column. select returns slots sorted by id, insert adds one row, delete clears the
 * table, and updateStatus rewrites the status of the row whose id matches the given item. Each
 * call fetches a database from the EventDatabase it receives.
 */
package com.norralix.gsii.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norralix.gsii.model.MeetingSlot;
import com.norralix.gsii.sqlite.EventDatabase;

import java.util.ArrayList;

public class MeetingsSlotsDAOImplem implements GenericDAO<MeetingSlot> {

    @Override
    public ArrayList<MeetingSlot> select(EventDatabase db) {
        SQLiteDatabase database = db.getReadableDatabase();
        ArrayList<MeetingSlot> meetings = new ArrayList<>();
        // ORDER BY id returns the list in ascending id order, so callers get slots in the same
        // sequence on every read.
        String query = "SELECT * FROM meetingsSlot ORDER BY id";
        Cursor cursor = database.rawQuery(query, null);

        // If the table is empty moveToFirst is false and an empty list comes back.
        if (cursor.moveToFirst()) {
            do {
                MeetingSlot meeting = new MeetingSlot();

                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String date = cursor.getString(cursor.getColumnIndex("date"));
                String time_start = cursor.getString(cursor.getColumnIndex("time_start"));
                String time_end =  cursor.getString(cursor.getColumnIndex("time_end"));
                String comment = cursor.getString(cursor.getColumnIndex("comment"));
                // location is the one column that meetings lacks; it is read here and written last
                // in insert.
                String location =  cursor.getString(cursor.getColumnIndex("location"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                int user_get =  cursor.getInt(cursor.getColumnIndex("user_get"));
                int user_set = cursor.getInt(cursor.getColumnIndex("user_set"));
                int user = cursor.getInt(cursor.getColumnIndex("user"));
                String sender = cursor.getString(cursor.getColumnIndex("sender"));


                meeting.setId(id);
                meeting.setDate(date);
                meeting.setTime_end(time_end);
                meeting.setTime_start(time_start);
                meeting.setComment(comment);
                meeting.setLocation(location);
                meeting.setStatus(status);
                meeting.setUser_get(user_get);
                meeting.setUser_set(user_set);
                meeting.setUser(user);
                meeting.setSender(sender);

                meetings.add(meeting);
            } while (cursor.moveToNext());

        }
        cursor.close();

        return meetings;
    }

    @Override
    public boolean insert(MeetingSlot item, EventDatabase db) {
        SQLiteDatabase database = db.getWritableDatabase();
        if (database == null)
            return false;

        ContentValues val = new ContentValues();

        val.put("id", item.getId());
        val.put("date", item.getDate());
        val.put("time_start", item.getTime_start());
        val.put("time_end", item.getTime_end());
        val.put("comment", item.getComment());
        val.put("status", item.getStatus());
        val.put("user_get",item.getUser_get());
        val.put("user_set", item.getUser_set());
        val.put("user", item.getUser());
        val.put("sender", item.getSender());
        val.put("location", item.getLocation());

        // This is insert, not replace: a row that breaks a unique constraint is not written and
        // SQLiteDatabase.insert returns -1, which is not read, so true is still returned.
        database.insert("meetingsSlot", null, val);

        return true;
    }

    @Override
    public boolean delete(EventDatabase db) {
        SQLiteDatabase database = db.getWritableDatabase();
        // Returns false only when getWritableDatabase yields null; otherwise all slots are
        // deleted.
        if (database != null) {
            database.execSQL("DELETE FROM meetingsSlot");
            return true;
        }

        return false;
    }

    public boolean updateStatus(EventDatabase db, MeetingSlot item, int status) {

        SQLiteDatabase database = db.getWritableDatabase();
        if (database == null)
            return false;

        // Builds the statement by concatenation: status 1 for an item with id 12 gives update
        // meetingsSlot set status = 1 where id = 12. An id with no matching row updates nothing,
        // and true is still returned.
        String query = "update meetingsSlot set status = " + status + " where id = " + item.getId();

        database.execSQL(query);

        return true;
    }

}
