/*
 * Binds the catalog list answer: a screen of categories or courses plus the user's unread
 * notification count, on top of the shared status and error fields. Each list item is a plain
 * nested bean filled through its setters, so a JSON key must match the setter's suffix, e.g.
 * sub_category_title goes to setSub_category_title. Lists whose keys are absent stay null, and int
 * or long fields stay 0.
 */
package com.galdavia.network.model.response;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * type (CatalogListType) tells which list is filled: category or courses.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class CatalogListResponse extends ValueObject implements Serializable {
	
	public CatalogListResponse() { }
	/**
	 * Null whenever the category key is absent, so check type and null before reading it.
	 */
	private List<CCatalogRes> category;
	/**
	 * Same rule as category: null when the courses key is absent.
	 */
	private List<CCourseRes> courses;
	private int type;
	/**
	 * A count shown alongside the list; it reads 0 both when there are none and when the key is
	 * missing.
	 */
	private int unread_notifications;
	
	public List<CCatalogRes> getCategory() {
		return category;
	}
	
	public List<CCourseRes> getCourses() {
		return courses;
	}
	
	public int getType() {
		return type;
	}
	
	public int getUnread_notifications() {
		return unread_notifications;
	}
	
	public void setCategory( List<CCatalogRes> category ) {
		this.category = category;
	}
	
	public void setCourses( List<CCourseRes> courses ) {
		this.courses = courses;
	}
	
	public void setType( int type ) {
		this.type = type;
	}
	
	public void setUnread_notifications( int unread_notifications ) {
		this.unread_notifications = unread_notifications;
	}
	
	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class CCatalogRes implements Serializable {
		/**
		 * A long, so ids beyond the int range parse without loss.
		 */
		private long id;
		private String image;
		private String name;
		private String title;
		/**
		 * Raw number from the answer; this class gives it no meaning, and an absent key means 0.
		 */
		private int viewtype;
		
		public CCatalogRes() {}
		
		public long getId() {
			return id;
		}
		
		public String getImage() {
			return image;
		}
		
		public String getName() {
			return name;
		}
		
		public String getTitle() {
			return title;
		}
		
		public int getViewtype() {
			return viewtype;
		}
		
		public void setId( long id ) {
			this.id = id;
		}
		
		public void setImage( String image ) {
			this.image = image;
		}
		
		public void setName( String name ) {
			this.name = name;
		}
		
		public void setTitle( String title ) {
			this.title = title;
		}
		
		public void setViewtype( int viewtype ) {
			this.viewtype = viewtype;
		}
	}
	
	/**
	 * category is the category id; a price of -1 means no price is shown.
	 */
	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class CCourseRes implements Serializable {
		/**
		 * Holds the id only; the readable names arrive separately in category_title and
		 * sub_category_title.
		 */
		private long category;
		private String category_title;
		private String currency;
		/**
		 * Kept as an int and not a boolean; an absent key reads as 0.
		 */
		private int display_as_free;
		private long id;
		private String image;
		private String name;
		/**
		 * Kept as the whole number sent, next to the currency text; nothing here formats or
		 * converts it.
		 */
		private long price;
		private String sub_category_title;
		private String title;
		private int viewtype;
		
		public CCourseRes() {}
		
		public long getCategory() {
			return category;
		}
		
		public String getCategory_title() {
			return category_title;
		}
		
		public String getCurrency() {
			return currency;
		}
		
		public int getDisplay_as_free() {
			return display_as_free;
		}
		
		public long getId() {
			return id;
		}
		
		public String getImage() {
			return image;
		}
		
		public String getName() {
			return name;
		}
		
		public long getPrice() {
			return price;
		}
		
		public String getSub_category_title() {
			return sub_category_title;
		}
		
		public String getTitle() {
			return title;
		}
		
		public int getViewtype() {
			return viewtype;
		}
		
		public void setCategory( long category ) {
			this.category = category;
		}
		
		public void setCategory_title( String category_title ) {
			this.category_title = category_title;
		}
		
		public void setCurrency( String currency ) {
			this.currency = currency;
		}
		
		public void setDisplay_as_free( int display_as_free ) {
			this.display_as_free = display_as_free;
		}
		
		public void setId( long id ) {
			this.id = id;
		}
		
		public void setImage( String image ) {
			this.image = image;
		}
		
		public void setName( String name ) {
			this.name = name;
		}
		
		public void setPrice( long price ) {
			this.price = price;
		}
		
		public void setSub_category_title( String sub_category_title ) {
			this.sub_category_title = sub_category_title;
		}
		
		public void setTitle( String title ) {
			this.title = title;
		}
		
		public void setViewtype( int viewtype ) {
			this.viewtype = viewtype;
		}
	}
}
