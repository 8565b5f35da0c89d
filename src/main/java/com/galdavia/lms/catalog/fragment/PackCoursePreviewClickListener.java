/*
 * Shows a MaterialDialog titled "preview" that lists the titles of a pack's courses. The list is
 * built from the held course list on each click. The position the user picks indexes back into
 * that same list, and that course's id and title go to ScreenLauncher.launchPreviewTOC.
 */
package com.galdavia.lms.catalog.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galdavia.lms.R;
import com.galdavia.lms.base.utils.ScreenLauncher;
import com.galdavia.network.model.response.CatalogCourseDetailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a pack course's courses; the one chosen opens its content preview.
 */
public class PackCoursePreviewClickListener implements View.OnClickListener {

    /**
     * The pack course list taken from the data at construction; dialog positions index into it.
     */
    private final List<CatalogCourseDetailResponse.Data.PackCourse> courses;
    private final CatalogCourseDetailFragment fragment;

    public PackCoursePreviewClickListener(CatalogCourseDetailResponse.Data data, CatalogCourseDetailFragment fragment, CatalogCourseDetailResponse response) {
        this.courses = data.getPack_course_list();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Titles are added in list order, so dialog row n is always courses.get(n).
        List<String> titles = new ArrayList<>();
        for (CatalogCourseDetailResponse.Data.PackCourse course : courses) {
            titles.add(course.getTitle());
        }
        // requireActivity throws if the fragment is no longer attached, whether at click time or
        // when the item is picked.
        new MaterialDialog.Builder(fragment.requireActivity())
                .title(R.string.preview)
                .items(titles)
                .itemsCallback((dialog, itemView, position, text) ->
                        ScreenLauncher.launchPreviewTOC(fragment.requireActivity(), courses.get(position).getId(), courses.get(position).getTitle()))
                .show();
    }
}
