/*
 * Stores app and event state in Android SharedPreferences through static getter and setter pairs.
 * Each setter commits with apply, so the new value is readable at once and the disk write happens
 * in the background. There are two files: a global one, and a per-event one whose name includes
 * the id saved by setIdEvent. Unread counters, slot counts and most permission flags therefore
 * follow whichever event is current, so setIdEvent must run before they are read for a new event.
 * Join lists are stored as Gson JSON, and the speaker and attendee sync timestamps use keys built
 * from the database version and the event id.
 */
package com.norralix.gsii.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norralix.gsii.DynamicJoin.Join;
import com.norralix.gsii.sqlite.EventDatabase;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PreferencesNorralix {

    private static String KEY_TOKEN = "token";
    /**
     * This is only a suffix: the access-code methods put a number in front of it, so each number
     * gets its own flag.
     */
    private static String KEY_ACCESS_CODE = "access_code";
    private static String KEY_FIRST_TIME = "first_time";
    private static String KEY_FIRST_TIME_NOTIS = "first_time_notis";
    private static String KEY_TOKEN_ACTIVATE = "token_activate";
    private static String KEY_APP_COLOR = "app_color";
    private static String KEY_AUTO_ID = "auto_id";
    private static String KEY_ID_EVENT = "id_event";
    private static String KEY_EVENT = "multi_event";
    private static String KEY_ID = "id";
    private static String KEY_HOME_ACTIVATED = "home_activated";
    private static String KEY_NETWORKING_ACTIVATED = "networking_activated";
    private static String KEY_USER_EVENTS_LOADED = "get_user_events";
    private static String KEY_APP_LOGO = "app_logo";
    private static String KEY_ME_LOGO = "me_logo";
    private static String KEY_ME_FORCE_UPDATE = "me_force_update";
    private static String KEY_STATE = "state";

    private static String KEY_QR = "qr";

    private static String ATTENDEES_NEW = "attendees_new";
    private static String ATTENDEES_NEW_COUNT = "attendees_new_count";

    /**
     * The four unread-counter keys are read and written only through the per-event file, so each
     * event keeps its own counts.
     */
    private static String NOTIS_NO_READ = "notis_no_read";
    private static String MESSAGES_NO_READ = "messages_no_read";
    private static String BOARD_NO_READ = "board_no_read";
    private static String MEETINGS_NO_READ = "meetings_no_read";

    private static String KEY_NOTI = "noti";
    private static String KEY_MESSAGE = "message";
    private static String KEY_BOARD = "board";
    private static String KEY_MEET = "meet";
    private static String KEY_1TO1 = "1to1";

    /**
     * Holds the count of pending meetings in the per-event file; its value is distinct from the
     * MEETINGS_NO_READ key, so the two counters never overwrite each other.
     */
    private static String MEETS_SLOTS_PENDING = "meetings";
    private static String MAX_SLOTS = "slots";

    private static String KEY_NUM_ATT = "num_att";
    private static String KEY_DYNAMIC_FIELDS = "dynamic_fields";

    //PERMS
    private static String KEY_PERMS_MESSAGES = "perms_messages";
    private static String KEY_PERMS_NOTIS = "perms_notis";
    private static String KEY_PERMS_BOARDS = "perms_boards";
    private static String KEY_PERMS_MEETINGS = "perms_meetings";
    private static String KEY_PERMS_MEETING_SLOTS = "perms_meeting_slots";
    private static String KEY_PERMS_SOCIAL_NETWORKS = "perms_social_networks";

    private static String LAST_ID_READED = "last_id_readed";

    private static String INTERACTIVE_MAPS_LOADED = "imap_loaded";

    private static final String KEY_QR_TEXT = "keyqrtext";
    public static final String KEY_EVENT_TYPE = "key_event_type";

    /**
     * Opens the global file, which is the same for every event and is private to the app.
     */
    private static SharedPreferences getSettings(Context context) {
        return context.getSharedPreferences("HMPrefs", Context.MODE_PRIVATE);
    }

    public static int getState(Context con) {
        SharedPreferences sets = getSettings(con);
        // Returns 0 when no state has been saved yet.
        return sets.getInt(KEY_STATE, 0);
    }

    public static void setState(int value, Context con) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putInt(KEY_STATE, value);
        sets.apply();
    }

    public static int getEventType(Context con) {
        SharedPreferences sets = getSettings(con);
        return sets.getInt(KEY_EVENT_TYPE, 0);
    }

    public static void setEventType(int state, Context con) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putInt(KEY_EVENT_TYPE, state);
        sets.apply();
    }

    // Returns the current id and stores the next one
    public static int getAutoID(Context con) {
        SharedPreferences sets = getSettings(con);
        // The stored value is the next id to hand out; on a fresh install it is 0.
        int id = sets.getInt(KEY_AUTO_ID, 0);

        // The counter is bumped before returning. The first call returns 0 and stores 1, and the
        // next returns 1 and stores 2, so later calls do not repeat an id unless setAutoID moves
        // the counter back.
        setAutoID(id+1, con);
        return id;
    }

    public static void setAutoID(int value, Context con) {
        SharedPreferences.Editor sets = getSettings(con).edit();

        sets.putInt(KEY_AUTO_ID, value);
        sets.apply();
    }

    public static String getQRText(Context con) {
        SharedPreferences sets = getSettings(con);
        // Returns an empty string when unset, as do most string getters here.
        return sets.getString(KEY_QR_TEXT, "");
    }

    public static void setQRText(Context con, String value) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putString(KEY_QR_TEXT, value);
        sets.apply();
    }

    public static String getAppLogo(Context con) {
        SharedPreferences sets = getSettings(con);
        return sets.getString(KEY_APP_LOGO, "");
    }

    public static void setAppLogo(Context con, String url) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putString(KEY_APP_LOGO, url);
        sets.apply();
    }

    public static String getMeLogo(Context con) {
        SharedPreferences sets = getSettings(con);
        return sets.getString(KEY_ME_LOGO, "");
    }

    public static void setMeLogo(Context con, String url) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putString(KEY_ME_LOGO, url);
        sets.apply();
    }

    public static String getMeForceUpdate(Context con) {
        SharedPreferences sets = getSettings(con);
        return sets.getString(KEY_ME_FORCE_UPDATE, "");
    }

    public static void setMeForceUpdate(Context con, String value) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putString(KEY_ME_FORCE_UPDATE, value);
        sets.apply();
    }

    public static String getQR(Context con) {
        SharedPreferences sets = getSettings(con);
        return sets.getString(KEY_QR, "");
    }

    public static void setQR(Context con, String value) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putString(KEY_QR, value);
        sets.apply();
    }

    public static int getIdEvent(Context con) {
        SharedPreferences sets = getSettings(con);
        // Returns 0 when unset; getSettingsEvent then opens the file for event 0.
        return sets.getInt(KEY_ID_EVENT, 0);
    }

    public static void setIdEvent(int id, Context con) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putInt(KEY_ID_EVENT, id);
        sets.apply();
    }

    public static String getColorString(Context con) {
        SharedPreferences sets = getSettings(con);
        // Unlike most string getters here, this returns null when no colour has been stored.
        return sets.getString(KEY_APP_COLOR, null);
    }

    public static int getColor(Context con) {
        try {
            SharedPreferences sets = getSettings(con);
            String name = sets.getString(KEY_APP_COLOR, null);
            // The colour is stored without the leading '#', so "ff8800" is parsed as "#ff8800".
            // When unset, name is null and "#null" fails to parse.
            return Color.parseColor("#" + name);
        } catch(Exception e) {
            // Any parse failure, whether from an unset or malformed value, falls back to this
            // fixed colour instead of throwing.
            return Color.parseColor("#3b8bec");
        }
    }

    public static void setAppColor(String color, Context con) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putString(KEY_APP_COLOR, color);
        sets.apply();
    }

    public static void setAccessCode(int no, Context con) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        // The key is the number followed by the suffix, so 3 gives "3access_code". Only true is
        // written here, and no method in this class clears the flag.
        sets.putBoolean(no +KEY_ACCESS_CODE, true);
        sets.apply();
    }

    public static boolean getAccessCode(int no, Context con) {
        SharedPreferences sets = getSettings(con);
        // Returns false for any number that was never passed to setAccessCode.
        return sets.getBoolean(no + KEY_ACCESS_CODE, false);
    }

    public static int getFirstTime(Context con) {
        SharedPreferences sets = getSettings(con);
        return sets.getInt(KEY_FIRST_TIME, 0);
    }

    public static void setFirstTime(int no, Context con) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putInt(KEY_FIRST_TIME, no);
        sets.apply();
    }

    public static String getTitleEvent(Context con) {
        SharedPreferences sets = getSettings(con);
        // The title is kept under the "multi_event" key in the global file.
        return sets.getString(KEY_EVENT, "");
    }

    public static void setTitleEvent(Context con, String title) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putString(KEY_EVENT, title);
        sets.apply();
    }

    public static int getHomeActivated(Context con) {
        SharedPreferences sets = getSettings(con);
        return sets.getInt(KEY_HOME_ACTIVATED, 0);
    }

    public static void setHomeActivated(Context con, int num) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putInt(KEY_HOME_ACTIVATED, num);
        sets.apply();
    }

    public static int getNetworkingActivated(Context con) {
        SharedPreferences sets = getSettings(con);
        // Defaults to 1, unlike the other int flags here, so networking reads as on until a 0 is
        // stored.
        return sets.getInt(KEY_NETWORKING_ACTIVATED, 1);
    }

    public static void setNetworkingActivated(Context con, int num) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putInt(KEY_NETWORKING_ACTIVATED, num);
        sets.apply();
    }

    // Preferences file specific to the current event
     private static SharedPreferences getSettingsEvent(Context context) {
        // The file name is the base name plus the current event id, so event 42 reads "HMPrefs42",
        // and before any setIdEvent it reads "HMPrefs0". Changing the event id switches files
        // rather than clearing them, so each event's values survive a switch back.
        return context.getSharedPreferences("HMPrefs" + PreferencesNorralix.getIdEvent(context), Context.MODE_PRIVATE);
    }

    public static String getToken(Context con) {
        SharedPreferences sets = getSettings(con);
        // Returns an empty string when no token has been saved; the request classes send it as-is.
        return sets.getString(KEY_TOKEN, "");
    }

    public static void setToken(Context con, String token) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putString(KEY_TOKEN, token);
        sets.apply();
    }

    public static String getTokenActivate(Context con) {
        SharedPreferences sets = getSettings(con);
        return sets.getString(KEY_TOKEN_ACTIVATE, "");
    }

    public static void setTokenActivate(Context con, String value) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putString(KEY_TOKEN_ACTIVATE, value);
        sets.apply();
    }

    public static int getNotisNoRead(Context con) {
        SharedPreferences sets = getSettingsEvent(con);
        return sets.getInt(NOTIS_NO_READ, 0);
    }

    public static void setNotisNoRead(Context con, int num) {
        SharedPreferences.Editor sets = getSettingsEvent(con).edit();
        sets.putInt(NOTIS_NO_READ, num);
        sets.apply();
    }

    public static int getMessagesNoRead(Context con) {
        SharedPreferences sets = getSettingsEvent(con);
        return sets.getInt(MESSAGES_NO_READ, 0);
    }

    public static void setMessagesNoRead(Context con, int num) {
        SharedPreferences.Editor sets = getSettingsEvent(con).edit();
        sets.putInt(MESSAGES_NO_READ, num);
        sets.apply();
    }

    public static int getBoardsNoRead(Context con) {
        SharedPreferences sets = getSettingsEvent(con);
        return sets.getInt(BOARD_NO_READ, 0);
    }

    public static void setBoardsNoRead(Context con, int num) {
        SharedPreferences.Editor sets = getSettingsEvent(con).edit();
        sets.putInt(BOARD_NO_READ, num);
        sets.apply();
    }

    public static int getMeetingsNoRead(Context con) {
        SharedPreferences sets = getSettingsEvent(con);
        return sets.getInt(MEETINGS_NO_READ, 0);
    }

    public static void setMeetingsNoRead(Context con, int num) {
        SharedPreferences.Editor sets = getSettingsEvent(con).edit();
        sets.putInt(MEETINGS_NO_READ, num);
        sets.apply();
    }

    public static int getTotalNoRead(Context con) {
        // Four counters come from the per-event file and the new-attendee count comes from the
        // global file, so switching events changes only part of the sum. For example, notis 2,
        // boards 0, meetings 1, messages 3 and new attendees 4 give 10.
        return getNotisNoRead(con) + getBoardsNoRead(con) + getMeetingsNoRead(con) + getMessagesNoRead(con) + getNewAtteCount(con);
    }

    public static String getId(Context con) {
        SharedPreferences sets = getSettings(con);
        // The id is stored as a string even though setId takes an int; when unset this returns
        // "0".
        return sets.getString(KEY_ID, "0");
    }

    public static void setId(int id, Context con) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        // The int is converted to its decimal string, so 17 is stored as "17".
        sets.putString(KEY_ID, String.valueOf(id));
        sets.apply();
    }

    public static boolean getUserEventsLoaded(Context con) {
        SharedPreferences sets = getSettings(con);
        return sets.getBoolean(KEY_USER_EVENTS_LOADED, false);
    }

    public static void setUserEventsLoaded(Context con, boolean value) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putBoolean(KEY_USER_EVENTS_LOADED, value);
        sets.apply();
    }

    public static String getMessage(Context con) {
        SharedPreferences sets = getSettings(con);
        // The message, board, noti, meet and 1to1 strings all live in the global file and default
        // to an empty string, so they do not follow the current event.
        return sets.getString(KEY_MESSAGE, "");
    }

    public static void setMessage(String value, Context con) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putString(KEY_MESSAGE, value);
        sets.apply();
    }

    public static String getBoard(Context con) {
        SharedPreferences sets = getSettings(con);
        return sets.getString(KEY_BOARD, "");
    }

    public static void setBoard(String value, Context con) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putString(KEY_BOARD, value);
        sets.apply();
    }

    public static String getNoti(Context con) {
        SharedPreferences sets = getSettings(con);
        return sets.getString(KEY_NOTI, "");
    }

    public static void setNoti(String value, Context con) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putString(KEY_NOTI, value);
        sets.apply();
    }

    public static String getMeet(Context con) {
        SharedPreferences sets = getSettings(con);
        return sets.getString(KEY_MEET, "");
    }

    public static void setMeet(String value, Context con) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putString(KEY_MEET, value);
        sets.apply();
    }

    public static String get1to1(Context con) {
        SharedPreferences sets = getSettings(con);
        return sets.getString(KEY_1TO1, "");
    }

    public static void set1to1(String value, Context con) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putString(KEY_1TO1, value);
        sets.apply();
    }


    public static int getMeetsSlotsPending(Context con) {
        SharedPreferences sets = getSettingsEvent(con);
        // Stored per event under the "meetings" key; returns 0 when unset.
        return sets.getInt(MEETS_SLOTS_PENDING, 0);
    }

    public static void setMeetsSlotsPending(Context con, int num) {
        SharedPreferences.Editor sets = getSettingsEvent(con).edit();
        sets.putInt(MEETS_SLOTS_PENDING, num);
        sets.apply();
    }

    public static int getMaxSlots(Context con) {
        SharedPreferences sets = getSettingsEvent(con);
        // Stored per event; returns 0 when no maximum has been saved for the current event.
        return sets.getInt(MAX_SLOTS, 0);
    }

    public static void setMaxSlots(int num, Context con) {
        SharedPreferences.Editor sets = getSettingsEvent(con).edit();
        sets.putInt(MAX_SLOTS, num);
        sets.apply();
    }

    ///PERMISOS
    public static boolean getPermsMessages(Context con) {
        SharedPreferences sets = getSettingsEvent(con);
        // Permission flags default to false, so a feature reads as not permitted until its setter
        // has run for the current event.
        return sets.getBoolean(KEY_PERMS_MESSAGES, false);
    }
    public static void setPermsMessages(boolean value, Context con) {
        SharedPreferences.Editor sets = getSettingsEvent(con).edit();
        sets.putBoolean(KEY_PERMS_MESSAGES, value);
        sets.apply();
    }

    public static boolean getPermsNotis(Context con) {
        SharedPreferences sets = getSettingsEvent(con);
        return sets.getBoolean(KEY_PERMS_NOTIS, false);
    }
    public static void setPermsNotis(boolean value, Context con) {
        SharedPreferences.Editor sets = getSettingsEvent(con).edit();
        sets.putBoolean(KEY_PERMS_NOTIS, value);
        sets.apply();
    }

    public static boolean getPermsBoards(Context con) {
        SharedPreferences sets = getSettingsEvent(con);
        return sets.getBoolean(KEY_PERMS_BOARDS, false);
    }
    public static void setPermsBoards(boolean value, Context con) {
        SharedPreferences.Editor sets = getSettingsEvent(con).edit();
        sets.putBoolean(KEY_PERMS_BOARDS, value);
        sets.apply();
    }

    public static boolean getPermsMeetings(Context con) {
        SharedPreferences sets = getSettingsEvent(con);
        return sets.getBoolean(KEY_PERMS_MEETINGS, false);
    }
    public static void setPermsMeetings(boolean value, Context con) {
        SharedPreferences.Editor sets = getSettingsEvent(con).edit();
        sets.putBoolean(KEY_PERMS_MEETINGS, value);
        sets.apply();
    }

    public static boolean getPermsMeetingSlots(Context con) {
        SharedPreferences sets = getSettingsEvent(con);
        return sets.getBoolean(KEY_PERMS_MEETING_SLOTS, false);
    }
    public static void setPermsMeetingSlots(boolean value, Context con) {
        SharedPreferences.Editor sets = getSettingsEvent(con).edit();
        sets.putBoolean(KEY_PERMS_MEETING_SLOTS, value);
        sets.apply();
    }

    public static boolean getPermsSocialNetworks(Context con) {
        // Unlike the other permission flags, this one lives in the global file, so it stays the
        // same when the current event changes.
        SharedPreferences sets = getSettings(con);
        return sets.getBoolean(KEY_PERMS_SOCIAL_NETWORKS, false);
    }
    public static void setPermsSocialNetworks(boolean value, Context con) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putBoolean(KEY_PERMS_SOCIAL_NETWORKS, value);
        sets.apply();
    }
    ///PERMISOS END

    public static int getNumAttendee(Context con) {
        SharedPreferences sets = getSettings(con);
        // Kept in the global file; returns 0 when unset.
        return sets.getInt(KEY_NUM_ATT, 0);
    }

    public static void setNumAttendee(int value, Context con) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putInt(KEY_NUM_ATT, value);
        sets.apply();
    }

    // Stored as JSON
    public static void setDynamicFields(ArrayList<Join> fields, Context context) {
        Gson gson = new Gson();
        // Gson turns the list into a JSON array string, which replaces any list stored before.
        String json = gson.toJson(fields);
        SharedPreferences.Editor editor = getSettings(context).edit();
        editor.putString(KEY_DYNAMIC_FIELDS, json);
        editor.apply();
    }

    public static ArrayList<Join> getDynamicFields(Context context) {
        SharedPreferences prefs = getSettings(context);
        // Returns an empty string when nothing has been saved.
        String json = prefs.getString(KEY_DYNAMIC_FIELDS, "");
        Gson gson = new Gson();

        // The anonymous TypeToken subclass keeps the generic type ArrayList<Join>, which a plain
        // class literal would lose to erasure, so Gson can build Join elements.
        Type listType = new TypeToken<ArrayList<Join>>() {
        }.getType();
        // Returns null when nothing was stored, because Gson yields null for empty input, so
        // callers must handle a null list.
        return gson.fromJson(json, listType);
    }

    /**
     * Per-event key inside the global file, for example event 42 gives
     * "speaker_last_update_263_42". The middle segment is the database version, so raising it,
     * which rebuilds every table, also leaves each saved timestamp behind.
     */
    private static String KEY_SPEAKER_LAST_UPDATE(Context con) {
        return "speaker_last_update_" + EventDatabase.DATABASE_VERSION + "_" + getIdEvent(con);
    }

    private static String KEY_ATTENDEE_LAST_UPDATE(Context con) {
        // Uses the same layout as the speaker key with a different prefix, so event 42 gives
        // "attendee_last_update_263_42".
        return "attendee_last_update_" + EventDatabase.DATABASE_VERSION + "_" + getIdEvent(con);
    }

    public static String getSpeakerLastUpdate(Context con) {
        // The value is kept in the global file, but the key already includes the event id, so each
        // event has its own timestamp.
        SharedPreferences sets = getSettings(con);
        return sets.getString(KEY_SPEAKER_LAST_UPDATE(con), "");
    }

    public static void setSpeakerLastUpdate(Context con, String value) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        // The key is rebuilt on every call, so the write goes to whichever event is current at
        // that moment.
        sets.putString(KEY_SPEAKER_LAST_UPDATE(con), value);
        sets.apply();
    }

    public static String getAttendeeLastUpdate(Context con) {
        SharedPreferences sets = getSettings(con);
        return sets.getString(KEY_ATTENDEE_LAST_UPDATE(con), "");
    }

    public static void setAttendeeLastUpdate(Context con, String value) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putString(KEY_ATTENDEE_LAST_UPDATE(con), value);
        sets.apply();
    }

    private static final String KEY_SALAID = "keysalaid";
    private static final String KEY_SALANAME = "keysalaname";
    
    public static void registerSala(int id, String name, Context con) {
         // Both values go through one editor, so a single apply stores the id and the name
         // together.
         SharedPreferences.Editor sets = getSettings(con).edit();
         sets.putInt(KEY_SALAID, id);
         sets.putString(KEY_SALANAME, name);
         sets.apply();
    }
    
    public static int getSalaId(Context con) {
        SharedPreferences sets = getSettings(con);
        // Returns 0 for the id, and getSalaName returns an empty string, when registerSala has
        // never run.
        return sets.getInt(KEY_SALAID, 0);
    }
    
    public static String getSalaName(Context con) {
        SharedPreferences sets = getSettings(con);
        return sets.getString(KEY_SALANAME, "");
    }

    public static int getLastIDReaded(Context con) {
        SharedPreferences sets = getSettings(con);
        // Kept in the global file and defaults to 0, so it does not reset when the event changes.
        return sets.getInt(LAST_ID_READED, 0);
    }

    public static void setLastIDReaded(int value, Context con) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putInt(LAST_ID_READED, value);
        sets.apply();
    }

    public static int getFirstTimeNotis(Context con) {
        SharedPreferences sets = getSettings(con);
        // Stored separately from KEY_FIRST_TIME, so each of the two first-time values can be set
        // on its own.
        return sets.getInt(KEY_FIRST_TIME_NOTIS, 0);
    }

    public static void setFirstTimeNotis(int no, Context con) {
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putInt(KEY_FIRST_TIME_NOTIS, no);
        sets.apply();
    }

    public static String getAttendeesNew(Context con){
        SharedPreferences sets = getSettings(con);
        // The string and the count are separate keys. Neither setter updates the other, and only
        // the count feeds getTotalNoRead.
        return sets.getString(ATTENDEES_NEW,"");
    }

    public static void setAttendeesNew(Context con, String value){
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putString(ATTENDEES_NEW,value);
        sets.apply();
    }

    public static int getNewAtteCount(Context con){
        SharedPreferences sets = getSettings(con);
        // The count is read from the global file even though getTotalNoRead adds it to per-event
        // counters.
        return sets.getInt(ATTENDEES_NEW_COUNT,0);
    }

    public static void setNewAtteCount(int count, Context con){
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putInt(ATTENDEES_NEW_COUNT,count);
        sets.apply();
    }

    public static int getiMapLoaded(Context con){
        SharedPreferences sets = getSettings(con);
        // Returns 0 when unset; the setter accepts any int.
        return sets.getInt(INTERACTIVE_MAPS_LOADED,0);
    }

    public static void setiMapLoaded(int no, Context con){
        SharedPreferences.Editor sets = getSettings(con).edit();
        sets.putInt(INTERACTIVE_MAPS_LOADED,no);
        sets.apply();
    }
}
