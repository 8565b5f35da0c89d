/*
 * Jackson target for a single blog post. The blog_detail key binds into BlogDetail, which borrows
 * BlogListResponse.BlogList.Category for its category and holds related posts as nested
 * RelatedBlogs entries. Every class ignores unknown keys and has a no-arg constructor, so Jackson
 * can create each one and fill it through its setters. The lists stay null when their keys are
 * missing from the answer.
 */
package com.galdavia.network.model.response;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class BlogDetailResponse extends ValueObject implements Serializable {
	
	public BlogDetailResponse() { }
	private BlogDetail blog_detail;
	
	public BlogDetail getBlog_detail() {
		return blog_detail;
	}
	
	public void setBlog_detail( BlogDetail blog_detail ) {
		this.blog_detail = blog_detail;
	}
	
	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class BlogDetail implements Serializable {
		private String author;
		private String blog_cover_photo;
		/**
		 * Uses the Category class from the list answer, so any change to that class also changes
		 * how this field is parsed.
		 */
		private BlogListResponse.BlogList.Category category;
		private String date;
		/**
		 * Stored as the raw string from the server, with no processing here.
		 */
		private String description;
		/**
		 * A primitive long, so a post with no id key reads as 0.
		 */
		private long id;
		private List<RelatedBlogs> related_blogs;
		/**
		 * Plain tag strings in server order; null when the key is absent.
		 */
		private List<String> tags;
		private String title;
		
		public BlogDetail() {}
		
		public String getAuthor() {
			return author;
		}
		
		public String getBlog_cover_photo() {
			return blog_cover_photo;
		}
		
		public BlogListResponse.BlogList.Category getCategory() {
			return category;
		}
		
		public String getDate() {
			return date;
		}
		
		public String getDescription() {
			return description;
		}
		
		public long getId() {
			return id;
		}
		
		public List<RelatedBlogs> getRelated_blogs() {
			return related_blogs;
		}
		
		public List<String> getTags() {
			return tags;
		}
		
		public String getTitle() {
			return title;
		}
		
		public void setAuthor( String author ) {
			this.author = author;
		}
		
		public void setBlog_cover_photo( String blog_cover_photo ) {
			this.blog_cover_photo = blog_cover_photo;
		}
		
		public void setCategory( BlogListResponse.BlogList.Category category ) {
			this.category = category;
		}
		
		public void setDate( String date ) {
			this.date = date;
		}
		
		public void setDescription( String description ) {
			this.description = description;
		}
		
		public void setId( long id ) {
			this.id = id;
		}
		
		public void setRelated_blogs( List<RelatedBlogs> related_blogs ) {
			this.related_blogs = related_blogs;
		}
		
		public void setTags( List<String> tags ) {
			this.tags = tags;
		}
		
		public void setTitle( String title ) {
			this.title = title;
		}
		
		@JsonIgnoreProperties(ignoreUnknown=true)
		public static class RelatedBlogs implements Serializable {
			private String cover_photo;
			/**
			 * As a primitive long, a missing id reads as 0.
			 */
			private long id;
			private String title;
			
			public RelatedBlogs() {}
			
			public String getCover_photo() {
				return cover_photo;
			}
			
			public long getId() {
				return id;
			}
			
			public String getTitle() {
				return title;
			}
			
			public void setCover_photo( String cover_photo ) {
				this.cover_photo = cover_photo;
			}
			
			public void setId( long id ) {
				this.id = id;
			}
			
			public void setTitle( String title ) {
				this.title = title;
			}
		}
	}
}
