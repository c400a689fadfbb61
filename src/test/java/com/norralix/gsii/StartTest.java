/*
 * Robolectric tests launch the app's launcher activity and check which fragment fills content_map,
 * along with the start_heading and start_title texts. The expected start screen depends on the
 * static MapNorralixActivity.listMeetmap flag and on stored preferences. setUp clears shared
 * static state and writes event preferences before each launch, and tearDown stops the LocalApi
 * and resets the flag again. The second test opens menu screens one at a time, backing out to
 * MeetmapFragment after each.
 */
package com.norralix.gsii;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norralix.gsii.api.PreferencesNorralix;
import com.norralix.gsii.sqlite.EventDatabase;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The static database singleton is cleared, so each test builds a fresh instance instead
        // of reusing one from an earlier test.
        EventDatabase.mInstance = null;
        // The static flag outlives a single test in the same JVM, so it is reset here and again in
        // tearDown.
        MapNorralixActivity.listMeetmap = false;
        PreferencesNorralix.setIdEvent(7, app);
        PreferencesNorralix.setToken(app, "demo");
        PreferencesNorralix.setTitleEvent(app, "GSII Summit 2026");
        api = new LocalApi();
    }

    @After
    public void tearDown() {
        api.stop();
        MapNorralixActivity.listMeetmap = false;
    }

    private FragmentActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // This checks that the launcher intent resolves to MapNorralixActivity, so the launch goes
        // through the manifest entry.
        assertEquals(MapNorralixActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MapNorralixActivity.class, intent).setup().get();
    }

    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_map);
    }

    /**
     * Each call launches a new activity, so the checks reflect the flag and preferences set just
     * before the call.
     */
    private void assertStart(Class<?> screen, String heading) {
        FragmentActivity activity = launch();
        assertEquals(screen, shown(activity).getClass());
        assertEquals(heading, ((TextView) activity.findViewById(R.id.start_heading)).getText().toString());
        assertEquals("GSII Summit 2026", ((TextView) activity.findViewById(R.id.start_title)).getText().toString());
    }

    @Test
    public void startScreenFollowsHomeThenMeetmapList() {
        assertStart(MeetmapFragment.class, "Event");
        MapNorralixActivity.listMeetmap = true;
        assertStart(MapExploreFragment.class, "Explore");
        // listMeetmap is still true here, yet Home is expected, so the home setting takes
        // precedence over the flag.
        PreferencesNorralix.setHomeActivated(app, 1);
        assertStart(MapHomeFragment.class, "Home");
    }

    @Test
    public void menuOpensScreensOnTheBackStack() throws Exception {
        FragmentActivity activity = launch();
        int[] items = {R.id.menu_gallery, R.id.menu_gamification, R.id.menu_favorites};
        Class<?>[] screens = {MapGalleryFragment.class, MapGamificationFragment.class, MapFavoritesFragment.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            // Idling the main looper lets the pending fragment transaction run before the
            // assertions.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], shown(activity).getClass());
            // The count is 1 on every pass because the back press at the end of the previous pass
            // removed the earlier entry.
            assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

            activity.getOnBackPressedDispatcher().onBackPressed();
            // The test waits through LocalApi.waitFor until MeetmapFragment is shown again before
            // checking that the back stack is empty.
            LocalApi.waitFor(() -> shown(activity) instanceof MeetmapFragment);
            assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
            assertEquals("GSII Summit 2026", ((TextView) activity.findViewById(R.id.start_title)).getText().toString());
        }
    }
}
