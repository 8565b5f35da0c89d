/*
 * Binds the recordings answer. schedule_details becomes a list of Recording items, each pairing a
 * batch name and class number with a url, alongside the inherited status and error fields.
 */
package com.galdavia.network.model.response;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The course's past classes that have a recording (COURSE_SCHEDULE_DETAILS).
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ClassRecordingResponse extends ValueObject implements Serializable {

	private List<Recording> schedule_details;

	public List<Recording> getSchedule_details() {
		return schedule_details;
	}

	public void setSchedule_details(List<Recording> schedule_details) {
		this.schedule_details = schedule_details;
	}

	/**
	 * One past class; with no explicit constructor, the default one lets Jackson create it.
	 */
	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class Recording implements Serializable {
		private String batch_name;
		/**
		 * An absent key leaves 0.
		 */
		private int class_no;
		private String url;

		public String getBatch_name() {
			return batch_name;
		}

		public void setBatch_name(String batch_name) {
			this.batch_name = batch_name;
		}

		public int getClass_no() {
			return class_no;
		}

		public void setClass_no(int class_no) {
			this.class_no = class_no;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
