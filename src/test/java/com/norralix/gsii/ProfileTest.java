/*
 * Exercises the attendee profile screen and the favourites list in Robolectric. Each test starts
 * from three attendee rows in SQLite and a set of dynamic field definitions stored in preferences.
 * Server calls go to a LocalApi on loopback that records every posted form and answers with a
 * chosen reply. The signed-in user is id 99, so every inserted attendee is someone else unless a
 * test changes it. Network results arrive off the main thread, so steps that depend on them poll
 * with LocalApi.waitFor, or sleep and idle, before asserting.
 */
package com.norralix.gsii;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norralix.gsii.DynamicJoin.Join;
import com.norralix.gsii.MeetingSlots.SendMeetingSlotsActivity;
import com.norralix.gsii.Meetings.SendMeetingActivity;
import com.norralix.gsii.api.PreferencesNorralix;
import com.norralix.gsii.dao.AttendeeDAOImplem;
import com.norralix.gsii.model.Attendee;
import com.norralix.gsii.sqlite.EventDatabase;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static final String LINKEDIN = "https://www.linkedin.com/in/ana";
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Clearing the singleton makes getInstance open the database again for this test's
        // application, instead of reusing one from an earlier test.
        EventDatabase.mInstance = null;
        PreferencesNorralix.setIdEvent(7, app);
        PreferencesNorralix.setToken(app, "tok");
        PreferencesNorralix.setId(99, app);

        // Definitions: Role is a main single choice whose options carry colours; field 2 (type 5)
        // and Company are marked at_profile; Web has neither at_profile nor any attendee value.
        PreferencesNorralix.setDynamicFields(new Gson().<ArrayList<Join>>fromJson("[{id:1,type:2,title:Role,ref:role,is_main:1,join_options:"
                + "[{id:10,value:Speaker,color:'#ff0000'},{id:11,value:Guest,color:'#00ff00'}]},{id:2,type:5,title:LinkedIn,ref:linkedin,"
                + "at_profile:1},{id:3,type:5,title:Web,ref:web},{id:4,type:0,title:Company,at_profile:1}]",
                new TypeToken<ArrayList<Join>>() { }.getType()), app);

        // Attendee 1 picks Role option 11, has a value for field 2 and for Company, and none for
        // Web.
        String dynamic = "[{\"id\":1,\"value\":\"11\"},{\"id\":2,\"value\":\"" + LINKEDIN + "\"},{\"id\":4,\"value\":\"Acme\"}]";
        insert(1, "Ana", "Lopez", "Loves events", 0, 0, dynamic);
        // Attendee 2 is VIP and attendee 3 has networking 2; both have their meeting button hidden
        // in the meeting test.
        insert(2, "Bea", "Diaz", "", 1, 0, "[]");
        insert(3, "Carl", "Ruiz", "", 0, 2, "[]");
        // Created after the inserts. Its constructor points the gsii.api property at the server
        // and clears the Volley singleton, so the screens opened later post to it.
        api = new LocalApi();
    }

    @After
    public void tearDown() {
        api.stop();
        // Closed so the next test's fresh singleton does not share an open connection with this
        // one.
        EventDatabase.getInstance(app).close();
    }

    @Test
    public void profileShowsAttendeeFieldsSuggestionsAndLogsEachVisitOnce() throws Exception {
        ActivityController<ProfileAttendeeActivity> controller = controller(1);
        View root = controller.get().getWindow().getDecorView();

        assertEquals("Ana Lopez", text(root, R.id.name_profile));
        // The position comes from the main field's chosen option (11, "Guest"), and that option's
        // colour fills the role marker.
        assertEquals("Guest", text(root, R.id.position_profile));
        GradientDrawable marker = (GradientDrawable) root.findViewById(R.id.color_role_profile).getBackground();
        assertEquals(Color.parseColor("#00ff00"), marker.getColor().getDefaultColor());
        assertEquals("Loves events", text(root, R.id.description_profile));
        assertEquals(View.VISIBLE, root.findViewById(R.id.title_description_profile).getVisibility());

        ViewGroup rows = root.findViewById(R.id.layout_joins_profile);
        // Only fields 2 and 4 get a row. Role is already shown as the position, and Web has no
        // at_profile flag and no value.
        assertEquals(2, rows.getChildCount());
        assertEquals("LinkedIn", text(rows.getChildAt(0), R.id.join_text_title));
        assertEquals(LINKEDIN, text(rows.getChildAt(0), R.id.join_text_fill));
        assertEquals("Company", text(rows.getChildAt(1), R.id.join_text_title));
        assertEquals("Acme", text(rows.getChildAt(1), R.id.join_text_fill));

        RecyclerView suggested = root.findViewById(R.id.recycler_suggested);
        assertEquals(3, suggested.getAdapter().getItemCount());

        Map<String, String> visit = api.last("add_interaction");
        assertEquals("attendee", visit.get("text"));
        assertEquals("1", visit.get("user"));
        // Pause and resume must not log another visit. The sleep gives any stray request time to
        // reach the server before counting.
        controller.pause().resume();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("add_interaction"));
        assertEquals("Ana", controller.get().getTitle().toString());

        ProfileAttendeeActivity second = open(2);
        // The controller helper's wait counts requests from the whole test and is already
        // satisfied by the first visit, so this waits for the second log explicitly.
        LocalApi.waitFor(() -> count("add_interaction") == 2);
        assertEquals("2", api.last("add_interaction").get("user"));
        assertEquals("Bea", second.getTitle().toString());
        // An empty description hides both the text and its heading.
        assertGone(second, R.id.description_profile, R.id.title_description_profile);
    }

    @Test
    public void ownProfileHidesEveryAction() throws Exception {
        // The signed-in id becomes attendee 1's, and both permissions are granted, so the hidden
        // actions can only come from viewing one's own profile.
        PreferencesNorralix.setId(1, app);
        PreferencesNorralix.setPermsMessages(true, app);
        PreferencesNorralix.setPermsMeetings(true, app);
        assertGone(open(1), R.id.ic_fav_profile, R.id.ic_chat_profile, R.id.ic_note_profile, R.id.reunion_btn_profile);
    }

    @Test
    public void favouriteChangesOnlyAfterTheServerAgrees() throws Exception {
        ActivityController<ProfileAttendeeActivity> profile = controller(1);
        ImageView star = profile.get().findViewById(R.id.ic_fav_profile);
        assertEquals(R.drawable.ic_star_new_empty, shownRes(star));

        star.performClick();
        // The star changes only once the reply has been handled, so the test polls instead of
        // checking right after the click.
        LocalApi.waitFor(() -> shownRes(star) == R.drawable.ic_star_new);
        assertEquals("1", api.last("favorite_set").get("id"));
        assertEquals(1, stored().getFavorite());

        star.performClick();
        LocalApi.waitFor(() -> shownRes(star) == R.drawable.ic_star_new_empty);
        assertEquals("1", api.last("favorite_unset").get("id"));
        assertEquals(0, stored().getFavorite());

        // An error reply shows its error_name as a toast and leaves both the star and the stored
        // favourite unchanged.
        api.reply("favorite_set", LocalApi.error("Not allowed"));
        star.performClick();
        LocalApi.waitFor(() -> "Not allowed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_star_new_empty, shownRes(star));
        assertEquals(0, stored().getFavorite());

        // With the server down the request fails. The activity is destroyed before that failure is
        // handled, and the stored flag must still be 0.
        api.stop();
        star.performClick();
        profile.pause().stop().destroy();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, stored().getFavorite());
    }

    @Test
    public void noteDialogShowsStoredNoteAndSavesItTrimmed() throws Exception {
        new AttendeeDAOImplem().setNote(EventDatabase.getInstance(app), 1, "old note");
        ActivityController<ProfileAttendeeActivity> profile = controller(1);
        profile.get().findViewById(R.id.ic_note_profile).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText note = dialog.findViewById(R.id.custom_dialog_note_et);
        assertEquals("old note", note.getText().toString());

        note.setText("  new note ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The database keeps the trimmed text, while the request body carries the note exactly as
        // typed.
        LocalApi.waitFor(() -> "new note".equals(stored().getNote()));
        Map<String, String> sent = api.last("attendee_update_note");
        assertEquals("1", sent.get("id_user"));
        assertEquals("  new note ", sent.get("note"));

        profile.get().findViewById(R.id.ic_note_profile).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.custom_dialog_note_et)).setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the dialog's click and sends the note, but leaves its reply for after the user left.
        for (int i = 0; i < 2000 && count("attendee_update_note") < 2; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        // Destroyed while the second reply is still pending. The wait below shows the empty note
        // is still stored after the screen is gone.
        profile.pause().stop().destroy();
        LocalApi.waitFor(() -> "".equals(stored().getNote()));
    }

    @Test
    public void meetingButtonFollowsPermissionsAndAttendee() throws Exception {
        PreferencesNorralix.setPermsMeetings(true, app);
        // With meetings allowed, the button opens the plain meeting screen.
        assertEquals(SendMeetingActivity.class.getName(), meetingTarget().getComponent().getClassName());
        PreferencesNorralix.setPermsMeetingSlots(true, app);
        Intent slots = meetingTarget();
        // Once slots are also allowed, the button opens the slots screen instead and passes the
        // attendee id as "user". It keeps doing so after the meetings permission is withdrawn.
        assertEquals(SendMeetingSlotsActivity.class.getName(), slots.getComponent().getClassName());
        assertEquals(1, slots.getIntExtra("user", 0));
        PreferencesNorralix.setPermsMeetings(false, app);
        assertEquals(SendMeetingSlotsActivity.class.getName(), meetingTarget().getComponent().getClassName());

        assertGone(open(2), R.id.reunion_btn_profile);
        assertGone(open(3), R.id.reunion_btn_profile);
        PreferencesNorralix.setPermsMeetingSlots(false, app);
        // With both permissions off the meeting button is hidden. Chat is hidden as well, since
        // this test never grants the messages permission.
        assertGone(open(1), R.id.reunion_btn_profile, R.id.ic_chat_profile);
    }

    @Test
    public void chatAndLinkRowOpenTheirScreens() throws Exception {
        PreferencesNorralix.setPermsMessages(true, app);
        ProfileAttendeeActivity activity = open(1);
        activity.findViewById(R.id.ic_chat_profile).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the whole attendee as a serializable extra.
        assertEquals(1, ((Attendee) chat.getSerializableExtra("attendee")).getId());

        ((ViewGroup) activity.findViewById(R.id.layout_joins_profile)).getChildAt(0).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The URL is the dynamic field's value and not the attendee's linkedin column, which
        // insert fills with a different string.
        assertEquals(LINKEDIN, link.getDataString());
        // Opening the link also logs an interaction whose text is the field's ref.
        LocalApi.waitFor(() -> api.last("add_interaction") != null && "linkedin".equals(api.last("add_interaction").get("text")));
    }

    @Test
    public void favouritesScreenListsStoredFavouritesAndOpensTheProfile() throws Exception {
        AttendeeDAOImplem dao = new AttendeeDAOImplem();
        // Attendee 3 is marked before attendee 2, yet attendee 2 must be listed first.
        dao.setFavorite(EventDatabase.getInstance(app), 3, 1);
        dao.setFavorite(EventDatabase.getInstance(app), 2, 1);
        MapNorralixActivity activity = Robolectric.buildActivity(MapNorralixActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_favorites);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.favorites_list);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bea Diaz", text(first, R.id.suggested_name));
        first.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileAttendeeActivity.class.getName(), profile.getComponent().getClassName());
        // Tapping a favourite starts the profile screen with that attendee's id as "idAttendee".
        assertEquals(2, profile.getIntExtra("idAttendee", 0));
    }

    private ActivityController<ProfileAttendeeActivity> controller(int id) throws Exception {
        Intent intent = new Intent(app, ProfileAttendeeActivity.class).putExtra("idAttendee", id);
        ActivityController<ProfileAttendeeActivity> controller = Robolectric.buildActivity(ProfileAttendeeActivity.class, intent).setup();
        RecyclerView suggested = controller.get().findViewById(R.id.recycler_suggested);
        // Loading counts as finished once the suggestions adapter is set and at least one visit
        // has been posted; both happen asynchronously after setup.
        LocalApi.waitFor(() -> suggested.getAdapter() != null && count("add_interaction") > 0);
        return controller;
    }

    private ProfileAttendeeActivity open(int id) throws Exception {
        return controller(id).get();
    }

    private Intent meetingTarget() throws Exception {
        // Opens a new profile each time so the current permission preferences are read when the
        // screen starts; the button must be visible before it is clicked.
        ProfileAttendeeActivity activity = open(1);
        View button = activity.findViewById(R.id.reunion_btn_profile);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private long count(String action) {
        // Counts every form recorded with that action since the server started, across all screens
        // opened in the test.
        return api.requests.stream().filter(r -> action.equals(r.get("action"))).count();
    }

    private Attendee stored() {
        // Reads attendee 1 straight from the database, so assertions see what was stored rather
        // than what the screen shows.
        return new AttendeeDAOImplem().selectAttendee(EventDatabase.getInstance(app), 1);
    }

    private static int shownRes(ImageView view) {
        // Robolectric's shadow drawable records which resource it was created from, which lets the
        // star's state be compared by resource id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void assertGone(android.app.Activity root, int... ids) {
        for (int id : ids) {
            assertEquals(View.GONE, root.findViewById(id).getVisibility());
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Every row starts as not a favourite. The linkedin column is filled with a value that differs
     * from the dynamic field so the link test can tell which one is used.
     */
    private void insert(int id, String name, String lastname, String description, int vip, int networking, String dynamic) {
        ContentValues row = new ContentValues();
        row.put("id", id);
        row.put("name", name);
        row.put("lastname", lastname);
        row.put("description", description);
        row.put("is_vip", vip);
        row.put("is_favorite", 0);
        row.put("networking", networking);
        row.put("linkedin", "https://column.example");
        row.put("dynamic_fields", dynamic);
        EventDatabase.getInstance(app).getWritableDatabase().insert("Attendee", null, row);
    }
}
