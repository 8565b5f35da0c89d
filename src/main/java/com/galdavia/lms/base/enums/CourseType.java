/*
 * Enumerates batch delivery types by numeric code and maps a raw code to its icon, white icon,
 * label text, and whether attendance can be marked. Helpers compare the incoming int with each
 * constant's code; BLENDED (14) and unknown codes fall through to a transparent drawable or an
 * empty label.
 */
package com.galdavia.lms.base.enums;

import android.text.TextUtils;

import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.db.teacher.TBatch;
import com.galdavia.lms.db.teacher.TCourse;

public enum CourseType {
    WEB_CONFERENCING(0),
    SELF_STUDY(1),
    IN_CAMPUS(3),
    SELF_STUDY_RESTRICTED(13),
    BLENDED(14);

    final int id;

    /**
     * Codes are not contiguous: 2 and 4 to 12 are unused, so the code cannot serve as an ordinal.
     */
    CourseType(int type) {
        this.id = type;
    }

    public int getType() {
        return id;
    }

    /**
     * For example type 3 returns ic_t_incampus, while 14 or any unknown code returns
     * md_transparent.
     */
    public static int getBatchType(int type) {
        return WEB_CONFERENCING.getType() == type ? R.drawable.ic_t_wc_clasess
                : IN_CAMPUS.getType() == type ? R.drawable.ic_t_incampus
                : SELF_STUDY.getType() == type ? R.drawable.ic_t_ss_book
                : SELF_STUDY_RESTRICTED.getType() == type ? R.drawable.ic_t_ssr_book_secure : R.drawable.md_transparent;
    }

    public static int getBatchTypeWhite(int type) {
        return WEB_CONFERENCING.getType() == type ? R.drawable.ic_t_wc_clasess_white
                : IN_CAMPUS.getType() == type ? R.drawable.ic_t_incampus_white
                : SELF_STUDY.getType() == type ? R.drawable.ic_t_ss_book_white
                : SELF_STUDY_RESTRICTED.getType() == type ? R.drawable.ic_t_ssr_book_secure_white : R.drawable.md_transparent;
    }

    /**
     * The label gets ", " plus the time zone when one is given; type 0 with "IST" gives the web
     * conferencing text followed by ", IST", and an unknown type with "IST" gives just ", IST".
     */
    public static String getBatchType(BaseActivity mActivity, int type, String timeZone) {

        String batchType = "";
        if (WEB_CONFERENCING.getType() == type) {
            batchType = mActivity.getString(R.string.web_conferencing);
        } else if (IN_CAMPUS.getType() == type) {
            batchType = mActivity.getString(R.string.in_campus);
        } else if (SELF_STUDY.getType() == type) {
            batchType = mActivity.getString(R.string.self_study);
        } else if (SELF_STUDY_RESTRICTED.getType() == type) {
            batchType = mActivity.getString(R.string.self_study_restricted);
        }

        if (!TextUtils.isEmpty(timeZone)) {
            batchType += ", " + timeZone;
        }

        return batchType;
    }

    /**
     * True only when the batch exists, its type is neither self study code (1 or 13), and the
     * course exists with a nonzero batch count; for example type 0 with batch count 2 gives true,
     * and type 1 gives false whatever the count.
     */
    public static boolean isMarkable(TCourse course, TBatch batch){
        boolean isMarkable = (batch!=null && (SELF_STUDY.getType() != batch.getBatchtype() && SELF_STUDY_RESTRICTED.getType() != batch.getBatchtype())) ? true : false;
        if(isMarkable){
            isMarkable = (course != null && course.getBatchcount() != 0) ? true : false;
        }
        return isMarkable;
    }
}
