/*
 * Keeps a local copy of the user's courses and class schedule and answers each request from it.
 * init either serves the stored rows directly or first rebuilds both tables from USER_COURSES.
 * deliver then filters the stored courses and reports them, followed by the upcoming schedule. The
 * static helpers read the same tables without a request.
 */
package com.galdavia.lms.home.manager;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.enums.CourseStatus;
import com.galdavia.lms.base.utils.FilterData;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.db.Courseschedule;
import com.galdavia.lms.home.listener.CourseListener;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.LmsAPI;
import com.galdavia.network.model.response.UserCoursesResponse;
import com.galdavia.util.DateTimeUtil;
import com.galdavia.util.IPreferenceConstants;
import com.galdavia.util.SMAAppPreference;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's courses and schedule (USER_COURSES, or the stored rows after a load newer than
 * REFRESH_LIMIT unless forced) and hands the listener the courses of the selected statuses that
 * match the search. No course of those statuses is a filter miss; a search miss an empty list.
 */
public class CourseManager implements SMAVolleyListener<UserCoursesResponse> {

    private final BaseActivity activity;
    private final FilterData filterData;
    private final String searchString;
    private final CourseListener listener;

    public CourseManager(BaseActivity activity, FilterData filterData, String searchString, boolean isListScreen, CourseListener listener) {
        this.activity = activity;
        this.filterData = filterData;
        this.searchString = searchString;
        this.listener = listener;
    }

    public void init(boolean isForceRefresh, boolean refreshCatalog, boolean refreshBlog) {
        long last = SMAAppPreference.getFromPref(IPreferenceConstants.LAST_COURSE_REFRESHED, 0L);
        // A forced refresh always calls the service. Otherwise a load within REFRESH_LIMIT of the
        // last one is served from storage, and with no earlier load (last is 0) the call is made.
        if (!isForceRefresh && System.currentTimeMillis() - last < IPreferenceConstants.REFRESH_LIMIT) {
            deliver();
            return;
        }
        new LmsAPI.Builder<>(APIEndpoint.USER_COURSES, UserCoursesResponse.class).setTag(activity).setListener(this).build().execute();
    }

    @Override
    public void onResponse(UserCoursesResponse response) {
        // On a rejected response the stored rows stay untouched and only onError is reported; no
        // course or schedule list is delivered.
        if (response.getStatus() != 1 || response.getCourses() == null) {
            listener.onError(response.getError_description());
            return;
        }
        // Both tables are cleared before the rebuild, so courses the service no longer returns
        // vanish locally. Each schedule row copies its course's id and title.
        SugarRecord.deleteAll(Course.class);
        SugarRecord.deleteAll(Courseschedule.class);
        for (UserCoursesResponse.CourseRes res : response.getCourses()) {
            Course course = new Course();
            course.setCourseid(res.getCourse_id());
            course.setGradeid(res.getGrade_id());
            course.setGradetype(res.getGrade_type());
            course.setTitle(res.getTitle());
            course.setThumbnail(res.getThumbnail());
            course.setProgress(res.getProgress());
            course.setTraversal_rule(res.getTraversal_rule());
            course.setIspackcourse(res.is_packcourse());
            course.setSelectoneombook(res.isSelect_one_ombook());
            course.setIsresume(res.is_resume());
            course.setHas_access(true);
            course.setTabList(res.getCourse_tabs());
            course.setOmbooklist(res.getOmbook_list());
            // The display status is fixed when the course is saved, so a course only shows as
            // expired in storage after a later reload.
            course.setDisplayStatus(getStatus(res));
            course.save();
            for (UserCoursesResponse.CourseRes.ScheduleDetails details : res.getSchedule_details()) {
                Courseschedule schedule = new Courseschedule();
                schedule.setScheduleid(details.getSchedule_id());
                schedule.setCourseid(res.getCourse_id());
                schedule.setCoursename(res.getTitle());
                schedule.setBatchname(details.getBatch_name());
                schedule.setClassno(details.getClass_no());
                schedule.setStarttime(DateTimeUtil.convertINMilliSeconds(details.getStart_time()));
                schedule.setEndtime(DateTimeUtil.convertINMilliSeconds(details.getEnd_time()));
                schedule.setTeacher_notes(details.getTeacher_notes());
                schedule.save();
            }
        }
        SMAAppPreference.setIntInPref(IPreferenceConstants.notification_count, response.getUnread_notifications());
        SMAAppPreference.setInPref(IPreferenceConstants.LAST_COURSE_REFRESHED, System.currentTimeMillis());
        deliver();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A network failure delivers nothing from storage; the listener gets only the error.
        listener.onError(error);
    }

