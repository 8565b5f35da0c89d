/*
 * Jackson target for the blog list: blog_list binds into a list of BlogList entries, each with a
 * nested Category that holds only its title. ignoreUnknown on every class lets extra keys pass.
 * BlogDetailResponse reuses this Category, so the two answers share one category format.
 */
package com.galdavia.network.model.response;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class BlogListResponse extends ValueObject implements Serializable {
	
	public BlogListResponse() { }
	/**
	 * Null when the key is missing, which is not the same as an empty list.
	 */
	private List<BlogList> blog_list;
	
	public List<BlogList> getBlog_list() {
		return blog_list;
	}
	
	public void setBlog_list( List<BlogList> blog_list ) {
		this.blog_list = blog_list;
	}
	
	/**
	 * viewtype is set on the client only, to mark the "view more" entry.
	 */
	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class BlogList implements Serializable {
		private String author;
		private String blog_cover_photo;
		private Category category;
		private String date;
		/**
		 * A primitive long, so an entry with no id reads as 0.
		 */
		private long id;
		/**
		 * Kept as the raw publish text; nothing here turns it into a flag or a date.
		 */
		private String publish;
		private String title;
		/**
		 * Defaults to 0 after parsing unless the answer itself carries a viewtype key.
		 */
		private int viewtype;
		
		public BlogList() {}
		
		public String getAuthor() {
			return author;
		}
		
		public String getBlog_cover_photo() {
			return blog_cover_photo;
		}
		
		public Category getCategory() {
			return category;
		}
		
		public String getDate() {
			return date;
		}
		
		public long getId() {
			return id;
		}
		
		public String getPublish() {
			return publish;
		}
		
		public String getTitle() {
			return title;
		}
		
		public int getViewtype() {
			return viewtype;
		}
		
		public void setAuthor( String author ) {
			this.author = author;
		}
		
		public void setBlog_cover_photo( String blog_cover_photo ) {
			this.blog_cover_photo = blog_cover_photo;
		}
		
		public void setCategory( Category category ) {
			this.category = category;
		}
		
		public void setDate( String date ) {
			this.date = date;
		}
		
		public void setId( long id ) {
			this.id = id;
		}
		
		public void setPublish( String publish ) {
			this.publish = publish;
		}
		
		public void setTitle( String title ) {
			this.title = title;
		}
		
		public void setViewtype( int viewtype ) {
			this.viewtype = viewtype;
		}
		
		@JsonIgnoreProperties(ignoreUnknown=true)
		public static class Category implements Serializable {
			private String cat_title;
			
			public Category() {}
			
			public String getCat_title() {
				return cat_title;
			}
			
			public void setCat_title( String cat_title ) {
				this.cat_title = cat_title;
			}
		}
	}
}
