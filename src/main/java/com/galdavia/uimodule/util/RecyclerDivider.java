package com.galdavia.uimodule.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the given pixels below each row of a vertical list.
 */
public class RecyclerDivider extends RecyclerView.ItemDecoration {
    private final int space;

    public RecyclerDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
