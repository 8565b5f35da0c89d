/*
 * Lists the upcoming schedules that CourseManager returns, all of them or only today's depending
 * on the IS_FILTERED argument, with one item_course_schedule row each. bind fills a row, shows the
 * join button only for a class starting today, and on tap either starts JoinClassManger or shows a
 * toast.
 */
package com.galdavia.lms.home.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.base.utils.Utils;
import com.galdavia.lms.db.Courseschedule;
import com.galdavia.lms.home.manager.CourseManager;
import com.galdavia.lms.home.manager.JoinClassManger;
import com.galdavia.util.DateTimeUtil;

import java.util.List;

/**
 * The stored upcoming classes, only today's with IS_FILTERED (ScreenType.COURSE_SCHEDULE). Today's
 * classes offer the join button of the next-class card.
 */
public class CoursesScheduleListFragment extends BaseFragment {

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initViews(View view) {
        // A missing IS_FILTERED argument reads as false, giving all upcoming classes.
        boolean today = getArguments().getBoolean("IS_FILTERED");
        setTitle(getString(today ? R.string.todays_classes : R.string.upcoming_classes));
        // Read once at creation; the adapter keeps using this list.
        final List<Courseschedule> list = CourseManager.getUpcomingSchedule(today);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_schedule, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bind(holder.itemView, list.get(position));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
    }

    private void bind(View view, final Courseschedule schedule) {
        // Decided per row from the class's own start time, apart from IS_FILTERED.
        boolean today = DateTimeUtil.isDateToday(schedule.getStarttime());
        ((TextView) view.findViewById(R.id.tvTitle)).setText(schedule.getCoursename());
        ((TextView) view.findViewById(R.id.tvClass)).setText(schedule.getBatchname() + ", " + getString(R.string.th_class, Utils.ordinal(schedule.getClassno())));
        // A class today shows only its start time, any other class its date too; the end always
        // shows as a time only.
        String start = today ? DateTimeUtil.convertTimestampIntoTimeFormat(getActivity(), schedule.getStarttime())
                : DateTimeUtil.getScheduleTimeAndDateFromTimeStamp(getActivity(), schedule.getStarttime());
        ((TextView) view.findViewById(R.id.tvStartAtValue)).setText(getString(R.string.schedule_time, start, DateTimeUtil.convertTimestampIntoTimeFormat(getActivity(), schedule.getEndtime())));
        View join = view.findViewById(R.id.tvJoinCourse);
        join.setVisibility(today ? View.VISIBLE : View.GONE);
        // Set on every bind, even when hidden, so a recycled row always acts for its current
        // schedule.
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isJoinClassVisible is asked at tap time, so the same button joins later that
                // shows join_course_toast now.
                if (schedule.isJoinClassVisible()) {
                    // The hosting activity must be a BaseActivity for this cast.
                    new JoinClassManger((BaseActivity) getActivity(), schedule.getScheduleid()).joinClass();
                } else {
                    showShortToast(getString(R.string.join_course_toast, 5L));
                }
            }
        });
    }

    @Override
    protected void requestAPICall() {
    }

    @Override
    protected void updateData(Object data) {
    }
}
