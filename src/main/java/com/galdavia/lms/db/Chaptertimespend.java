package com.galdavia.lms.db;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * Time spent in one chapter, in seconds, with the chapter's completion state. synced is true once
 * timespend has been sent; mcc_time is the time the chapter requires, in seconds.
 */
public class Chaptertimespend extends SugarRecord implements Serializable {

	private String cid;
	private boolean completed;
	private int courseid;
	private long mcc_time;
	private int ombookid;
	private boolean pendingevaluation;
	private boolean synced;
	private long timespend;

	public String getCid() {
		return cid;
	}

	public int getCourseid() {
		return courseid;
	}

	public long getMcc_time() {
		return mcc_time;
	}

	public int getOmbookid() {
		return ombookid;
	}

	public long getTimespend() {
		return timespend;
	}

	public boolean isCompleted() {
		return completed;
	}

	public boolean isPendingevaluation() {
		return pendingevaluation;
	}

	public boolean isSynced() {
		return synced;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}

	public void setMcc_time(long mcc_time) {
		this.mcc_time = mcc_time;
	}

	public void setOmbookid(int ombookid) {
		this.ombookid = ombookid;
	}

	public void setPendingevaluation(boolean pendingevaluation) {
		this.pendingevaluation = pendingevaluation;
	}

	public void setSynced(boolean synced) {
		this.synced = synced;
	}

	public void setTimespend(long timespend) {
		this.timespend = timespend;
	}
}
