/*
 * Stores one course a teacher teaches as a Sugar ORM record, keyed by courseid. batchcount is a
 * stored number, not counted from batch records, so it changes only when setBatchcount is called.
 */
package com.galdavia.lms.db.teacher;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * A course the teacher instructs, with the number of its batches.
 */
public class TCourse extends SugarRecord implements Serializable {

	private int batchcount;
	private int courseid;
	private String thumbnail;
	private String title;

	public int getBatchcount() {
		return batchcount;
	}

	public int getCourseid() {
		return courseid;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getTitle() {
		return title;
	}

	public void setBatchcount(int batchcount) {
		this.batchcount = batchcount;
	}

	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
