/*
 * Loads every row of game_qr as a GameQR holding the id, the title and the scanned flag; the class
 * only reads and never writes.
 */
package com.norralix.gsii.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norralix.gsii.model.GameQR;
import com.norralix.gsii.sqlite.EventDatabase;

import java.util.ArrayList;

/**
 * Reads the game_qr table: the codes of the QR game and whether each was scanned.
 */
public class GameQRDAOImplem {

    public ArrayList<GameQR> select(EventDatabase db) {
        SQLiteDatabase database = db.getReadableDatabase();
        ArrayList<GameQR> codes = new ArrayList<>();
        // There is no ORDER BY, so the list follows SQLite's order. An empty table gives an empty
        // list, and the cursor is closed either way.
        Cursor cursor = database.rawQuery("SELECT * FROM game_qr", null);

        if (cursor.moveToFirst()) {
            do {
                GameQR code = new GameQR();

                code.setId(cursor.getInt(cursor.getColumnIndex("id")));
                code.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                code.setScanned(cursor.getInt(cursor.getColumnIndex("scanned")));

                codes.add(code);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return codes;
    }
}