    private void deliver() {
        List<Course> all = SugarRecord.listAll(Course.class);
        List<Course> courses = new ArrayList<>();
        boolean statusFound = false;
        for (Course course : all) {
            // statusFound records any status match, whatever the search. Example: stored Algebra
            // (in progress) and Biology (completed). Filter {in progress} with search "bio"
            // matches a status but no title, giving onSuccess with an empty list and total 2.
            // Filter {expired} gives onFilterNotFound.
            if (filterData.getCourseStatus().contains(course.getDisplayStatus())) {
                statusFound = true;
                // The search is a case-insensitive substring of the title; an empty or null search
                // keeps every status match.
                if (TextUtils.isEmpty(searchString) || course.getTitle().toLowerCase().contains(searchString.toLowerCase())) {
                    courses.add(course);
                }
            }
        }
        // With no stored courses at all, this reports onSuccess with an empty list and total 0
        // rather than a filter miss.
        if (!all.isEmpty() && !statusFound) {
            listener.onFilterNotFound();
        } else {
            // The total counts all stored courses, not the filtered list.
            listener.onSuccess(courses, all.size());
        }
        // The full upcoming schedule follows every outcome, a filter miss included, and is not
        // narrowed by status or search.
        listener.onSuccessSchedule(getUpcomingSchedule(false));
    }

    /**
     * Expired after the end date, else by progress.
     */
    private static String getStatus(UserCoursesResponse.CourseRes res) {
        long end = DateTimeUtil.convertINMilliSeconds(res.getEnd_date());
        // An end of 0 or less never expires. Otherwise a course stays unexpired until a full day
        // after its end: an end of 1,000,000,000 ms expires once now exceeds 1,086,400,000. Expiry
        // wins over completion.
        if (end > 0 && end + 24 * 60 * 60 * 1000L < System.currentTimeMillis()) {
            return CourseStatus.EXPIRED.getType();
        }
        if (res.getProgress() >= IPreferenceConstants.COMPLETED_PROGRESS) {
            return CourseStatus.COMPLETED.getType();
        }
        // Progress of 0 or less counts as not started.
        return res.getProgress() > 0 ? CourseStatus.IN_PROGRESS.getType() : CourseStatus.NOT_STARED.getType();
    }

    /**
     * Stored classes that have not ended, soonest first; only today's with todayOnly.
     */
    public static List<Courseschedule> getUpcomingSchedule(boolean todayOnly) {
        List<Courseschedule> list = new ArrayList<>();
        // Filtering on the end time rather than the start keeps classes already under way; rows
        // come sorted by starttime, ascending.
        for (Courseschedule schedule : SugarRecord.find(Courseschedule.class, "endtime >= ?", new String[]{String.valueOf(System.currentTimeMillis())}, null, "starttime", null)) {
            // todayOnly tests the start time, so a class that began yesterday and ends today is
            // left out.
            if (!todayOnly || DateTimeUtil.isDateToday(schedule.getStarttime())) {
                list.add(schedule);
            }
        }
        return list;
    }

    /**
     * The stored copy of the course, else the course itself; never null.
     */
    public static Course getCourse(Course course) {
        // The new Course is not stored; callers get an empty object instead of null.
        if (course == null)
            return new Course();
        List<Course> stored = SugarRecord.find(Course.class, "courseid = ?", String.valueOf(course.getCourseid()));
        return stored.isEmpty() ? course : stored.get(0);
    }
}
