/*
 * Loads the course passed in the arguments, refreshed through CourseManager, and either opens one
 * of its books at once or builds a row per book plus a recordings row. Past classes are counted in
 * the local Courseschedule table, and open refreshes the course again before handing it to
 * ScreenLauncher.
 */
package com.galdavia.lms.home.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdavia.lms.R;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.base.utils.ScreenLauncher;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.db.Courseschedule;
import com.galdavia.lms.home.activities.CourseActivity;
import com.galdavia.lms.home.manager.CourseManager;
import com.galdavia.network.model.response.UserCoursesResponse.CourseRes.CourseOmbookRes;
import com.galdavia.util.IPreferenceConstants;
import com.orm.SugarRecord;

import java.util.List;

/**
 * A course (KEY_COURSE): title, progress, books and, when it has past classes, their recordings. A
 * single book, or select_one_ombook, opens at once in place of this screen when there are no past
 * classes.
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
        // Counts this course's stored classes whose end time is before now, comparing epoch
        // milliseconds; the query arguments are passed as strings.
        boolean pastClasses = SugarRecord.count(Courseschedule.class, "courseid = ? and endtime < ?", new String[]{"" + course.getCourseid(), "" + System.currentTimeMillis()}) > 0;
        // With no past classes, three books and selectoneombook set, the first book opens; without
        // the flag all three are listed. One book with a past class is listed along with the
        // recordings row. No books and no past classes leave the screen empty.
        if (!pastClasses && (books.size() == 1 || (course.isSelectoneombook() && !books.isEmpty()))) {
            open(books.get(0));
            // The hosting activity finishes so it is not left behind the book screen, and the
            // return keeps rows from being built for it.
            getActivity().finish();
            return;
        }
        for (final CourseOmbookRes book : books) {
            // Inflated against the root for its layout params but not attached; addView below
            // attaches it. The root must be a ViewGroup.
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
        if (pastClasses) {
            TextView row = (TextView) LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_list_item_1, (ViewGroup) view, false);
            row.setText(R.string.class_recordings);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClassRecordingListFragment reads this KEY_COURSE_ID to request the
                    // recordings.
                    startActivity(new Intent(getActivity(), CourseActivity.class).putExtra("SCREEN_TYPE", ScreenType.CLASS_RECORDINGS.getType())
                            .putExtra("KEY_COURSE_ID", course.getCourseid()));
                }
            });
            ((ViewGroup) view).addView(row);
        }
    }

    private void open(CourseOmbookRes book) {
        // Fetched again so the resume flag passed on reflects the course at tap time, not at
        // screen creation.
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
