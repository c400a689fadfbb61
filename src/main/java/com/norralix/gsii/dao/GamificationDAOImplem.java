/*
 * Copies rows of the gamification table into Gamification objects and writes them back, fetching a
 * readable or writable database from the EventDatabase on each call. Rows are mapped column by
 * column inline in select, and insert writes the same six columns, so a new column must be added
 * in both places.
 */
package com.norralix.gsii.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norralix.gsii.model.Gamification;
import com.norralix.gsii.sqlite.EventDatabase;

import java.util.ArrayList;

public class GamificationDAOImplem implements GenericDAO<Gamification>{

    @Override
    public ArrayList<Gamification> select(EventDatabase db) {
        SQLiteDatabase database = db.getReadableDatabase();
        ArrayList<Gamification> gamifications = new ArrayList<>();
        String query = "SELECT * FROM gamification";
        Cursor cursor = database.rawQuery(query,null);

        // An empty result makes moveToFirst false and leaves the list empty; otherwise each row is
        // visited once in cursor order.
        if (cursor.moveToFirst()) {
            do {
                Gamification gamification = new Gamification();

                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String desc = cursor.getString(cursor.getColumnIndex("desc"));
                int tasks = cursor.getInt(cursor.getColumnIndex("tasks"));
                // The task list is stored as a single text column and passed on as text without
                // being split.
                String taskArray = cursor.getString(cursor.getColumnIndex("task_array"));
                int module = cursor.getInt(cursor.getColumnIndex("module"));

                gamification.setId(id);
                gamification.setTitle(title);
                gamification.setDesc(desc);
                gamification.setTasks(tasks);
                gamification.setTask_array(taskArray);
                gamification.setModule(module);

                gamifications.add(gamification);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return gamifications;
    }

    @Override
    public boolean insert(Gamification item, EventDatabase db) {
        SQLiteDatabase database = db.getWritableDatabase();
        if (database == null)
            return false;

        ContentValues val = new ContentValues();

        val.put("id", item.getId());
        val.put("title", item.getTitle());
        val.put("desc", item.getDesc());
        val.put("tasks", item.getTasks());
        val.put("task_array", item.getTask_array());
        val.put("module", item.getModule());

        // INSERT OR REPLACE: an item whose values clash with an existing row on a unique column
        // overwrites that row.
        database.replace("gamification", null, val);

        return true;
    }

    @Override
    public boolean delete(EventDatabase db) {
        SQLiteDatabase database = db.getWritableDatabase();
        if (database == null)
            return false;

        // Clears all rows while keeping the table definition.
        database.execSQL("DELETE FROM gamification");
        return true;
    }
}
