/*
 * Drives the gallery and gamification screens of MapNorralixActivity against a LocalApi whose
 * replies are set per request action. setUp resets the database singleton and the static
 * listMeetmap flag, stores event 7 and token demo, and then builds the activity. Each test opens a
 * screen through its menu item and waits with LocalApi.waitFor for rows, toasts or dialogs. It
 * then checks the rendered views, the started intents and what the DAOs cached. Helpers build the
 * reply JSON, read row texts, tap task rows, press back, and count the requests sent for an
 * action.
 */
package com.norralix.gsii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norralix.gsii.GameQR.MapGameQRFragment;
import com.norralix.gsii.api.PreferencesNorralix;
import com.norralix.gsii.dao.DAOFactory;
import com.norralix.gsii.model.ESurvey;
import com.norralix.gsii.model.Gallery;
import com.norralix.gsii.model.Gamification;
import com.norralix.gsii.model.Task;
import com.norralix.gsii.quiz.DetailQuizActivity;
import com.norralix.gsii.quiz.MapGameQuizFragment;
import com.norralix.gsii.quiz.model.Quiz;
import com.norralix.gsii.sqlite.EventDatabase;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class GalleryGamificationTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final DAOFactory dao = new DAOFactory();
    private LocalApi api;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // Picasso's provider is registered by hand, as the host would do, before any screen loads
        // images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        EventDatabase.mInstance = null;
        // listMeetmap is static, so it is reset here and in tearDown to keep a true value set by
        // one test from reaching the next.
        MapNorralixActivity.listMeetmap = false;
        PreferencesNorralix.setIdEvent(7, app);
        PreferencesNorralix.setToken(app, "demo");
        api = new LocalApi();
        activity = Robolectric.buildActivity(MapNorralixActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        api.stop();
        MapNorralixActivity.listMeetmap = false;
    }

    private EventDatabase db() {
        return EventDatabase.getInstance(app);
    }

    private ViewGroup rows(int listId) {
        return activity.findViewById(listId);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void waitForRows(int listId, int count) throws Exception {
        // Waits until the list exists and has exactly count child views; only rows that have been
        // laid out count as children.
        LocalApi.waitFor(() -> rows(listId) != null && rows(listId).getChildCount() == count);
    }

    private static String gallery(int id, String name, String photos) {
        // The date's last digit is the gallery id, and num_photos is 2 whatever photos are passed.
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"image\":\"\",\"thumb\":\"\",\"date\":\"2026-05-0" + id
                + "\",\"num_photos\":2,\"gallery_photos\":[" + photos + "]}";
    }

    private static String photo(int id) {
        return "{\"id\":" + id + ",\"user\":3,\"image\":\"\",\"thumb\":\"\",\"description\":\"Photo " + id + "\"}";
    }

    @Test
    public void galleryListIsShownCachedAndOpensAGallery() throws Exception {
        // Two galleries with 2 and 1 photos, so the cache must end with 2 gallery rows and 3 photo
        // rows.
        api.reply("gallery_get_list", LocalApi.list(gallery(1, "Opening", photo(11) + "," + photo(12)), gallery(2, "Workshops", photo(13))));
        shadowOf(activity).clickMenuItem(R.id.menu_gallery);
        waitForRows(R.id.listMapGallery, 2);

        assertEquals("7", api.last("gallery_get_list").get("event"));
        assertEquals("demo", api.last("gallery_get_list").get("token"));
        View second = rows(R.id.listMapGallery).getChildAt(1);
        assertEquals("Workshops", text(second, R.id.gallery_name));
        assertEquals("2026-05-02", text(second, R.id.gallery_date));
        // The count comes from num_photos (2), not from gallery 2's list, which holds only photo
        // 13.
        assertEquals("2 photos", text(second, R.id.gallery_count));
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet_gallery).getVisibility());
        assertEquals(2, dao.createGalleryDAOImplem().select(db()).size());
        assertEquals(3, dao.createPhotoDAOImplem().select(db()).size());

        second.performClick();
        // Opening a gallery also sends add_page_access with page 18 and the stored token.
        LocalApi.waitFor(() -> api.last("add_page_access") != null);
        assertEquals("18", api.last("add_page_access").get("page"));
        assertEquals("demo", api.last("add_page_access").get("token"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("idGallery", 0));
        assertEquals("Workshops", started.getStringExtra("name"));

        // Gallery 2 must list only photo 13, and gallery 1 photos 11 and 12, in reply order.
        assertPhotos(started, "Workshops", "Photo 13");
        rows(R.id.listMapGallery).getChildAt(0).performClick();
        assertPhotos(shadowOf(activity).getNextStartedActivity(), "Opening", "Photo 11", "Photo 12");
    }

    private static void assertPhotos(Intent intent, String title, String... photos) throws Exception {
        // Builds the gallery screen from the captured intent and waits for one child per expected
        // photo, so a photo too many or too few keeps the wait from passing.
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        assertEquals(title, gallery.getTitle().toString());
        RecyclerView list = gallery.findViewById(R.id.gallery_photos);
        LocalApi.waitFor(() -> list.getChildCount() == photos.length);
        for (int i = 0; i < photos.length; i++) {
            assertEquals(photos[i], text(list.getChildAt(i), R.id.photo_desc));
        }
        assertEquals(View.GONE, gallery.findViewById(R.id.gallery_empty).getVisibility());
    }

    @Test
    public void galleryWithoutNetworkShowsCacheOrPanel() throws Exception {
        // With the server stopped and nothing cached, the gallery shows its no-internet panel.
        api.stop();
        shadowOf(activity).clickMenuItem(R.id.menu_gallery);
        LocalApi.waitFor(() -> activity.findViewById(R.id.no_internet_gallery) != null
                && activity.findViewById(R.id.no_internet_gallery).getVisibility() == View.VISIBLE);

        Gallery cached = new Gallery();
        cached.setId(4);
        cached.setName("Cached");
        // A gallery cached after the failure must appear when the screen is reopened, and the
        // panel must stay hidden even though the network still fails.
        dao.createGalleryDAOImplem().insert(cached, db());
        back();
        shadowOf(activity).clickMenuItem(R.id.menu_gallery);
        waitForRows(R.id.listMapGallery, 1);
        assertEquals("Cached", text(rows(R.id.listMapGallery).getChildAt(0), R.id.gallery_name));
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet_gallery).getVisibility());
    }

    @Test
    public void galleryErrorReplyShowsItsText() throws Exception {
        // An error reply's text is shown as a toast.
        api.reply("gallery_get_list", LocalApi.error("Bad token"));
        shadowOf(activity).clickMenuItem(R.id.menu_gallery);
        LocalApi.waitFor(() -> "Bad token".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so the next wait passes only on a toast from GalleryActivity.
        ShadowToast.reset();
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent().putExtra("idGallery", 1)).setup().get();
        LocalApi.waitFor(() -> "Bad token".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.gallery_empty).getVisibility());
    }

    private static String challenge(int id, int module, String tasks) {
        return "{\"id\":" + id + ",\"title\":\"Challenge " + id + "\",\"desc\":\"About " + id + "\",\"module\":" + module
                + ",\"tasks\":[" + tasks + "]}";
    }

    private static String task(int id, int source) {
        // Every task has points 10 and points_user 4, which the task row shows as "4 / 10 points".
        return "{\"id\":" + id + ",\"source\":" + source + ",\"title\":\"Task " + id + "\",\"points\":10,\"points_user\":4,\"done\":0}";
    }

    private void cacheChallenge(int id) {
        // An old challenge with an empty task list, which a successful reply is expected to
        // replace.
        Gamification old = new Gamification();
        old.setId(id);
        old.setTitle("Challenge " + id);
        old.setTask_array("[]");
        dao.createGamificationDAOImplem().insert(old, db());
    }

    @Test
    public void challengesAreShownWithTasksAndReplaceTheCache() throws Exception {
        // Challenge 50 and task 500 are cached first; afterwards the cache holds exactly the 2 new
        // challenges and their 3 tasks, so the old rows are gone.
        cacheChallenge(50);
        Task oldTask = new Task();
        oldTask.setId(500);
        dao.createTaskDAOImplem().insert(oldTask, db());
        api.reply("gamification_get_event", LocalApi.list(challenge(1, 2, task(10, 5) + "," + task(11, 6)), challenge(2, 1, task(20, 0))));
        shadowOf(activity).clickMenuItem(R.id.menu_gamification);
        waitForRows(R.id.recyclerGamification, 2);

        assertEquals("7", api.last("gamification_get_event").get("event"));
        View first = rows(R.id.recyclerGamification).getChildAt(0);
        assertEquals("Challenge 1", text(first, R.id.gamification_title));
        assertEquals("About 1", text(first, R.id.gamification_desc));
        ViewGroup tasks = first.findViewById(R.id.gamification_tasks);
        // Tasks start collapsed, and a tap on the challenge row shows them in reply order.
        assertEquals(View.GONE, tasks.getVisibility());
        first.performClick();
        assertEquals(View.VISIBLE, tasks.getVisibility());
        assertEquals(2, tasks.getChildCount());
        assertEquals("Task 11", text(tasks.getChildAt(1), R.id.task_title));
        assertEquals("4 / 10 points", text(tasks.getChildAt(1), R.id.task_points));

        assertEquals(2, dao.createGamificationDAOImplem().select(db()).size());
        assertEquals(3, dao.createTaskDAOImplem().select(db()).size());
    }

    @Test
    public void challengesWithoutNetworkShowCacheOrSendHome() throws Exception {
        api.stop();
        // No network but a cached challenge: the cache is shown and no dialog opens.
        cacheChallenge(50);
        shadowOf(activity).clickMenuItem(R.id.menu_gamification);
        waitForRows(R.id.recyclerGamification, 1);
        assertEquals("Challenge 50", text(rows(R.id.recyclerGamification).getChildAt(0), R.id.gamification_title));
        assertNull(ShadowDialog.getLatestDialog());

        // Emptying the cache with listMeetmap set to true makes the failed load open a dialog that
        // cannot be cancelled; its positive button leads to MapExploreFragment.
        dao.createGamificationDAOImplem().delete(db());
        MapNorralixActivity.listMeetmap = true;
        shadowOf(activity).clickMenuItem(R.id.menu_gamification);
        LocalApi.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MapExploreFragment.class, StartTest.shown(activity).getClass());
    }

    private void tapTask(int challenge, int task) throws Exception {
        // Waits until the loading spinner is gone, then scrolls so that the challenge row is
        // bound. It expands the row only when it is collapsed, so an open row is not tapped again,
        // and then taps the task at that index.
        LocalApi.waitFor(() -> rows(R.id.recyclerGamification) != null
                && activity.findViewById(R.id.spin_kit_gamification).getVisibility() == View.GONE);
        RecyclerView list = activity.findViewById(R.id.recyclerGamification);
        list.scrollToPosition(challenge);
        LocalApi.waitFor(() -> list.findViewHolderForAdapterPosition(challenge) != null);
        View row = list.findViewHolderForAdapterPosition(challenge).itemView;
        ViewGroup tasks = row.findViewById(R.id.gamification_tasks);
        if (tasks.getVisibility() != View.VISIBLE) {
            row.performClick();
        }
        tasks.getChildAt(task).performClick();
    }

    private void back() {
        // Idling lets the back navigation finish before the next step looks at the screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int sent(String action) {
        int count = 0;
        for (Map<String, String> form : api.requests) {
            // Counts every request in this test whose action field matches.
            count += action.equals(form.get("action")) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void taskTapsFollowTheModule() throws Exception {
        // Quiz 5 is open, 6 is closed and 7 is made; survey 8 is open, through the column named
        // clsoed.
        db().getWritableDatabase().execSQL("INSERT INTO quiz(id,title,desc,maked,closed) VALUES"
                + " (5,'Open quiz','d',0,0), (6,'Closed quiz','d',0,1), (7,'Made quiz','d',1,0)");
        db().getWritableDatabase().execSQL("INSERT INTO esurveys(id,name,desc,clsoed) VALUES (8,'Survey','d',0)");
        // Challenge 1 (module 2) points to quizzes 6, 7, the missing 99 and the open 5. Challenge
        // 2 (module 1) points to source 0, and challenge 3 (module 3) to the missing 98 and survey
        // 8.
        api.reply("gamification_get_event", LocalApi.list(
                challenge(1, 2, task(10, 6) + "," + task(11, 7) + "," + task(12, 99) + "," + task(13, 5)),
                challenge(2, 1, task(20, 0)),
                challenge(3, 3, task(30, 98) + "," + task(31, 8))));
        shadowOf(activity).clickMenuItem(R.id.menu_gamification);
        ShadowActivity shadow = shadowOf(activity);

        // After taps on the closed, the made and the missing quiz, no activity has started and the
        // quiz list is shown.
        tapTask(0, 0);
        tapTask(0, 1);
        tapTask(0, 2);
        LocalApi.waitFor(() -> StartTest.shown(activity) instanceof MapGameQuizFragment);
        assertNull(shadow.peekNextStartedActivity());
        back();

        // A module 1 task opens the QR game screen, and a module 3 task with a missing survey (98)
        // opens the e-survey list.
        tapTask(1, 0);
        LocalApi.waitFor(() -> StartTest.shown(activity) instanceof MapGameQRFragment);
        back();
        tapTask(2, 0);
        LocalApi.waitFor(() -> StartTest.shown(activity) instanceof MapESurveysFragment);
        back();
        // An existing survey opens DetailESurveyActivity with that ESurvey, id 8, in the esurvey
        // extra.
        tapTask(2, 1);
        LocalApi.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent survey = shadow.getNextStartedActivity();
        assertEquals(DetailESurveyActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals(8, ((ESurvey) survey.getSerializableExtra("esurvey")).getId());

        // The open quiz 5 is started for a result. Finishing DetailQuizActivity and passing
        // RESULT_OK back must make the screen request gamification_get_event once more.
        tapTask(0, 3);
        LocalApi.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent quiz = shadow.getNextStartedActivityForResult().intent;
        assertEquals(DetailQuizActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(5, ((Quiz) quiz.getSerializableExtra("quiz")).getId());
        Activity detail = Robolectric.buildActivity(DetailQuizActivity.class, quiz).setup().get();
        detail.findViewById(R.id.detail_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Counts the loads so far, so that the wait below passes only on a new one.
        int loads = sent("gamification_get_event");
        shadow.receiveResult(quiz, Activity.RESULT_OK, null);
        LocalApi.waitFor(() -> sent("gamification_get_event") == loads + 1);
    }

    @Test
    public void taskLookupsEndingAfterTheUserLeftOpenNothing() throws Exception {
        db().getWritableDatabase().execSQL("INSERT INTO quiz(id,title,desc,maked,closed) VALUES (5,'Open quiz','d',0,0)");
        db().getWritableDatabase().execSQL("INSERT INTO esurveys(id,name,desc,clsoed) VALUES (8,'Survey','d',0)");
        api.reply("gamification_get_event", LocalApi.list(challenge(1, 2, task(10, 5) + "," + task(11, 99)),
                challenge(3, 3, task(30, 8) + "," + task(31, 98))));
        shadowOf(activity).clickMenuItem(R.id.menu_gamification);
        waitForRows(R.id.recyclerGamification, 2);
        // Taps both tasks of each challenge: quiz 5 and missing source 99, then survey 8 and
        // missing source 98.
        for (int i = 0; i < 2; i++) {
            View row = rows(R.id.recyclerGamification).getChildAt(i);
            row.performClick();
            ViewGroup tasks = row.findViewById(R.id.gamification_tasks);
            tasks.getChildAt(0).performClick();
            tasks.getChildAt(1).performClick();
        }
        // Leaves the gamification screen before any lookup has been allowed to finish.
        activity.getOnBackPressedDispatcher().onBackPressed();
        CountDownLatch lookups = new CountDownLatch(1);
        // The serial executor runs its tasks one at a time in order, so once this no-op has run,
        // everything queued there before it has also finished.
        AsyncTask.SERIAL_EXECUTOR.execute(lookups::countDown);
        lookups.await();
        // Idling delivers any results posted to the main thread, and none of them may open a
        // screen now that the user has left.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        // The back press must have left MeetmapFragment showing.
        assertEquals(MeetmapFragment.class, StartTest.shown(activity).getClass());
    }
}
