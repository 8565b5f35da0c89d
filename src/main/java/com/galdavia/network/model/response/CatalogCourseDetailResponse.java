/*
 * Jackson target for one catalog course. The data key binds into Data, which holds the course's
 * text fields as raw strings, its numbers as primitives, and three nested lists: Enroll for each
 * purchasable batch, PackCourse for the courses in a pack, and Toc for the table of contents.
 * Every class ignores unknown keys and has a no-arg constructor, so Jackson can build it and fill
 * it through setters. A missing list stays null, and a missing number reads as 0.
 */
package com.galdavia.network.model.response;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CatalogCourseDetailResponse extends ValueObject implements Serializable {
	
	public CatalogCourseDetailResponse() { }
	/**
	 * Null when the answer has no data key, so callers must check it before reading any course
	 * field.
	 */
	private Data data;
	
	public Data getData() {
		return data;
	}
	
	public void setData( Data data ) {
		this.data = data;
	}
	
	/**
	 * duration is in days; workload is the study-hours text.
	 */
	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class Data implements Serializable {
		/**
		 * A primitive int, so a missing key reads as 0.
		 */
		private int batch_size;
		/**
		 * Raw format text from the server; no mapping to a fixed set happens here.
		 */
		private String course_format;
		/**
		 * description, objectives, outcomes and prerequisites are stored as the server sends them,
		 * with no processing here.
		 */
		private String description;
		/**
		 * Kept as the int flag the server sends; an absent key gives 0.
		 */
		private int display_as_free;
		/**
		 * A primitive int; a missing value reads as 0 days.
		 */
		private int duration;
		/**
		 * One entry per batch that can be bought; null when the key is absent.
		 */
		private List<Enroll> enroll;
		private String image;
		private String objectives;
		private String outcomes;
		/**
		 * Courses bundled in this pack, each with just an id and title.
		 */
		private List<PackCourse> pack_course_list;
		private String prerequisites;
		/**
		 * Kept as raw text, with no date parsing.
		 */
		private String sessionstarts;
		private String sub_category_title;
		private String title;
		/**
		 * Table of contents entries, each carrying only a title.
		 */
		private List<Toc> toc;
		/**
		 * Kept as the raw string from the answer; nothing here resolves it.
		 */
		private String video;
		/**
		 * Free text rather than a number, so it is shown as sent.
		 */
		private String workload;
		
		public Data() {}
		
		public int getBatch_size() {
			return batch_size;
		}
		
		public String getCourse_format() {
			return course_format;
		}
		
		public String getDescription() {
			return description;
		}
		
		public int getDisplay_as_free() {
			return display_as_free;
		}
		
		public int getDuration() {
			return duration;
		}
		
		public List<Enroll> getEnroll() {
			return enroll;
		}
		
		public String getImage() {
			return image;
		}
		
		public String getObjectives() {
			return objectives;
		}
		
		public String getOutcomes() {
			return outcomes;
		}
		
		public List<PackCourse> getPack_course_list() {
			return pack_course_list;
		}
		
		public String getPrerequisites() {
			return prerequisites;
		}
		
		public String getSessionstarts() {
			return sessionstarts;
		}
		
		public String getSub_category_title() {
			return sub_category_title;
		}
		
		public String getTitle() {
			return title;
		}
		
		public List<Toc> getToc() {
			return toc;
		}
		
		public String getVideo() {
			return video;
		}
		
		public String getWorkload() {
			return workload;
		}
		
		public void setBatch_size( int batch_size ) {
			this.batch_size = batch_size;
		}
		
		public void setCourse_format( String course_format ) {
			this.course_format = course_format;
		}
		
		public void setDescription( String description ) {
			this.description = description;
		}
		
		public void setDisplay_as_free( int display_as_free ) {
			this.display_as_free = display_as_free;
		}
		
		public void setDuration( int duration ) {
			this.duration = duration;
		}
		
		public void setEnroll( List<Enroll> enroll ) {
			this.enroll = enroll;
		}
		
		public void setImage( String image ) {
			this.image = image;
		}
		
		public void setObjectives( String objectives ) {
			this.objectives = objectives;
		}
		
		public void setOutcomes( String outcomes ) {
			this.outcomes = outcomes;
		}
		
		public void setPack_course_list( List<PackCourse> pack_course_list ) {
			this.pack_course_list = pack_course_list;
		}
		
		public void setPrerequisites( String prerequisites ) {
			this.prerequisites = prerequisites;
		}
		
		public void setSessionstarts( String sessionstarts ) {
			this.sessionstarts = sessionstarts;
		}
		
		public void setSub_category_title( String sub_category_title ) {
			this.sub_category_title = sub_category_title;
		}
		
		public void setTitle( String title ) {
			this.title = title;
		}
		
		public void setToc( List<Toc> toc ) {
			this.toc = toc;
		}
		
		public void setVideo( String video ) {
			this.video = video;
		}
		
		public void setWorkload( String workload ) {
			this.workload = workload;
		}
		
		@JsonIgnoreProperties(ignoreUnknown=true)
		public static class Enroll implements Serializable {
			private String batch_currency;
			/**
			 * A primitive long, so a batch with no id reads as 0.
			 */
			private long batch_id;
			private String batch_name;
			/**
			 * Held as a whole number, with the currency kept separately as text in batch_currency.
			 */
			private long batch_price;
			/**
			 * Stored as given; nothing here checks or changes it.
			 */
			private String enroll_url;
			
			public Enroll() {}
			
			public String getBatch_currency() {
				return batch_currency;
			}
			
			public long getBatch_id() {
				return batch_id;
			}
			
			public String getBatch_name() {
				return batch_name;
			}
			
			public long getBatch_price() {
				return batch_price;
			}
			
			public String getEnroll_url() {
				return enroll_url;
			}
			
			public void setBatch_currency( String batch_currency ) {
				this.batch_currency = batch_currency;
			}
			
			public void setBatch_id( long batch_id ) {
				this.batch_id = batch_id;
			}
			
			public void setBatch_name( String batch_name ) {
				this.batch_name = batch_name;
			}
			
			public void setBatch_price( long batch_price ) {
				this.batch_price = batch_price;
			}
			
			public void setEnroll_url( String enroll_url ) {
				this.enroll_url = enroll_url;
			}
		}
		
		@JsonIgnoreProperties(ignoreUnknown=true)
		public static class PackCourse implements Serializable {
			/**
			 * A primitive long, so a missing id reads as 0.
			 */
			private long id;
			private String title;
			
			public PackCourse() {}
			
			public long getId() {
				return id;
			}
			
			public String getTitle() {
				return title;
			}
			
			public void setId( long id ) {
				this.id = id;
			}
			
			public void setTitle( String title ) {
				this.title = title;
			}
		}
		
		@JsonIgnoreProperties(ignoreUnknown=true)
		public static class Toc implements Serializable {
			/**
			 * The only key kept for each entry; anything else is dropped by ignoreUnknown.
			 */
			private String title;
			
			public Toc() {}
			
			public String getTitle() {
				return title;
			}
			
			public void setTitle( String title ) {
				this.title = title;
			}
		}
	}
}
