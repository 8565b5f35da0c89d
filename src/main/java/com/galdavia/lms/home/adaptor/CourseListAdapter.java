package com.galdavia.lms.home.adaptor;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.db.Course;

import java.util.List;

/**
 * The user's courses, as a home row (newUI) or a list. Skeleton: shows no rows yet.
 */
public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public CourseListAdapter(BaseActivity activity, List<Course> courses, boolean newUI, boolean isListScreen) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
