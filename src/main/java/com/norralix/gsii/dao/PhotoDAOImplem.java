/*
 * Carries out the GenericDAO operations for photos. select reads every row, insert writes one
 * photo, and delete empties the table. Each method opens the database from the EventDatabase
 * passed in, and the class keeps no state.
 */
package com.norralix.gsii.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norralix.gsii.model.Photo;
import com.norralix.gsii.sqlite.EventDatabase;

import java.util.ArrayList;

/**
 * Maps rows of the Photo table to Photo objects and back.
 */
public class PhotoDAOImplem implements GenericDAO<Photo> {

    @Override
    public ArrayList<Photo> select(EventDatabase db) {
        SQLiteDatabase database = db.getReadableDatabase();
        ArrayList<Photo> photos = new ArrayList<>();
        // There is no ORDER BY and no filter, so every stored photo comes back, in SQLite's order.
        Cursor cursor = database.rawQuery("SELECT * FROM Photo", null);

        if (cursor.moveToFirst()) {
            do {
                Photo photo = new Photo();

                photo.setId(cursor.getInt(cursor.getColumnIndex("id")));
                photo.setUser(cursor.getInt(cursor.getColumnIndex("user")));
                photo.setImage(cursor.getString(cursor.getColumnIndex("image")));
                photo.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
                photo.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));

                photos.add(photo);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return photos;
    }

    /**
     * replace keeps one row per photo id when the same photo is saved again.
     */
    @Override
    public boolean insert(Photo item, EventDatabase db) {
        // Returns false only when no writable database is obtained. The row id that replace
        // returns is not checked, so true does not prove the row was written.
        SQLiteDatabase database = db.getWritableDatabase();
        if (database == null)
            return false;

        ContentValues val = new ContentValues();

        val.put("id", item.getId());
        val.put("user", item.getUser());
        val.put("image", item.getImage());
        val.put("desc", item.getDesc());
        val.put("thumb", item.getThumb());

        database.replace("Photo", null, val);

        return true;
    }

    @Override
    public boolean delete(EventDatabase db) {
        // Removes every row because there is no WHERE clause; the photos stay gone until they are
        // inserted again.
        SQLiteDatabase database = db.getWritableDatabase();
        if (database == null)
            return false;

        database.execSQL("DELETE FROM Photo");
        return true;
    }
}
