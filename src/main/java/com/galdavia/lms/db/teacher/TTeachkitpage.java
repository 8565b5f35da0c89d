/*
 * Stores one teach kit slide as a Sugar ORM record, tied to its kit by teachkitid and identified
 * by the text id pid. It holds the slide's title, notes, url, atn and cat values behind plain
 * accessors, with no checks.
 */
package com.galdavia.lms.db.teacher;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * One slide of a teach kit (table T_Teachkitpage), from TTeachkitDetailResponse.SlideRes.
 * contentsize is the size of its downloaded file, 0 when it is not on the device.
 */
public class TTeachkitpage extends SugarRecord implements Serializable {

	private String atn;
	private int cat;
	/**
	 * Held as a long, the same type as TTeachkit's contentsize.
	 */
	private long contentsize;
	private String notes;
	private String pid;
	/**
	 * Text, so slides ordered by pno compare as strings, and "10" sorts before "2".
	 */
	private String pno;
	/**
	 * An int, matching the teachkitid field of TTeachkit.
	 */
	private int teachkitid;
	private String title;
	private String url;

	public String getAtn() {
		return atn;
	}

	public int getCat() {
		return cat;
	}

	public long getContentsize() {
		return contentsize;
	}

	public String getNotes() {
		return notes;
	}

	public String getPid() {
		return pid;
	}

	public String getPno() {
		return pno;
	}

	public int getTeachkitid() {
		return teachkitid;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setAtn(String atn) {
		this.atn = atn;
	}

	public void setCat(int cat) {
		this.cat = cat;
	}

	public void setContentsize(long contentsize) {
		this.contentsize = contentsize;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPno(String pno) {
		this.pno = pno;
	}

	public void setTeachkitid(int teachkitid) {
		this.teachkitid = teachkitid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
