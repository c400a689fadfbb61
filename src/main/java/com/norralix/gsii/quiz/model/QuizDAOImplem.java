/*
 * Reads the quiz table into Quiz objects. select returns every row in cursor order, and selectQuiz
 * returns the single row for an id. Both map rows through parseQuiz, which looks columns up by
 * name, so the table's column order does not matter. Each method opens the readable database and
 * closes its cursor before returning.
 */
package com.norralix.gsii.quiz.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norralix.gsii.sqlite.EventDatabase;

import java.util.ArrayList;

/**
 * Reads the quiz table.
 */
public class QuizDAOImplem {

    public ArrayList<Quiz> select(EventDatabase db) {
        SQLiteDatabase database = db.getReadableDatabase();
        ArrayList<Quiz> quizzes = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM quiz", null);

        // On an empty table moveToFirst is false and the result is an empty list, not null.
        if (cursor.moveToFirst()) {
            do {
                quizzes.add(parseQuiz(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return quizzes;
    }

    /**
     * The quiz with that id; with no such row, an empty Quiz whose id is 0.
     */
    public Quiz selectQuiz(EventDatabase db, int id) {
        SQLiteDatabase database = db.getReadableDatabase();
        Quiz quiz = new Quiz();
        // The id goes in as a bound argument rather than concatenated into the SQL.
        Cursor cursor = database.rawQuery("SELECT * FROM quiz WHERE id = ?", new String[]{String.valueOf(id)});

        if (cursor.moveToFirst()) {
            quiz = parseQuiz(cursor);
        }
        cursor.close();

        return quiz;
    }

    private Quiz parseQuiz(Cursor cursor) {
        Quiz quiz = new Quiz();

        quiz.setId(cursor.getInt(cursor.getColumnIndex("id")));
        quiz.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        quiz.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
        quiz.setMaked(cursor.getInt(cursor.getColumnIndex("maked")));
        quiz.setClosed(cursor.getInt(cursor.getColumnIndex("closed")));

        return quiz;
    }
}
