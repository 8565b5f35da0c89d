package com.galdavia.lms.db;

import android.content.Context;
import android.text.TextUtils;

import com.galdavia.lms.base.enums.OMBookPageType;
import com.orm.SugarRecord;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * One page of a book, in chapter cid. ptype is an OMBookPageType type, ttype the page kind "0" to
 * "3". voice is the voice-over address and offlinevoice the path of its downloaded file.
 */
public class Ombookpage extends SugarRecord implements Serializable {

	private String atn;
	private String cid;
	private String content;
	private String offlinevoice;
	private int ombookid;
	private String pid;
	private int pno;
	private String ptitle;
	private int ptype;
	private boolean skippage;
	private String ttype;
	private String url;
	private String voice;

	/**
	 * The stored row of the same pid, or the page itself when none is stored.
	 */
	public static Ombookpage getPage(Ombookpage page) {
		List<Ombookpage> pages = SugarRecord.find(Ombookpage.class, "pid = ?", page.getPid());
		return pages.isEmpty() ? page : pages.get(0);
	}

	public String getAtn() {
		return atn;
	}

	public String getCid() {
		return cid;
	}

	public String getContent() {
		return content;
	}

	public String getOfflinevoice() {
		return offlinevoice;
	}

	/**
	 * The downloaded voice-over file, else the voice-over address, else "".
	 */
	public String getOfflineVoiceUrl(Context context) {
		return !TextUtils.isEmpty(offlinevoice) && new File(offlinevoice).exists() ? offlinevoice : voice == null ? "" : voice;
	}

	public int getOmbookid() {
		return ombookid;
	}

	public String getPid() {
		return pid;
	}

	public int getPno() {
		return pno;
	}

	public String getPtitle() {
		return ptitle;
	}

	public int getPtype() {
		return ptype;
	}

	public String getTtype() {
		return ttype;
	}

	public String getUrl() {
		return url;
	}

	public String getVoice() {
		return voice;
	}

	/**
	 * The MCC pages close a module.
	 */
	public boolean isModuleCompletionPage() {
		return ptype == OMBookPageType.MCC_CHECKBOX.getType() || ptype == OMBookPageType.MCC_TIME.getType()
				|| ptype == OMBookPageType.MCC_ASSIGNMENT.getType() || ptype == OMBookPageType.MCC_QUIZ.getType();
	}

	public boolean isSkipPage() {
		return skippage;
	}

	public void setAtn(String atn) {
		this.atn = atn;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setOfflinevoice(String offlinevoice) {
		this.offlinevoice = offlinevoice;
	}

	public void setOmbookid(int ombookid) {
		this.ombookid = ombookid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPno(int pno) {
		this.pno = pno;
	}

	public void setPtitle(String ptitle) {
		this.ptitle = ptitle;
	}

	public void setPtype(int ptype) {
		this.ptype = ptype;
	}

	public void setSkipPage(boolean skippage) {
		this.skippage = skippage;
	}

	public void setTtype(String ttype) {
		this.ttype = ttype;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}
}
