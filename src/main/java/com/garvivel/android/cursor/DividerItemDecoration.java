package com.garvivel.android.cursor;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider drawable between the items of a RecyclerView laid out by a LinearLayoutManager.
 * getItemOffsets reserves a gap ahead of every item past adapter position 0. The gap is the
 * drawable's intrinsic height for a vertical list or its intrinsic width for a horizontal one.
 * onDraw paints the drawable into the gap ahead of each visible child after the first. A null
 * drawable leaves both methods with the default behaviour.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    private int getOrientation(RecyclerView parent) {
        // Orientation decides which axis gets the gap, so any other layout manager is rejected
        // with IllegalStateException.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException(
                    "DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
        return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDraw(c, parent, state);
            return;
        }

        // Initialization needed to avoid a compiler error
        int left = 0, right = 0, top = 0, bottom = 0, size;
        int orientation = getOrientation(parent);

        // In vertical mode the bar spans the padded width and only top and bottom vary per child;
        // horizontal mode mirrors this with left and right.
        if (orientation == LinearLayoutManager.VERTICAL) {
            size = divider.getIntrinsicHeight();
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        } else { //horizontal
            size = divider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }

        // Starts at child 1, so child 0 gets no divider. Each bar fills the gap reserved just before
        // its child: a child at top 100 with margin 8 and a 2-pixel divider gets top 90 and bottom 92.
        for (int i = 1, n = parent.getChildCount(); i < n; ++i) { //skip first element
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                bottom = child.getTop() - params.topMargin;
                top = bottom - size;
            } else { //horizontal
                // Horizontal example: a child at left 200 with left margin 4 and a 3-pixel divider
                // gets right 196 and left 193.
                right = child.getLeft() - params.leftMargin;
                left = right - size;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (divider != null) {
            // Position 0 falls below 1 and keeps the default offsets, as does NO_POSITION (-1) for
            // a view no longer bound to the adapter.
            int position = parent.getChildAdapterPosition(view);
            if (position >= 1) { //skip first position
                if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                    outRect.top = divider.getIntrinsicHeight();
                } else { //horizontal
                    outRect.left = divider.getIntrinsicWidth();
                }
            }
        }
    }
}
