package com.galdavia.lms.base.utils;

import com.galdavia.lms.base.enums.CourseStatus;

import java.util.ArrayList;
import java.util.List;

public class FilterUtil {

    /**
     * Every course status is selected by default. COURSE_LIST is the only filter screen.
     */
    public static FilterData getDefaultFilters(int filterScreen) {
        List<String> statuses = new ArrayList<>();
        for (CourseStatus status : CourseStatus.values()) {
            statuses.add(status.getType());
        }
        FilterData filterData = new FilterData();
        filterData.setCourseStatus(statuses);
        return filterData;
    }
}
