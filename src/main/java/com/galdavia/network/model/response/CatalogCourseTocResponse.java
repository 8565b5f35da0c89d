/*
 * Holds a catalog course's table of contents as parsed from JSON. The chapter_list key becomes a
 * list of Chapter objects, each with a title and a list of Page titles, and the shared status and
 * error fields are inherited. Unknown keys are skipped at every level.
 */
package com.galdavia.network.model.response;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CatalogCourseTocResponse extends ValueObject implements Serializable {
	
	public CatalogCourseTocResponse() { }
	private List<Chapter> chapter_list;
	
	public List<Chapter> getChapter_list() {
		return chapter_list;
	}
	
	public void setChapter_list( List<Chapter> chapter_list ) {
		this.chapter_list = chapter_list;
	}
	
	/**
	 * One chapter; a missing pages key leaves pages null, not empty.
	 */
	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class Chapter implements Serializable {
		private List<Page> pages;
		private String title;
		
		public Chapter() {}
		
		public List<Page> getPages() {
			return pages;
		}
		
		public String getTitle() {
			return title;
		}
		
		public void setPages( List<Page> pages ) {
			this.pages = pages;
		}
		
		public void setTitle( String title ) {
			this.title = title;
		}
		
		@JsonIgnoreProperties(ignoreUnknown=true)
		public static class Page implements Serializable {
			private String title;
			
			public Page() {}
			
			public String getTitle() {
				return title;
			}
			
			public void setTitle( String title ) {
				this.title = title;
			}
		}
	}
}
