/*
 * Checks that RolesAPI and SpeakerAPI report each outcome through IResult tagged with the action
 * of the request that caused it. The requests go to a LocalApi whose replies are set per action.
 * setUp stores event 7 and a token before any call, so the tests can check the form fields sent
 * with each request. A recorder IResult collects the outcomes, and tearDown stops the server.
 */
package com.norralix.gsii;

import static org.junit.Assert.*;

import android.content.Context;

import com.android.volley.VolleyError;
import com.norralix.gsii.api.*;
import com.norralix.gsii.sqlite.EventDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /**
     * Canned reply bodies, compared verbatim with what notifySuccess receives.
     */
    private static final String ROLES = LocalApi.list("{\"id\":1,\"name\":\"Speaker\",\"color\":\"ff0000\"}");
    private static final String SUBROLES = LocalApi.list("{\"id\":2,\"name\":\"Keynote\"}");
    private static final String SPEAKERS = LocalApi.list("{\"id\":3,\"name\":\"Ana\",\"lastname\":\"Ruiz\"}");

    private Context context;
    private LocalApi api;
    private final List<String> successes = new CopyOnWriteArrayList<>();
    private final List<String> errors = new CopyOnWriteArrayList<>();

    private final IResult recorder = new IResult() {
        @Override
        public void notifySuccess(String requestType, String response) {
            // Joins the tag and the body so that one set comparison checks both, while errors keep
            // only the tag.
            successes.add(requestType + " " + response);
        }

        @Override
        public void notifyError(String requestType, VolleyError error) {
            errors.add(requestType);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Dropping the static instance makes the database be opened again for this test's
        // application.
        EventDatabase.mInstance = null;
        context = RuntimeEnvironment.getApplication();
        api = new LocalApi();
        PreferencesNorralix.setIdEvent(7, context);
        PreferencesNorralix.setToken(context, "tok-7");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private void callAll() {
        new RolesAPI(recorder, context).getRoles();
        new RolesAPI(recorder, context).getSubRoles();
        new SpeakerAPI(recorder, context).getSpeakers();
    }

    @Test
    public void repliesReachNotifySuccessTaggedWithTheirAction() throws Exception {
        api.reply("meetmap_get_roles", ROLES);
        api.reply("meetmap_get_subroles", SUBROLES);
        api.reply("e_speaker_get_event", SPEAKERS);

        callAll();
        // Replies may come back in any order, so the test waits for the count and then compares
        // sets.
        LocalApi.waitFor(() -> successes.size() == 3);

        assertEquals(new HashSet<>(Arrays.asList("meetmap_get_roles " + ROLES, "meetmap_get_subroles " + SUBROLES,
                "e_speaker_get_event " + SPEAKERS)), new HashSet<>(successes));
        assertTrue(errors.isEmpty());
        for (String action : Arrays.asList("meetmap_get_roles", "meetmap_get_subroles", "e_speaker_get_event")) {
            // Each of the three actions must carry the event 7 stored in setUp; the assertion
            // message names the action that failed.
            assertEquals(action, "7", api.last(action).get("event"));
        }
        Map<String, String> speakers = api.last("e_speaker_get_event");
        assertEquals("tok-7", speakers.get("token"));
        assertEquals(Locale.getDefault().getLanguage(), speakers.get("lang"));
    }

    @Test
    public void failedCallsReachNotifyErrorTaggedWithTheirAction() throws Exception {
        // With the server stopped before any call, all three requests fail and must reach
        // notifyError, not notifySuccess.
        api.stop();

        callAll();
        LocalApi.waitFor(() -> errors.size() == 3);

        assertEquals(new HashSet<>(Arrays.asList("meetmap_get_roles", "meetmap_get_subroles", "e_speaker_get_event")),
                new HashSet<>(errors));
        assertTrue(successes.isEmpty());
    }
}
