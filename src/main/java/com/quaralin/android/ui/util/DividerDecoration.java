/*
 * Adds a top offset of padding pixels to each RecyclerView row whose adapter position is above 0.
 * The RecyclerView calls getItemOffsets for every child it lays out.
 */
package com.quaralin.android.ui.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of padding pixels above every row but the first, so the rows' colours stay apart.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private int padding;

    public DividerDecoration(int padding) {
        this.padding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The first row fails this test. So does a view no longer bound to the adapter, whose
        // position is NO_POSITION (-1). Neither gets a gap.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = padding;
        }
    }
}
