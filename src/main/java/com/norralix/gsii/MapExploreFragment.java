package com.norralix.gsii;

/**
 * The start screen when there are several meetmaps to explore.
 */
public class MapExploreFragment extends MapHomeFragment {

    /**
     * Only the heading differs from the home screen; the layout and event title are shared.
     */
    @Override
    protected int heading() {
        return R.string.explore_title;
    }
}
