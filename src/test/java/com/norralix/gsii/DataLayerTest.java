/*
 * Tests the storage layer: the DAOs over EventDatabase, the schema upgrade, and the values kept by
 * PreferencesNorralix. Each test starts by dropping the EventDatabase singleton, so every DAO call
 * works on a database opened for that test's application. The helpers are row, which inserts raw
 * rows; storeTwiceThenDelete, which round-trips items through a replacing DAO; and tables, which
 * lists the schema's tables. Items are compared through their Gson JSON, so every serialized field
 * must match, not just the id.
 */
package com.norralix.gsii;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;

import com.google.gson.Gson;
import com.norralix.gsii.DynamicJoin.Join;
import com.norralix.gsii.api.PreferencesNorralix;
import com.norralix.gsii.dao.*;
import com.norralix.gsii.model.*;
import com.norralix.gsii.quiz.model.Quiz;
import com.norralix.gsii.quiz.model.QuizDAOImplem;
import com.norralix.gsii.sqlite.EventDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Gson gson = new Gson();
    private Context context;
    private EventDatabase db;

    @Before
    public void setUp() {
        EventDatabase.mInstance = null;
        context = RuntimeEnvironment.getApplication();
        db = EventDatabase.getInstance(context);
    }

    /**
     * pairs alternates column and value: ("id", 5, "name", "x") stores id '5' and name 'x'. Every
     * value is stored as its string form, and an odd count throws on pairs[i + 1]. The assertion
     * fails the test when insert returns -1.
     */
    private void row(String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        assertNotEquals(-1, db.getWritableDatabase().insert(table, null, values));
    }

    @Test
    public void selectByIdReadsTheRowOrGivesIdZero() {
        row("Attendee", "id", 5, "name", "Ana");
        // The esurveys column really is named clsoed, and the value stored there is what getClosed
        // reads back below.
        row("esurveys", "id", 3, "name", "Feedback", "desc", "How was it?", "clsoed", 1);
        row("quiz", "id", 4, "title", "Trivia", "desc", "Ten questions", "maked", 1, "closed", 1);

        // For all three DAOs an unknown id gives an object whose id is 0, not null.
        assertEquals(0, new AttendeeDAOImplem().selectAttendee(db, 99).getId());
        assertEquals(0, new ESurveysDAOImplem().selectESurvey(db, 99).getId());
        assertEquals(0, new QuizDAOImplem().selectQuiz(db, 99).getId());

        Attendee attendee = new AttendeeDAOImplem().selectAttendee(db, 5);
        assertEquals(5, attendee.getId());
        assertEquals("Ana", attendee.getName(context));
        // An Attendee row stored without a note reads back as an empty string, not null.
        assertEquals("", attendee.getNote());

        ESurvey survey = new ESurveysDAOImplem().selectESurvey(db, 3);
        assertEquals(Arrays.asList(3, "Feedback", "How was it?", 1),
                Arrays.asList(survey.getId(), survey.getName(), survey.getDesc(), survey.getClosed()));
        Quiz quiz = new QuizDAOImplem().selectQuiz(db, 4);
        assertEquals(Arrays.asList(4, "Trivia", "Ten questions", 1, 1),
                Arrays.asList(quiz.getId(), quiz.getTitle(), quiz.getDesc(), quiz.getMaked(), quiz.getClosed()));
    }

    /** Stores the item built from json with %1$s = 1, then again with 2 under the same key; deletes. */
    private <T> void storeTwiceThenDelete(GenericDAO<T> dao, Class<T> type, String json) {
        // Every %1$s takes the same number, so the first item has values ending in 1 and the
        // second values ending in 2, while fields without %1$s stay the same in both. For example,
        // the gallery total goes from 11 to 12 while id stays 7.
        dao.insert(gson.fromJson(String.format(json, 1), type), db);
        T second = gson.fromJson(String.format(json, 2), type);
        dao.insert(second, db);
        List<T> stored = dao.select(db);
        // One row after two inserts means the second item replaced the first; the JSON comparison
        // then checks that every field of the second item was stored and read back.
        assertEquals(1, stored.size());
        assertEquals(gson.toJson(second), gson.toJson(stored.get(0)));
        // delete takes no item and must empty the whole table.
        dao.delete(db);
        assertTrue(dao.select(db).isEmpty());
    }

    @Test
    public void replacingDaosReadEveryFieldBackAndKeepOneRowPerKey() {
        storeTwiceThenDelete(new GalleryDAOImplem(), Gallery.class,
                "{id:7,name:'Day %1$s',image:'i%1$s.png',thumb:'t%1$s.png',date:'2024-05-0%1$s',total:1%1$s}");
        storeTwiceThenDelete(new GamificationDAOImplem(), Gamification.class,
                "{id:9,title:'Hunt %1$s',desc:'Find %1$s',tasks:%1$s,task_array:'[%1$s]',module:4%1$s}");
        storeTwiceThenDelete(new InteractiveMapsDAOImplem(), InteractiveMap.class,
                "{idPoint:11,id:6%1$s,image:'m%1$s.png',desc:'Hall %1$s',number:'A%1$s',type:%1$s,x:10%1$s,y:20%1$s,pointsArray:'[%1$s,%1$s]'}");
        storeTwiceThenDelete(new MapExhibitorDAOImplem(), MapExhibitor.class, "{id:12,image:'e%1$s.png'}");
    }

    @Test
    public void meetingsAreStoredAndUpdateStatusChangesOnlyTheMatchingRow() {
        MeetingsDAOImplem meetings = new MeetingsDAOImplem();
        // Gson accepts the unquoted names and single-quoted strings used in these literals.
        Meeting[] m = gson.fromJson("[{id:1,date:'05-01',time_start:'10:00',time_end:'10:30',comment:'Coffee',status:0,"
                + "user_get:2,user_set:3,user:4,sender:'Ana'},{id:2,date:'05-02',time_start:'11:00',time_end:'11:15',"
                + "comment:'Demo',status:0,user_get:5,user_set:6,user:7,sender:'Bo'}]", Meeting[].class);
        meetings.insert(m[0], db);
        meetings.insert(m[1], db);
        // select must give back both meetings in insertion order with every field unchanged.
        assertEquals(gson.toJson(m), gson.toJson(meetings.select(db)));
        // Only m[0] is set to status 2. The expected array is edited the same way, so the
        // comparison also proves that m[1] kept status 0.
        meetings.updateStatus(db, m[0], 2);
        m[0].setStatus(2);
        assertEquals(gson.toJson(m), gson.toJson(meetings.select(db)));

        MeetingsSlotsDAOImplem slots = new MeetingsSlotsDAOImplem();
        MeetingSlot[] s = gson.fromJson("[{id:3,date:'05-01',time_start:'09:00',time_end:'09:20',comment:'Intro',"
                + "location:'Table 4',status:0,user_get:2,user_set:3,user:4,sender:'Ana'},{id:4,date:'05-03',time_start:"
                + "'12:00',time_end:'12:20',comment:'Lunch',location:'Table 9',status:1,user_get:5,user_set:6,user:7}]",
                MeetingSlot[].class);
        // Slots go in reversed but must come back as s[0] then s[1], so select orders them by
        // something other than insertion; s[0] has both the lower id and the earlier date.
        slots.insert(s[1], db);
        slots.insert(s[0], db);
        assertEquals(gson.toJson(s), gson.toJson(slots.select(db)));
        slots.updateStatus(db, s[0], 3);
        s[0].setStatus(3);
        assertEquals(gson.toJson(s), gson.toJson(slots.select(db)));

        meetings.delete(db);
        slots.delete(db);
        assertTrue(meetings.select(db).isEmpty());
        assertTrue(slots.select(db).isEmpty());
    }

    @Test
    public void attendeeFavouritesNotesAndSuggestions() {
        AttendeeDAOImplem dao = new AttendeeDAOImplem();
        row("Attendee", "id", 1, "name", "Carla", "is_favorite", 0);
        row("Attendee", "id", 2, "name", "Bruno", "is_favorite", 0);
        row("Attendee", "id", 3, "name", "Alba", "is_favorite", 0);

        // setFavorite takes the attendee id and the flag value, here 1 for rows 2 and 3.
        dao.setFavorite(db, 2, 1);
        dao.setFavorite(db, 3, 1);
        dao.setNote(db, 2, "Met at the stand");
        assertEquals(1, dao.selectAttendee(db, 2).getFavorite());
        assertEquals("Met at the stand", dao.selectAttendee(db, 2).getNote());
        // The favourites leave out row 1 and come back as 3 then 2, not in insertion order; row
        // 3's name sorts before row 2's.
        assertEquals(Arrays.asList(3, 2), ids(dao.selectFavorites(db)));
        // The suggestions are compared as a set, so any order passes, but they must include all
        // three rows, favourites among them.
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), new HashSet<>(ids(dao.getRandomAttendees(db))));
    }

    private List<Integer> ids(List<Attendee> attendees) {
        List<Integer> ids = new ArrayList<>();
        for (Attendee attendee : attendees) {
            ids.add(attendee.getId());
        }
        return ids;
    }

    /**
     * Leaves out SQLite's internal tables and Android's android_metadata, so that only the
     * schema's own tables are compared.
     */
    private Set<String> tables() {
        Set<String> tables = new HashSet<>();
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        return tables;
    }

    @Test
    public void upgradeDropsAndRecreatesEveryTable() {
        Set<String> before = tables();
        assertTrue(before.containsAll(Arrays.asList("Attendee", "Gallery", "exhibitor_map")));
        for (String table : before) {
            // One all-default row per table, so that an upgrade which kept old rows would fail the
            // count check below.
            db.getWritableDatabase().execSQL("INSERT INTO " + table + " DEFAULT VALUES");
        }

        // Upgrading from version 1 must recreate exactly the same set of tables, each with zero
        // rows.
        db.onUpgrade(db.getWritableDatabase(), 1, EventDatabase.DATABASE_VERSION);

        assertEquals(before, tables());
        for (String table : before) {
            Cursor cursor = db.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null);
            cursor.moveToFirst();
            assertEquals(table, 0, cursor.getInt(0));
            cursor.close();
        }
    }

    @Test
    public void perEventPreferencesFollowTheEventId() {
        // Set before any event is chosen, and read back later under event 2 as well.
        PreferencesNorralix.setNewAtteCount(4, context);
        PreferencesNorralix.setIdEvent(1, context);
        PreferencesNorralix.setNotisNoRead(context, 2);
        PreferencesNorralix.setBoardsNoRead(context, 1);
        PreferencesNorralix.setMessagesNoRead(context, 3);
        PreferencesNorralix.setPermsMessages(true, context);
        PreferencesNorralix.setSpeakerLastUpdate(context, "2024-05-01");
        // 10 = 4 new attendees + 2 notifications + 1 board + 3 messages.
        assertEquals(10, PreferencesNorralix.getTotalNoRead(context));

        PreferencesNorralix.setIdEvent(2, context);
        assertEquals(0, PreferencesNorralix.getMessagesNoRead(context));
        assertFalse(PreferencesNorralix.getPermsMessages(context));
        assertEquals("", PreferencesNorralix.getSpeakerLastUpdate(context));
        // Under event 2 only the new-attendee count is left: 4 + 0 + 0 + 0, while the message
        // permission and the speaker update are back to their defaults.
        assertEquals(4, PreferencesNorralix.getTotalNoRead(context));
        PreferencesNorralix.setMessagesNoRead(context, 7);
        PreferencesNorralix.setSpeakerLastUpdate(context, "2024-06-01");

        // Back on event 1 its earlier values return, so event 2's writes of 7 messages and a new
        // date landed under event 2 only.
        PreferencesNorralix.setIdEvent(1, context);
        assertEquals(3, PreferencesNorralix.getMessagesNoRead(context));
        assertTrue(PreferencesNorralix.getPermsMessages(context));
        assertEquals("2024-05-01", PreferencesNorralix.getSpeakerLastUpdate(context));
    }

    @Test
    public void colorParsesHexWithoutHashAndFallsBack() {
        // With no color stored, getColor gives #3b8bec.
        int fallback = Color.parseColor("#3b8bec");
        assertEquals(fallback, PreferencesNorralix.getColor(context));
        // Stored without a leading '#', yet read back as red 255, green 136, blue 0.
        PreferencesNorralix.setAppColor("ff8800", context);
        assertEquals(Color.rgb(0xff, 0x88, 0x00), PreferencesNorralix.getColor(context));
    }

    @Test
    public void autoIdHandsOutConsecutiveIds() {
        // A fresh app starts at 0, and each call moves on by one.
        assertEquals(0, PreferencesNorralix.getAutoID(context));
        assertEquals(1, PreferencesNorralix.getAutoID(context));
    }

    @Test
    public void dynamicFieldsRoundTrip() {
        // Before anything is stored the result is null, not an empty list.
        assertNull(PreferencesNorralix.getDynamicFields(context));
        // The second field carries nested join_options, one of which has no color; these must
        // survive the round trip as well.
        ArrayList<Join> fields = new ArrayList<>(Arrays.asList(gson.fromJson("[{id:1,title:'Company',type:1,"
                + "ref:'company',at_profile:1},{id:2,title:'Sector',type:6,ref:'',is_main:1,"
                + "join_options:[{id:21,value:'Health',color:'#00ff00'},{id:22,value:'Energy'}]}]", Join[].class)));

        PreferencesNorralix.setDynamicFields(fields, context);

        assertEquals(gson.toJson(fields), gson.toJson(PreferencesNorralix.getDynamicFields(context)));
    }
}
