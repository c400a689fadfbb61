/*
 * Loads e-surveys from the local esurveys table, either all rows or one by id, and maps each row
 * through parseESurvey. Each method opens a readable database, walks the cursor and closes it
 * before returning.
 */
package com.norralix.gsii.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norralix.gsii.model.ESurvey;
import com.norralix.gsii.sqlite.EventDatabase;

import java.util.ArrayList;

/**
 * Reads the esurveys table. Its closed flag lives in the column the schema names "clsoed".
 */
public class ESurveysDAOImplem {

    /**
     * There is no ORDER BY, so rows come back in whatever order SQLite yields them; an empty table
     * gives an empty list.
     */
    public ArrayList<ESurvey> select(EventDatabase db) {
        SQLiteDatabase database = db.getReadableDatabase();
        ArrayList<ESurvey> eSurveys = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM esurveys", null);

        if (cursor.moveToFirst()) {
            do {
                eSurveys.add(parseESurvey(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return eSurveys;
    }

    /**
     * The e-survey with that id; with no such row, an empty ESurvey whose id is 0.
     */
    public ESurvey selectESurvey(EventDatabase db, int id) {
        SQLiteDatabase database = db.getReadableDatabase();
        // Made before the query so that a missing id returns a default ESurvey: id 0, closed 0,
        // and null name and desc. It never returns null.
        ESurvey eSurvey = new ESurvey();
        Cursor cursor = database.rawQuery("SELECT * FROM esurveys WHERE id = ?", new String[]{String.valueOf(id)});

        if (cursor.moveToFirst()) {
            eSurvey = parseESurvey(cursor);
        }
        cursor.close();

        return eSurvey;
    }

    private ESurvey parseESurvey(Cursor cursor) {
        ESurvey eSurvey = new ESurvey();

        eSurvey.setId(cursor.getInt(cursor.getColumnIndex("id")));
        eSurvey.setName(cursor.getString(cursor.getColumnIndex("name")));
        eSurvey.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
        eSurvey.setClosed(cursor.getInt(cursor.getColumnIndex("clsoed")));

        return eSurvey;
    }
}
