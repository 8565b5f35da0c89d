/*
 * Opens CategoryActivity from the clicked view's context on each click. The SCREEN_TYPE extra is
 * set to CATALOG_COURSE_LISTING, and nothing from the holder is used.
 */
package com.galdavia.lms.catalog.adaptor;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.catalog.CategoryActivity;

/**
 * The "view more" tile of the home category row: opens the category list.
 */
public class CategoryViewMoreClickListener implements View.OnClickListener {

    public CategoryViewMoreClickListener(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onClick(View v) {
        // The extra holds the int from getType(), not the enum itself.
        v.getContext().startActivity(new Intent(v.getContext(), CategoryActivity.class)
                .putExtra("SCREEN_TYPE", ScreenType.CATALOG_COURSE_LISTING.getType()));
    }
}
