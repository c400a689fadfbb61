/*
 * Persists MapExhibitor records, an id plus an image value, in the exhibitor_map table. select
 * reads all rows through parseMapExhibitor, insert writes or overwrites one row, and delete clears
 * the table; each opens its database from the EventDatabase passed in.
 */
package com.norralix.gsii.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norralix.gsii.model.MapExhibitor;
import com.norralix.gsii.sqlite.EventDatabase;

import java.util.ArrayList;

public class MapExhibitorDAOImplem implements GenericDAO<MapExhibitor>{
    @Override
    public ArrayList<MapExhibitor> select(EventDatabase db) {
        SQLiteDatabase database;
        ArrayList<MapExhibitor> mapExhibitors;

        database = db.getReadableDatabase();
        mapExhibitors = new ArrayList<>();

        String query = "SELECT * FROM exhibitor_map";
        Cursor cursor = database.rawQuery(query, null);
        // No rows means moveToFirst fails and the empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                MapExhibitor mapExhibitor = parseMapExhibitor(cursor);
                mapExhibitors.add(mapExhibitor);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return mapExhibitors;
    }

    @Override
    public boolean insert(MapExhibitor item, EventDatabase db) {
        SQLiteDatabase database = db.getWritableDatabase();
        if (database == null)
            return false;

        ContentValues val = new ContentValues();

        val.put("id", item.getId());
        val.put("image", item.getImage());

        // INSERT OR REPLACE semantics: a row that clashes on a unique column is replaced by this
        // one.
        database.replace("exhibitor_map", null, val);

        return true;
    }

    @Override
    public boolean delete(EventDatabase db) {
        SQLiteDatabase database = db.getWritableDatabase();
        if (database == null)
            return false;

        // Empties the table without dropping it.
        database.execSQL("DELETE FROM exhibitor_map");
        return true;
    }

    /**
     * Converts the current cursor row only; select moves the cursor between calls.
     */
    private MapExhibitor parseMapExhibitor(Cursor cursor) {
        MapExhibitor mapExhibitor = new MapExhibitor();

        int id = cursor.getInt(cursor.getColumnIndex("id"));
        String image = cursor.getString(cursor.getColumnIndex("image"));

        mapExhibitor.setId(id);
        mapExhibitor.setImage(image);

        return mapExhibitor;
    }
}
