/*
 * Maps the Gallery table to Gallery objects and back, opening the database through the given
 * EventDatabase on every call rather than holding a connection. select reads every row through
 * parseGallery, insert writes or overwrites one row from the item's six values, and delete empties
 * the table.
 */
package com.norralix.gsii.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norralix.gsii.model.Gallery;
import com.norralix.gsii.sqlite.EventDatabase;

import java.util.ArrayList;

public class GalleryDAOImplem implements GenericDAO<Gallery>{

    public GalleryDAOImplem() {
    }

    @Override
    public ArrayList<Gallery> select(EventDatabase db) {
        SQLiteDatabase database;
        ArrayList<Gallery> galleries;

        database = db.getReadableDatabase();
        galleries = new ArrayList<>();

        String query = "SELECT * FROM Gallery";
        Cursor cursor = database.rawQuery(query, null);
        // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                Gallery gallery = parseGallery(cursor);
                galleries.add(gallery);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return galleries;
    }

    @Override
    public boolean insert(Gallery item, EventDatabase db) {
        SQLiteDatabase database = db.getWritableDatabase();
        if (database == null)
            return false;

        ContentValues val = new ContentValues();

        val.put("id", item.getId());
        val.put("name", item.getName());
        val.put("image", item.getImage());
        val.put("thumb", item.getThumb());
        val.put("date", item.getDate());
        val.put("total", item.getTotal());

        // replace issues INSERT OR REPLACE, so a row that clashes with an existing one on a unique
        // column takes its place instead of failing.
        database.replace("Gallery", null, val);

        return true;
    }

    @Override
    public boolean delete(EventDatabase db) {
        SQLiteDatabase database = db.getWritableDatabase();
        if (database == null)
            return false;

        // Removes every row but keeps the table, so later inserts still work.
        database.execSQL("DELETE FROM Gallery");
        return true;
    }

    /**
     * Reads only the row the cursor is currently on, looking each column up by name so the column
     * order in the table does not matter; the caller advances the cursor.
     */
    private Gallery parseGallery(Cursor cursor) {
        Gallery gallery = new Gallery();

        int id = cursor.getInt(cursor.getColumnIndex("id"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String image = cursor.getString(cursor.getColumnIndex("image"));
        String thumb = cursor.getString(cursor.getColumnIndex("thumb"));
        String date = cursor.getString(cursor.getColumnIndex("date"));
        int total = cursor.getInt(cursor.getColumnIndex("total"));

        gallery.setId(id);
        gallery.setName(name);
        gallery.setImage(image);
        gallery.setThumb(thumb);
        gallery.setDate(date);
        gallery.setTotal(total);

        return gallery;
    }
}
