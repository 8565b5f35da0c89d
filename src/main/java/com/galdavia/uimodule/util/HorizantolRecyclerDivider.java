package com.galdavia.uimodule.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the given pixels to the right of each item of a horizontal list.
 */
public class HorizantolRecyclerDivider extends RecyclerView.ItemDecoration {
    private final int space;

    public HorizantolRecyclerDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
    }
}
