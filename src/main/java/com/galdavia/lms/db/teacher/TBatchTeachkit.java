/*
 * Stores one teachkit entry of a course batch as a Sugar ORM record in the T_batch_Teachkit table,
 * holding its ids, titles, version numbers and download counters. The static helpers work together
 * for a sync pass. updateTeachkitStatus sets upadted to 0 on every row of a course and batch, and
 * deleteTeachKit later removes the rows of that course and batch whose upadted is still 0. Rows
 * not re-marked and saved between the two calls are dropped. deleteOfflineFile removes the
 * teachkit's downloaded folder and clears the matching download state in the T_Teachkit and
 * T_Teachkitpage tables.
 */
package com.galdavia.lms.db.teacher;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.utils.DeviceStorage;
import com.galdavia.util.SMALog;
import com.orm.SugarRecord;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * SugarRecord maps the non-transient fields to columns. Serializable lets an instance be carried
 * through Java serialization, for example in an Intent extra.
 */
public class TBatchTeachkit extends SugarRecord implements Serializable {
    /**
     * getId below returns this field, not any id kept by SugarRecord.
     */
    Long id;
    private int courseid;
    private int batchid;
    protected int teachkitid;
    private int lesson_no;
    private int lessionplanid;
    private String ltitle;
    private String title;
    private int version;
    private int apiversion;
    private String teachkit_count;
    private String topics_covered;
    private int newcontent;
    private int offlinecontent;
    private String lesson_title;
    public int totalpages;
    public int totaldownloaded;
    private long contentsize;
    /**
     * Sync marker read only by the two static SQL helpers at the end of the class; a row left at 0
     * is deleted by deleteTeachKit.
     */
    private int upadted;

    @Override
    public Long getId() {
        return id;
    }


    private long needupload;

    public int getUpadted() {
        return upadted;
    }

    public void setUpadted(int upadted) {
        this.upadted = upadted;
    }

    public int getLesson_no() {
        return lesson_no;
    }

    public void setLesson_no(int lesson_no) {
        this.lesson_no = lesson_no;
    }

    public String getLesson_title() {
        return lesson_title;
    }

    public void setLesson_title(String lesson_title) {
        this.lesson_title = lesson_title;
    }

    private String lessonplan_notes;

    public String getLessonplan_notes() {
        return lessonplan_notes;
    }

    public void setLessonplan_notes(String lessonplan_notes) {
        this.lessonplan_notes = lessonplan_notes;
    }

    public String getTeachkit_count() {
        return teachkit_count;
    }

    public void setTeachkit_count(String teachkit_count) {
        this.teachkit_count = teachkit_count;
    }

    public String getTopics_covered() {
        return topics_covered;
    }

    public void setTopics_covered(String topics_covered) {
        this.topics_covered = topics_covered;
    }

    public int getNewcontent() {
        return newcontent;
    }

    public void setNewcontent(int newcontent) {
        this.newcontent = newcontent;
    }

    public int getOfflinecontent() {
        return offlinecontent;
    }

    public void setOfflinecontent(int offlinecontent) {
        this.offlinecontent = offlinecontent;
    }

    public int getTotalpages() {
        return totalpages;
    }

    public void setTotalpages(int totalpages) {
        this.totalpages = totalpages;
    }

    public int getTotaldownloaded() {
        return totaldownloaded;
    }

    public void setTotaldownloaded(int totaldownloaded) {
        this.totaldownloaded = totaldownloaded;
    }


    public long getContentsize() {
        return contentsize;
    }

    public void setContentsize(long contentsize) {
        this.contentsize = contentsize;
    }


    public TBatchTeachkit() {
    }


    public int getTeachkitid() {
        return teachkitid;
    }

    public void setTeachkitid(int teachkitid) {
        this.teachkitid = teachkitid;
    }

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }


    public int getBatchid() {
        return batchid;
    }

    public void setBatchid(int batchid) {
        this.batchid = batchid;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getApiversion() {
        return apiversion;
    }

    @Override
    public long save() {
        return super.save();
    }

    /**
     * Returns the rows of one course across all its batches, with the id passed as a bound string
     * parameter; an unknown course gives an empty list.
     */
    public static List<TBatchTeachkit> getTBatchTeachkits(int courseId) {
        return SugarRecord.findWithQuery(TBatchTeachkit.class, "SELECT * FROM T_batch_Teachkit  where id is not null and courseid = ?", String.valueOf(courseId));
    }

    public void setApiversion(int apiversion) {
        this.apiversion = apiversion;
    }

    public String getLtitle() {
        return ltitle;
    }

    public void setLtitle(String ltitle) {
        this.ltitle = ltitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getNeedupload() {
        return needupload;
    }

    public void setNeedupload(long needupload) {
        this.needupload = needupload;
    }

    public int getLessionplanid() {
        return lessionplanid;
    }

    public void setLessionplanid(int lessionplanid) {
        this.lessionplanid = lessionplanid;
    }

    /**
     * Does nothing at all, database included, when the folder is missing. Otherwise it deletes the
     * folder first, then resets every TTeachkit row and every T_Teachkitpage row with the same
     * teachkitid. The fields of this record itself are not changed.
     */
    public void deleteOfflineFile(BaseActivity activity) {
        File offlinePath = DeviceStorage.getOfflineTeachkitDir(activity, teachkitid);
        SMALog.d("deleting dir  getAbsolutePath" + offlinePath.getAbsolutePath());
        if (offlinePath.exists()) {
            SMALog.d("deleted " + DeviceStorage.recursiveRemove(offlinePath));
            try {
                List<TTeachkit> teachmaterials = SugarRecord.findWithQuery(TTeachkit.class,
                        "SELECT * FROM T_Teachkit  where id is not null and teachkitid = " + teachkitid);
                // Kept in its own try so that a failing page update is only logged and the
                // per-teachkit reset below still runs.
                try {
                    SugarRecord.executeQuery("update  T_Teachkitpage  set  contentsize = 0 where id is not null  and  teachkitid = "
                            + teachkitid);
                } catch (Exception ex) {
                    SMALog.e(ex);
                }
                // reset the download state of every teachkit that used the removed files
                for (TTeachkit teachkit : teachmaterials) {
                    if (teachkit != null) {
                        teachkit.setTotaldownloaded(0);
                        teachkit.setContentsize(0);
                        teachkit.setOfflinecontent(0);
                        teachkit.save();
                    }
                }
            } catch (Exception ex) {
                SMALog.e(ex);
            }
        }
    }

    /**
     * True only when something has been downloaded, newcontent is exactly 1 and apiversion is
     * positive. Example: totaldownloaded 3, newcontent 1, apiversion 0 gives false.
     */
    public boolean isNewContentAvailable() {
        if (totaldownloaded > 0 && newcontent == 1 && apiversion>0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes only rows of this course and batch still marked upadted = 0. Other batches of the
     * same course are untouched.
     */
    public static void deleteTeachKit(int courseId, int batchId) {
        SugarRecord.executeQuery("delete  from T_batch_Teachkit  where  upadted = 0 and courseid = " + courseId + "  and   batchid = " + batchId);
    }

    /**
     * Resets the marker for every row of the course and batch. Calling deleteTeachKit right after,
     * with nothing re-marked, empties that batch.
     */
    public static void updateTeachkitStatus(int courseId, int batchId) {
        SugarRecord.executeQuery("update T_batch_Teachkit  set upadted = 0 where courseid = " + courseId + "  and batchid = " + batchId);
    }

}
