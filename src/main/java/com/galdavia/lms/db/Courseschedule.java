/*
 * Stores one scheduled class as a Sugar ORM record. Besides plain accessors, isJoinClassVisible
 * compares the current clock with the stored start and end times to decide whether the join option
 * is open.
 */
package com.galdavia.lms.db;

import com.galdavia.util.IPreferenceConstants;
import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * One scheduled class of a course, from UserCoursesResponse.CourseRes.ScheduleDetails. starttime
 * and endtime are epoch milliseconds.
 */
public class Courseschedule extends SugarRecord implements Serializable {

	private String batchname;
	private int classno;
	private int courseid;
	private String coursename;
	private long endtime;
	private int scheduleid;
	private long starttime;
	private String teacher_notes;

	public String getBatchname() {
		return batchname;
	}

	public int getClassno() {
		return classno;
	}

	public int getCourseid() {
		return courseid;
	}

	public String getCoursename() {
		return coursename;
	}

	public long getEndtime() {
		return endtime;
	}

	public int getScheduleid() {
		return scheduleid;
	}

	public long getStarttime() {
		return starttime;
	}

	public String getTeacher_notes() {
		return teacher_notes;
	}

	/**
	 * Open from JOIN_CLASS_VISIBLE_BEFORE_CLASS_IN_MINS before the start until the end.
	 */
	public boolean isJoinClassVisible() {
		// The clock is read once so both bounds are checked against the same instant.
		long now = System.currentTimeMillis();
		// The constant is subtracted from starttime with no conversion, and both ends are
		// inclusive. For example, with starttime 10,000,000, endtime 13,600,000 and a constant of
		// 600,000, the result is true from 9,400,000 through 13,600,000. If endtime is earlier
		// than starttime minus the constant, the result is never true.
		return now >= starttime - IPreferenceConstants.JOIN_CLASS_VISIBLE_BEFORE_CLASS_IN_MINS && now <= endtime;
	}

	public void setBatchname(String batchname) {
		this.batchname = batchname;
	}

	public void setClassno(int classno) {
		this.classno = classno;
	}

	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}

	public void setCoursename(String coursename) {
		this.coursename = coursename;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public void setScheduleid(int scheduleid) {
		this.scheduleid = scheduleid;
	}

	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}

	public void setTeacher_notes(String teacher_notes) {
		this.teacher_notes = teacher_notes;
	}
}
