/*
 * Stores one chapter of a book as a Sugar ORM record, tied to the book by ombookid and identified
 * by the text id cid. It keeps separate flags for completion, pending evaluation and offline use,
 * plus lock type and live_session ints, all behind plain accessors with no checks.
 */
package com.galdavia.lms.db;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * One chapter (module) of a book. locktype holds a ChapterLockType type; completion_refrence is the
 * id of the quiz or assignment that completes the chapter.
 */
public class Ombookchapter extends SugarRecord implements Serializable {

	/**
	 * Text chapter id; page and quiz records hold a cid field in the same text form.
	 */
	private String cid;
	private int cno;
	private boolean completed;
	/**
	 * A text id, so it can be matched against text ids without conversion.
	 */
	private String completion_refrence;
	private int live_session;
	private int locktype;
	/**
	 * Defaults to false until it is set.
	 */
	private boolean offline;
	private int ombookid;
	/**
	 * Kept apart from completed, so any mix of the two flags can be stored, and nothing here keeps
	 * them consistent.
	 */
	private boolean pendingevaluation;
	private String title;

	public String getCid() {
		return cid;
	}

	public int getCno() {
		return cno;
	}

	public String getCompletion_refrence() {
		return completion_refrence;
	}

	public int getLive_session() {
		return live_session;
	}

	public int getLocktype() {
		return locktype;
	}

	public int getOmbookid() {
		return ombookid;
	}

	public String getTitle() {
		return title;
	}

	public boolean isCompleted() {
		return completed;
	}

	public boolean isOffline() {
		return offline;
	}

	public boolean isPendingevaluation() {
		return pendingevaluation;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCno(int cno) {
		this.cno = cno;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public void setCompletion_refrence(String completion_refrence) {
		this.completion_refrence = completion_refrence;
	}

	public void setLive_session(int live_session) {
		this.live_session = live_session;
	}

	public void setLocktype(int locktype) {
		this.locktype = locktype;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	public void setOmbookid(int ombookid) {
		this.ombookid = ombookid;
	}

	public void setPendingevaluation(boolean pendingevaluation) {
		this.pendingevaluation = pendingevaluation;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
