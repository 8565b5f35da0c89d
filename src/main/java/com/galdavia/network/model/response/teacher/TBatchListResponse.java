/*
 * Binds every teacher list answer into one shape: a data list of Item objects whose fields cover
 * all the list kinds at once. Jackson fills only the setters whose keys appear in each item, so an
 * item of one kind leaves the other kinds' fields at null or 0. The caller must know which
 * endpoint produced the answer to know which fields are real.
 */
package com.galdavia.network.model.response.teacher;

import com.galdavia.network.model.response.ValueObject;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The list answers of the teacher endpoints (batches, topics, classes, books, teach kits,
 * learners), each item with the fields of its kind.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class TBatchListResponse extends ValueObject implements Serializable {
	
	public TBatchListResponse() { }
	/**
	 * Null when the data key is absent; an empty array gives an empty list.
	 */
	private List<Item> data;
	
	public List<Item> getData() {
		return data;
	}
	
	public void setData( List<Item> data ) {
		this.data = data;
	}
	
	/**
	 * One row of any teacher list; no field is required.
	 */
	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class Item implements Serializable {
		private int id;
		private String title;
		private int batch_type;
		private String timezone;
		private int covered;
		private int class_no;
		/**
		 * Kept as the raw text sent, with timezone beside it; nothing here parses or converts
		 * either one.
		 */
		private String start_time;
		/**
		 * Plain ints as sent: 0 is both a real value and the result of a missing key, so a zero
		 * cannot tell the two apart.
		 */
		private int progress;
		private int lesson_no;
		private String topics_covered;
		private int total_pages;
		private int version;
		
		public Item() {}
		
		public int getId() {
			return id;
		}
		
		public String getTitle() {
			return title;
		}
		
		public int getBatch_type() {
			return batch_type;
		}
		
		public String getTimezone() {
			return timezone;
		}
		
		public int getCovered() {
			return covered;
		}
		
		public int getClass_no() {
			return class_no;
		}
		
		public String getStart_time() {
			return start_time;
		}
		
		public int getProgress() {
			return progress;
		}
		
		public int getLesson_no() {
			return lesson_no;
		}
		
		public String getTopics_covered() {
			return topics_covered;
		}
		
		public int getTotal_pages() {
			return total_pages;
		}
		
		public int getVersion() {
			return version;
		}
		
		public void setId( int id ) {
			this.id = id;
		}
		
		public void setTitle( String title ) {
			this.title = title;
		}
		
		public void setBatch_type( int batch_type ) {
			this.batch_type = batch_type;
		}
		
		public void setTimezone( String timezone ) {
			this.timezone = timezone;
		}
		
		public void setCovered( int covered ) {
			this.covered = covered;
		}
		
		public void setClass_no( int class_no ) {
			this.class_no = class_no;
		}
		
		public void setStart_time( String start_time ) {
			this.start_time = start_time;
		}
		
		public void setProgress( int progress ) {
			this.progress = progress;
		}
		
		public void setLesson_no( int lesson_no ) {
			this.lesson_no = lesson_no;
		}
		
		public void setTopics_covered( String topics_covered ) {
			this.topics_covered = topics_covered;
		}
		
		public void setTotal_pages( int total_pages ) {
			this.total_pages = total_pages;
		}
		
		public void setVersion( int version ) {
			this.version = version;
		}
		
	}
}
