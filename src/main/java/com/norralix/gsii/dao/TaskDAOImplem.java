/*
 * Carries out the GenericDAO operations for tasks. select maps each row of task to a Task, insert
 * writes one Task with all seven columns, and delete clears the table. Each method opens the
 * database from the EventDatabase argument, and the class holds no state.
 */
package com.norralix.gsii.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norralix.gsii.model.Task;
import com.norralix.gsii.sqlite.EventDatabase;

import java.util.ArrayList;

/**
 * Maps rows of the task table, each linked to its challenge by the gamification column, to Task
 * objects and back.
 */
public class TaskDAOImplem implements GenericDAO<Task> {

    @Override
    public ArrayList<Task> select(EventDatabase db) {
        SQLiteDatabase database = db.getReadableDatabase();
        ArrayList<Task> tasks = new ArrayList<>();
        // Tasks from every challenge come back together, in SQLite's order; callers that need one
        // challenge's tasks must filter on getGamification().
        Cursor cursor = database.rawQuery("SELECT * FROM task", null);

        if (cursor.moveToFirst()) {
            do {
                Task task = new Task();

                task.setId(cursor.getInt(cursor.getColumnIndex("id")));
                task.setGamification(cursor.getInt(cursor.getColumnIndex("gamification")));
                task.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                task.setPoints(cursor.getInt(cursor.getColumnIndex("points")));
                task.setSource(cursor.getInt(cursor.getColumnIndex("source")));
                task.setPoints_user(cursor.getInt(cursor.getColumnIndex("points_user")));
                task.setDone(cursor.getInt(cursor.getColumnIndex("done")));

                tasks.add(task);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return tasks;
    }

    /**
     * replace removes any row that clashes on a unique key before inserting, so saving the same
     * task again rewrites it. The returned row id is ignored, so true only means a writable
     * database was found.
     */
    @Override
    public boolean insert(Task item, EventDatabase db) {
        SQLiteDatabase database = db.getWritableDatabase();
        if (database == null)
            return false;

        ContentValues val = new ContentValues();

        val.put("id", item.getId());
        val.put("gamification", item.getGamification());
        val.put("title", item.getTitle());
        val.put("points", item.getPoints());
        val.put("source", item.getSource());
        val.put("points_user", item.getPoints_user());
        val.put("done", item.getDone());

        database.replace("task", null, val);

        return true;
    }

    @Override
    public boolean delete(EventDatabase db) {
        SQLiteDatabase database = db.getWritableDatabase();
        if (database == null)
            return false;

        // Removes every task row at once.
        database.execSQL("DELETE FROM task");
        return true;
    }
}
