package com.galdavia.lms.catalog.adaptor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The "view more" tile of the home category row: opens the category list. Skeleton: does
 * nothing yet.
 */
public class CategoryViewMoreClickListener implements View.OnClickListener {

    public CategoryViewMoreClickListener(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onClick(View v) {
    }
}
