/*
 * Paints a one-pixel line, in the app's divider colour, along the bottom of each row a
 * RecyclerView has laid out, over the rows' own drawing. The line spans the list's width inside
 * its left and right padding.
 */
package com.norralix.gsii.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norralix.gsii.R;

/**
 * Draws a thin line under every row of a list but the last.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Created once and reused on every draw pass. Only its colour is set, in the constructor.
     */
    private final Paint paint = new Paint();

    public SimpleDividerItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.divider));
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The bound skips the last child view attached to the list. With no children the bound is
        // -1, so nothing is drawn.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // The rectangle runs from the child's bottom edge to one pixel below it, which gives
            // the line its one-pixel height.
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }
}
