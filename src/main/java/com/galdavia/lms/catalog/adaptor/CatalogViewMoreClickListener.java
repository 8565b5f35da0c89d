package com.galdavia.lms.catalog.adaptor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavia.lms.base.utils.ScreenLauncher;

/**
 * The "view more" tile of a home catalog course row: opens the category's course list.
 */
public class CatalogViewMoreClickListener implements View.OnClickListener {

    private final RecyclerView.ViewHolder holder;

    public CatalogViewMoreClickListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CatalogCourseListAdapter adapter = (CatalogCourseListAdapter) holder.getBindingAdapter();
        ScreenLauncher.launchCategoryCourse(v.getContext(), adapter.getCategoryId(), adapter.getCategoryName());
    }
}
