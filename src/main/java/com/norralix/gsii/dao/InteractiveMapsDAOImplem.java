/*
 * Stores and loads InteractiveMap entries in the interactive_map table, each row carrying an
 * image, a point id, a description, a number, a type, x and y coordinates and an array_points
 * text. select builds one object per row, insert writes or overwrites one row, and delete removes
 * them all. Each method gets its database from the EventDatabase it is given.
 */
package com.norralix.gsii.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norralix.gsii.model.InteractiveMap;
import com.norralix.gsii.sqlite.EventDatabase;

import java.util.ArrayList;

public class InteractiveMapsDAOImplem implements GenericDAO<InteractiveMap>{
    @Override
    public ArrayList<InteractiveMap> select(EventDatabase db) {
        SQLiteDatabase database = db.getReadableDatabase();
        ArrayList<InteractiveMap> interactiveMaps = new ArrayList<>();
        String query = "SELECT * FROM interactive_map";
        // The query has no ORDER BY and no selection arguments, so it returns all rows in whatever
        // order SQLite yields them.
        Cursor cursor = database.rawQuery(query,null);

        // With no rows moveToFirst is false and the empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                InteractiveMap iMap = new InteractiveMap();

                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String image = cursor.getString(cursor.getColumnIndex("image"));
                int idPoint = cursor.getInt(cursor.getColumnIndex("idPoint"));
                String desc = cursor.getString(cursor.getColumnIndex("desc"));
                String number = cursor.getString(cursor.getColumnIndex("number"));
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                int x = cursor.getInt(cursor.getColumnIndex("x"));
                int y = cursor.getInt(cursor.getColumnIndex("y"));
                // array_points is kept as raw text and handed to setPointsArray unchanged.
                String array_points = cursor.getString(cursor.getColumnIndex("array_points"));

                iMap.setId(id);
                iMap.setImage(image);
                iMap.setIdPoint(idPoint);
                iMap.setDesc(desc);
                iMap.setNumber(number);
                iMap.setType(type);
                iMap.setX(x);
                iMap.setY(y);
                iMap.setPointsArray(array_points);

                interactiveMaps.add(iMap);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return interactiveMaps;

    }

    @Override
    public boolean insert(InteractiveMap item, EventDatabase db) {
        SQLiteDatabase database = db.getWritableDatabase();

        ContentValues val = new ContentValues();

        val.put("id", item.getId());
        val.put("image", item.getImage());
        val.put("idPoint", item.getIdPoint());
        val.put("desc", item.getDesc());
        val.put("number", item.getNumber());
        val.put("type", item.getType());
        val.put("x", item.getX());
        val.put("y", item.getY());
        val.put("array_points", item.getPointsArray());

        // replace becomes INSERT OR REPLACE, so a clash on a unique column swaps the old row for
        // this one; the method returns true once the call is made.
        database.replace("interactive_map", null, val);

        return true;
    }

    @Override
    public boolean delete(EventDatabase db) {
        SQLiteDatabase database = db.getWritableDatabase();
        if (database == null)
            return false;

        // Deletes every row; the table itself remains for later inserts.
        database.execSQL("DELETE FROM interactive_map");

        return true;
    }
}
