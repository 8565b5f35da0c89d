package com.galdavia.lms.home.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdavia.lms.R;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.base.utils.ScreenLauncher;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.home.manager.CourseManager;
import com.galdavia.network.model.response.UserCoursesResponse.CourseRes.CourseOmbookRes;
import com.galdavia.util.IPreferenceConstants;

import java.util.List;

/**
 * A course (KEY_COURSE): title, progress and books. A single book, or select_one_ombook, opens at
 * once in place of this screen.
 */
public class CourseDetailFragment extends BaseFragment {
    private Course course;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_course_books;
    }

    @Override
    protected void initViews(View view) {
        course = CourseManager.getCourse((Course) getArguments().getSerializable(IPreferenceConstants.KEY_COURSE));
        setTitle(course.getTitle());
        ((TextView) view.findViewById(R.id.tvCourseTitle)).setText(course.getTitle());
        ((TextView) view.findViewById(R.id.tvProgress)).setText(getString(R.string.course_progress, course.getProgress(), course.getDisplayStatus()));
        List<CourseOmbookRes> books = course.getOmbooklist();
        if (books.size() == 1 || (course.isSelectoneombook() && !books.isEmpty())) {
            open(books.get(0));
            getActivity().finish();
            return;
        }
        for (final CourseOmbookRes book : books) {
            TextView row = (TextView) LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_list_item_1, (ViewGroup) view, false);
            row.setText(book.getOmbook_title());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(book);
                }
            });
            ((ViewGroup) view).addView(row);
        }
    }

    private void open(CourseOmbookRes book) {
        course = CourseManager.getCourse(course);
        ScreenLauncher.launchOMBookActivity(this, course, null, course.isResume(), book.getOmbook_id(),
                IPreferenceConstants.DEFAULT_SUB_COURSE_ID, book.getOmbook_version());
    }

    @Override
    protected void requestAPICall() {
    }

    @Override
    protected void updateData(Object data) {
    }
}
