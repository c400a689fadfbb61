/*
 * Reads and writes Meeting rows in the meetings table and lets the status of a single meeting be
 * changed in place. select maps all ten columns to one Meeting per row, insert adds one row,
 * delete clears the table, and updateStatus rewrites one row's status by id. Each method asks the
 * EventDatabase for a database on every call.
 */
package com.norralix.gsii.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norralix.gsii.model.Meeting;
import com.norralix.gsii.sqlite.EventDatabase;

import java.util.ArrayList;

public class MeetingsDAOImplem implements GenericDAO<Meeting> {

    @Override
    public ArrayList<Meeting> select(EventDatabase db) {
        SQLiteDatabase database = db.getReadableDatabase();
        ArrayList<Meeting> meetings = new ArrayList<>();
        String query = "SELECT * FROM meetings";
        Cursor cursor = database.rawQuery(query, null);

        // An empty table gives an empty list because moveToFirst returns false.
        if (cursor.moveToFirst()) {
            do {
                Meeting meeting = new Meeting();

                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String date = cursor.getString(cursor.getColumnIndex("date"));
                String time_start = cursor.getString(cursor.getColumnIndex("time_start"));
                String time_end =  cursor.getString(cursor.getColumnIndex("time_end"));
                String comment = cursor.getString(cursor.getColumnIndex("comment"));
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
    public boolean insert(Meeting item, EventDatabase dbHelper) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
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

        // This is a plain insert, not replace: if the values break a unique constraint,
        // SQLiteDatabase.insert returns -1 and keeps the existing row, and this method still
        // returns true because that value is not read.
        database.insert("meetings", null, val);

        return true;
    }

    @Override
    public boolean delete(EventDatabase db) {

        SQLiteDatabase database = db.getWritableDatabase();
        // Returns false only when no writable database is available; otherwise every row is
        // removed.
        if (database != null) {
            database.execSQL("DELETE FROM meetings");
            return true;
        }

        return false;
    }

    public boolean updateStatus(EventDatabase dbHelper, Meeting item, int status) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database == null)
            return false;

        // The status and id are concatenated into the SQL text; for status 2 and an item with id 7
        // the statement is update meetings set status = 2 where id = 7.
        String query = "update meetings set status = " + status + " where id = " + item.getId();

        // When no row has that id nothing changes, yet the method still returns true.
        database.execSQL(query);

        return true;
    }

}
