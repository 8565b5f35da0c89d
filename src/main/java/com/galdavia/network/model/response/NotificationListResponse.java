/*
 * Binds the notification list answer into a list of NotificationList items. Each item holds the
 * fields of both notification kinds, and which ones are filled depends on its type string; the
 * unused ones stay null or 0.
 */
package com.galdavia.network.model.response;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class NotificationListResponse extends ValueObject implements Serializable {
	
	public NotificationListResponse() { }
	/**
	 * Null when the notifications key is absent; an empty JSON array gives an empty list.
	 */
	private List<NotificationList> notifications;
	
	public List<NotificationList> getNotifications() {
		return notifications;
	}
	
	public void setNotifications( List<NotificationList> notifications ) {
		this.notifications = notifications;
	}
	
	/**
	 * type "catalog_course" is a catalog course notice (course_id, course_title); any other type is
	 * a gamification notice (title, body, image). read is 1 once opened.
	 */
	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class NotificationList implements Serializable {
		private String body;
		/**
		 * Read as 0 when a notice lacks the key.
		 */
		private long course_id;
		private String course_title;
		/**
		 * Kept as the raw text sent; nothing here parses it into a date.
		 */
		private String date;
		private int id;
		private String image;
		/**
		 * 0 both for unopened notices and when the key is missing.
		 */
		private int read;
		private String title;
		/**
		 * Null when absent; a null type is not catalog_course, so such a notice falls into the
		 * gamification case.
		 */
		private String type;
		
		public NotificationList() {}
		
		public String getBody() {
			return body;
		}
		
		public long getCourse_id() {
			return course_id;
		}
		
		public String getCourse_title() {
			return course_title;
		}
		
		public String getDate() {
			return date;
		}
		
		public int getId() {
			return id;
		}
		
		public String getImage() {
			return image;
		}
		
		public int getRead() {
			return read;
		}
		
		public String getTitle() {
			return title;
		}
		
		public String getType() {
			return type;
		}
		
		public void setBody( String body ) {
			this.body = body;
		}
		
		public void setCourse_id( long course_id ) {
			this.course_id = course_id;
		}
		
		public void setCourse_title( String course_title ) {
			this.course_title = course_title;
		}
		
		public void setDate( String date ) {
			this.date = date;
		}
		
		public void setId( int id ) {
			this.id = id;
		}
		
		public void setImage( String image ) {
			this.image = image;
		}
		
		public void setRead( int read ) {
			this.read = read;
		}
		
		public void setTitle( String title ) {
			this.title = title;
		}
		
		public void setType( String type ) {
			this.type = type;
		}
	}
}
