/*
 * Stores one teach kit of a course as a Sugar ORM record, with its version and download progress.
 * totaldownloaded and totalpages are stored separately, so a progress figure must be computed from
 * them; for example, 12 of 48 pages is 25 percent. Nothing here keeps totaldownloaded at or below
 * totalpages, or links offlinecontent to either count.
 */
package com.galdavia.lms.db.teacher;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * A teach kit (table T_Teachkit) with its download bookkeeping: pages downloaded of totalpages,
 * bytes in contentsize, offlinecontent 1 once it is on the device.
 */
public class TTeachkit extends SugarRecord implements Serializable {

	private long contentsize;
	private int courseid;
	/**
	 * An int rather than a boolean, so values other than 0 and 1 can also be stored.
	 */
	private int offlinecontent;
	private int teachkitid;
	private String title;
	private int totaldownloaded;
	/**
	 * An int column, so a percentage needs a cast before dividing; in integer math, 12 / 48 gives
	 * 0.
	 */
	private int totalpages;
	private int version;

	public long getContentsize() {
		return contentsize;
	}

	public int getCourseid() {
		return courseid;
	}

	public int getOfflinecontent() {
		return offlinecontent;
	}

	public int getTeachkitid() {
		return teachkitid;
	}

	public String getTitle() {
		return title;
	}

	public int getTotaldownloaded() {
		return totaldownloaded;
	}

	public int getTotalpages() {
		return totalpages;
	}

	public int getVersion() {
		return version;
	}

	public void setContentsize(long contentsize) {
		this.contentsize = contentsize;
	}

	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}

	public void setOfflinecontent(int offlinecontent) {
		this.offlinecontent = offlinecontent;
	}

	public void setTeachkitid(int teachkitid) {
		this.teachkitid = teachkitid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotaldownloaded(int totaldownloaded) {
		this.totaldownloaded = totaldownloaded;
	}

	public void setTotalpages(int totalpages) {
		this.totalpages = totalpages;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
