/*
 * Stores one batch a teacher runs as a Sugar ORM record, tied to its course by courseid. It
 * carries a title, a timezone string and an int batch type behind plain accessors.
 */
package com.galdavia.lms.db.teacher;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * A teacher's batch of a course. batchtype holds a CourseType type.
 */
public class TBatch extends SugarRecord implements Serializable {

	private int batchid;
	private int batchtype;
	private int courseid;
	/**
	 * Free text kept as received; nothing here parses or checks it.
	 */
	private String timezone;
	private String title;

	public int getBatchid() {
		return batchid;
	}

	public int getBatchtype() {
		return batchtype;
	}

	public int getCourseid() {
		return courseid;
	}

	public String getTimezone() {
		return timezone;
	}

	public String getTitle() {
		return title;
	}

	public void setBatchid(int batchid) {
		this.batchid = batchid;
	}

	public void setBatchtype(int batchtype) {
		this.batchtype = batchtype;
	}

	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
