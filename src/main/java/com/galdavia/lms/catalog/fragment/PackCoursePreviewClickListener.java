package com.galdavia.lms.catalog.fragment;

import android.view.View;

import com.galdavia.network.model.response.CatalogCourseDetailResponse;

/**
 * Previews the content of a pack course's courses. Skeleton: does nothing yet.
 */
public class PackCoursePreviewClickListener implements View.OnClickListener {

    public PackCoursePreviewClickListener(CatalogCourseDetailResponse.Data data, CatalogCourseDetailFragment fragment, CatalogCourseDetailResponse response) {
    }

    @Override
    public void onClick(View v) {
    }
}
