/*
 * Stores one course book as a Sugar ORM record. It links the book to a course, a subcourse and a
 * grade by numeric id, and keeps the reader's position as the last chapter and page text ids. It
 * has plain accessors only and no logic of its own.
 */
package com.galdavia.lms.db;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * One course book (UserCoursesResponse.CourseRes.CourseOmbookRes) with its course's traversal
 * rule and the last page read (lastcid, lastpid).
 */
public class Ombook extends SugarRecord implements Serializable {

	private int course_traversal;
	private int courseid;
	private int gradeid;
	/**
	 * Text chapter id of the last page read; it is meant to be read together with lastpid.
	 */
	private String lastcid;
	/**
	 * Text page id of the last page read; an unset field is null.
	 */
	private String lastpid;
	/**
	 * Numeric book id; chapter, page and quiz records each carry an int column of the same name.
	 */
	private int ombookid;
	private long startedon;
	private int subcourseid;
	private String title;
	private int version;

	public int getCourse_traversal() {
		return course_traversal;
	}

	public int getCourseid() {
		return courseid;
	}

	public int getGradeid() {
		return gradeid;
	}

	public String getLastcid() {
		return lastcid;
	}

	public String getLastpid() {
		return lastpid;
	}

	public int getOmbookid() {
		return ombookid;
	}

	public long getStartedon() {
		return startedon;
	}

	public int getSubcourseid() {
		return subcourseid;
	}

	public String getTitle() {
		return title;
	}

	public int getVersion() {
		return version;
	}

	public void setCourse_traversal(int course_traversal) {
		this.course_traversal = course_traversal;
	}

	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}

	public void setGradeid(int gradeid) {
		this.gradeid = gradeid;
	}

	public void setLastcid(String lastcid) {
		this.lastcid = lastcid;
	}

	public void setLastpid(String lastpid) {
		this.lastpid = lastpid;
	}

	public void setOmbookid(int ombookid) {
		this.ombookid = ombookid;
	}

	public void setStartedon(long startedon) {
		this.startedon = startedon;
	}

	public void setSubcourseid(int subcourseid) {
		this.subcourseid = subcourseid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
