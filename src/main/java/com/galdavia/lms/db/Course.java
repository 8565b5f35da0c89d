/*
 * Stores one enrolled course as a Sugar ORM record, where each private field becomes a column.
 * Scalar values are kept as they come. The book list and the tab list are stored as JSON text:
 * their setters serialize through APIUtil.createJsonFromModel, and their getters parse the text
 * again through readList on every call. Each get therefore returns a new list, and editing that
 * list changes nothing stored until the matching setter is called again.
 */
package com.galdavia.lms.db;

import android.text.TextUtils;

import com.galdavia.network.APIUtil;
import com.galdavia.network.ObjectMapperSingleton;
import com.galdavia.network.model.response.KeyPair;
import com.galdavia.network.model.response.UserCoursesResponse;
import com.galdavia.util.SMALog;
import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * One enrolled course, filled from UserCoursesResponse.CourseRes. The tab list and the book list
 * are kept as JSON text in tabs and ombooklist and rebuilt on each call; displaystatus holds a
 * CourseStatus type.
 */
public class Course extends SugarRecord implements Serializable {

	private String access_info;
	private int courseid;
	private String displaystatus;
	private String end_date;
	private int gradeid;
	private String grade_name;
	private int gradetype;
	private boolean has_access;
	private boolean ispackcourse;
	private boolean isresume;
	/**
	 * JSON text of the book list, written by setOmbooklist and parsed again by getOmbooklist.
	 */
	private String ombooklist;
	private int progress;
	private boolean selectoneombook;
	private String start_date;
	/**
	 * JSON text of the tab list, written by setTabList and parsed again by getTabList.
	 */
	private String tabs;
	private String thumbnail;
	private String title;
	private int traversal_rule;
	private int viewtype;

	/**
	 * Parses JSON text with the shared Jackson mapper. Empty or null text, a thrown exception, or
	 * a null parse result each give a new empty ArrayList, so the result is never null. For
	 * example, "[]" gives an empty list, and malformed text logs the exception and also gives an
	 * empty list.
	 */
	private static <T> List<T> readList(String json, TypeReference<List<T>> type) {
		if (!TextUtils.isEmpty(json)) {
			try {
				// The TypeReference keeps the full generic type, so Jackson builds elements of the
				// declared class rather than maps.
				List<T> list = ObjectMapperSingleton.getInstance().getJacksonObjectMapper().readValue(json, type);
				if (list != null) {
					return list;
				}
			} catch (Exception e) {
				// Catching Exception means any failure, not only a syntax error, is logged and
				// ends in the empty list below.
				SMALog.e(e);
			}
		}
		return new ArrayList<>();
	}

	public String getAccess_info() {
		return access_info;
	}

	public int getCourseid() {
		return courseid;
	}

	public String getDisplayStatus() {
		return displaystatus;
	}

	public String getEnd_date() {
		return end_date;
	}

	public int getGradeid() {
		return gradeid;
	}

	public String getGrade_name() {
		return grade_name;
	}

	public int getGradetype() {
		return gradetype;
	}

	public List<UserCoursesResponse.CourseRes.CourseOmbookRes> getOmbooklist() {
		// The trailing { } makes an anonymous subclass, which keeps the generic element type
		// available at run time.
		return readList(ombooklist, new TypeReference<List<UserCoursesResponse.CourseRes.CourseOmbookRes>>() { });
	}

	public int getProgress() {
		return progress;
	}

	public String getStart_date() {
		return start_date;
	}

	public List<KeyPair> getTabList() {
		return readList(tabs, new TypeReference<List<KeyPair>>() { });
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getTitle() {
		return title;
	}

	public int getTraversal_rule() {
		return traversal_rule;
	}

	public int getViewtype() {
		return viewtype;
	}

	public boolean isHas_access() {
		return has_access;
	}

	public boolean isResume() {
		return isresume;
	}

	public boolean isSelectoneombook() {
		return selectoneombook;
	}

	public boolean ispackcourse() {
		return ispackcourse;
	}

	public void setAccess_info(String access_info) {
		this.access_info = access_info;
	}

	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}

	public void setDisplayStatus(String displaystatus) {
		this.displaystatus = displaystatus;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public void setGradeid(int gradeid) {
		this.gradeid = gradeid;
	}

	public void setGrade_name(String grade_name) {
		this.grade_name = grade_name;
	}

	public void setGradetype(int gradetype) {
		this.gradetype = gradetype;
	}

	public void setHas_access(boolean has_access) {
		this.has_access = has_access;
	}

	public void setIspackcourse(boolean ispackcourse) {
		this.ispackcourse = ispackcourse;
	}

	public void setIsresume(boolean isresume) {
		this.isresume = isresume;
	}

	public void setOmbooklist(List<UserCoursesResponse.CourseRes.CourseOmbookRes> ombooklist) {
		// The list is turned into text right away, so later changes to the passed list are not
		// stored.
		this.ombooklist = APIUtil.createJsonFromModel(ombooklist);
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setSelectoneombook(boolean selectoneombook) {
		this.selectoneombook = selectoneombook;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public void setTabList(List<KeyPair> tabs) {
		// Same as setOmbooklist: the tabs are turned into text at once, and later edits to the
		// list are not stored.
		this.tabs = APIUtil.createJsonFromModel(tabs);
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTraversal_rule(int traversal_rule) {
		this.traversal_rule = traversal_rule;
	}

	public void setViewtype(int viewtype) {
		this.viewtype = viewtype;
	}
}
