package com.norralix.gsii;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norralix.gsii.api.PreferencesNorralix;

/**
 * The launcher: opens the start screen into content_map, and its options menu opens the gallery,
 * gamification and favourites screens there, on the back stack.
 */
public class MapNorralixActivity extends AppCompatActivity {

    // True when the user has several meetmaps to explore rather than a single one.
    public static boolean listMeetmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_norralix);

        // This runs only on first creation. After recreation the fragment manager restores the
        // fragment on show, and this would replace it.
        if (savedInstanceState == null) {
            Fragment fragment;
            // Home if enabled, then explore if there are several meetmaps, else the single meetmap.
            if (PreferencesNorralix.getHomeActivated(this) == 1) {
                fragment = new MapHomeFragment();
            } else if (listMeetmap) {
                fragment = new MapExploreFragment();
            } else {
                fragment = new MeetmapFragment();
            }
            // The start screen is not put on the back stack, so Back from it leaves the activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_map, fragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_map, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        if (item.getItemId() == R.id.menu_gallery) {
            fragment = new MapGalleryFragment();
        } else if (item.getItemId() == R.id.menu_gamification) {
            fragment = new MapGamificationFragment();
        } else if (item.getItemId() == R.id.menu_favorites) {
            fragment = new MapFavoritesFragment();
        } else {
            // Other items, such as Up, go to the superclass.
            return super.onOptionsItemSelected(item);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_map, fragment);
        // This lets Back return to the previous screen instead of leaving the activity.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        return true;
    }
}
