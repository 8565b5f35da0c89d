/*
 * Adapts a list of Course entries to two row layouts, choosing per position between a course row
 * and a view-more marker by the entry's viewtype. onBindViewHolder fills the row and prepares the
 * intent its click will start: the marker opens CourseActivity as a course list, a course opens
 * CourseActivity or TeacherActivity depending on BaseFragment.isTeacher.
 */
package com.galdavia.lms.home.adaptor;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.base.enums.ViewType;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.base.utils.Utils;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.home.activities.CourseActivity;
import com.galdavia.lms.teacher.TeacherActivity;
import com.galdavia.uimodule.views.GlideImageView;

import java.util.List;

/**
 * The user's courses: title, progress, status and image. A course opens its detail screen (for a
 * teacher, its batches); the view-more marker opens the full list screen.
 */
public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final BaseActivity activity;
    /**
     * Kept by reference; every count and bind reads it, so the caller must notify the adapter
     * after changing it.
     */
    private final List<Course> courses;

    public CourseListAdapter(BaseActivity activity, List<Course> courses, boolean newUI, boolean isListScreen) {
        this.activity = activity;
        this.courses = courses;
    }

    @Override
    public int getItemViewType(int position) {
        // Any viewtype other than VIEW_MORW is treated as ITEM, so only two layouts are ever
        // inflated.
        return courses.get(position).getViewtype() == ViewType.VIEW_MORW.getType() ? ViewType.VIEW_MORW.getType() : ViewType.ITEM.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == ViewType.VIEW_MORW.getType() ? R.layout.item_viewmore : R.layout.item_course;
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; rows are then
        // read with findViewById on itemView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Course course = courses.get(position);
        View view = holder.itemView;
        // A new intent per bind, so a recycled row never carries the extras of the course it
        // showed before.
        final Intent intent = new Intent(activity, CourseActivity.class);
        if (getItemViewType(position) == ViewType.VIEW_MORW.getType()) {
            intent.putExtra("SCREEN_TYPE", ScreenType.MY_COURSE_LIST.getType());
            intent.putExtra("KEY_IS_LIST_SCREEN", true);
        } else {
            ((TextView) view.findViewById(R.id.tvTitle)).setText(course.getTitle());
            ((TextView) view.findViewById(R.id.tvProgress)).setText(activity.getString(R.string.course_progress, course.getProgress(), course.getDisplayStatus()));
            ((GlideImageView) view.findViewById(R.id.icon)).setImageUrl(activity, BaseFragment.getPhotoUrl(course.getThumbnail()), Utils.getCDNConfig());
            // setClass replaces the CourseActivity target: a teacher gets TeacherActivity with
            // T_COURSE_BATCH_DEATIL, anyone else CourseActivity with COURSE_DETAIL.
            intent.setClass(activity, BaseFragment.isTeacher() ? TeacherActivity.class : CourseActivity.class);
            intent.putExtra("SCREEN_TYPE", BaseFragment.isTeacher() ? ScreenType.T_COURSE_BATCH_DEATIL.getType() : ScreenType.COURSE_DETAIL.getType());
            intent.putExtra("KEY_COURSE", course);
        }
        // Replaced on each bind, so a click always starts the intent built for the row's current
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the view-more marker too, as it is an entry of the same list.
        return courses.size();
    }
}
