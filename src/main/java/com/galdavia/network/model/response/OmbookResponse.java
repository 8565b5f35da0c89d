/*
 * Binds a book answer: the Ombook itself, its chapters and pages, time spent per chapter, the
 * access state and the course flags, all alongside the shared status and error fields. Lists and
 * objects whose keys are absent stay null, so code reading a partial answer must check each one
 * before use.
 */
package com.galdavia.network.model.response;

import com.galdavia.lms.db.Chaptertimespend;
import com.galdavia.lms.db.Ombook;
import com.galdavia.lms.db.Ombookchapter;
import com.galdavia.lms.db.Ombookpage;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Answer of OMBOOK and of UPDATE_CONTENT_ACCESS (timespend, course_completed); the items bind
 * straight into the stored entities.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class OmbookResponse extends ValueObject implements Serializable {
	
	public OmbookResponse() { }
	/**
	 * Free text sent with the access state; it is not parsed here.
	 */
	private String access_info;
	private List<Ombookchapter> chapters;
	/**
	 * Booleans default to false, so a missing course_completed, course_removed or has_access key
	 * reads the same as an explicit false.
	 */
	private boolean course_completed;
	private boolean course_removed;
	private boolean has_access;
	private Ombook ombook;
	private List<Ombookpage> pages;
	/**
	 * One Chaptertimespend entry per item sent; nothing is merged or deduplicated here.
	 */
	private List<Chaptertimespend> timespend;
	
	public String getAccess_info() {
		return access_info;
	}
	
	public List<Ombookchapter> getChapters() {
		return chapters;
	}
	
	public Ombook getOmbook() {
		return ombook;
	}
	
	public List<Ombookpage> getPages() {
		return pages;
	}
	
	public List<Chaptertimespend> getTimespend() {
		return timespend;
	}
	
	public boolean isCourse_completed() {
		return course_completed;
	}
	
	public boolean isCourse_removed() {
		return course_removed;
	}
	
	public boolean isHas_access() {
		return has_access;
	}
	
	public void setAccess_info( String access_info ) {
		this.access_info = access_info;
	}
	
	public void setChapters( List<Ombookchapter> chapters ) {
		this.chapters = chapters;
	}
	
	public void setCourse_completed( boolean course_completed ) {
		this.course_completed = course_completed;
	}
	
	public void setCourse_removed( boolean course_removed ) {
		this.course_removed = course_removed;
	}
	
	public void setHas_access( boolean has_access ) {
		this.has_access = has_access;
	}
	
	public void setOmbook( Ombook ombook ) {
		this.ombook = ombook;
	}
	
	public void setPages( List<Ombookpage> pages ) {
		this.pages = pages;
	}
	
	public void setTimespend( List<Chaptertimespend> timespend ) {
		this.timespend = timespend;
	}
}
