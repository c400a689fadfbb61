/*
 * Stand-in for the Android-SpinKit library's SpinKitView, which no registry
 * serves here; a plain indeterminate spinner (the app only calls setVisibility).
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Unlike the library view, SpinKit style and color attributes are ignored.
 */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
