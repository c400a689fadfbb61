package com.norralix.gsii;

/**
 * The start screen of a single meetmap.
 */
public class MeetmapFragment extends MapHomeFragment {

    /**
     * Only the heading differs from the home screen.
     */
    @Override
    protected int heading() {
        return R.string.meetmap_title;
    }
}
