package com.galdavia.lms.catalog.adaptor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The "view more" tile of a home catalog course row: opens the category's course list.
 * Skeleton: does nothing yet.
 */
public class CatalogViewMoreClickListener implements View.OnClickListener {

    public CatalogViewMoreClickListener(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onClick(View v) {
    }
}
