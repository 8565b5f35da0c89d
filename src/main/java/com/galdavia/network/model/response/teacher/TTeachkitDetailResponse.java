/*
 * Holds a teachkit detail reply: a title, lesson-plan HTML with a template number, a list of topic
 * strings and a list of slides. Jackson 1.x builds it through the no-argument constructors and
 * setters, skipping unknown keys. Each slide may carry a nested question object that is parsed as
 * Lpages.OMBookQuestion. Nothing here validates or transforms values: missing keys leave lists and
 * strings null and numbers 0.
 */
package com.galdavia.network.model.response.teacher;

import com.galdavia.network.model.response.Lpages;
import com.galdavia.network.model.response.ValueObject;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class TTeachkitDetailResponse extends ValueObject implements Serializable {
	
	public TTeachkitDetailResponse() { }
	/**
	 * Kept as the raw markup string received, with no escaping or parsing.
	 */
	private String lessonplan_html;
	private int lessonplan_template;
	private List<SlideRes> slides;
	private String title;
	private List<String> topics_covered;
	
	public String getLessonplan_html() {
		return lessonplan_html;
	}

	public int getLessonplan_template() {
		return lessonplan_template;
	}
	
	public List<SlideRes> getSlides() {
		return slides;
	}

	public String getTitle() {
		return title;
	}


	public List<String> getTopics_covered() {
		return topics_covered;
	}
	
	public void setLessonplan_html( String lessonplan_html ) {
		this.lessonplan_html = lessonplan_html;
	}

	public void setLessonplan_template( int lessonplan_template ) {
		this.lessonplan_template = lessonplan_template;
	}
	
	public void setSlides( List<SlideRes> slides ) {
		this.slides = slides;
	}

	public void setTitle( String title ) {
		this.title = title;
	}


	public void setTopics_covered( List<String> topics_covered ) {
		this.topics_covered = topics_covered;
	}


	/**
	 * Declares no constructor, so it gets Java's implicit public no-argument constructor, which
	 * Jackson uses to create each slide.
	 */
	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class SlideRes implements Serializable {
		/**
		 * The short property names bind to JSON keys of exactly the same spelling through their
		 * setters.
		 */
		private String atn;
		private int cat;
		private int chunk_id;
		private String cr;
		/**
		 * hide and local are ints rather than booleans, so whatever number the reply sends is kept
		 * as is.
		 */
		private int hide;
		private int local;
		private String notes;
		private String pid;
		private String pno;
		/**
		 * A nested JSON object mapped as an Lpages.OMBookQuestion, or null when the slide has no
		 * qjson key.
		 */
		private Lpages.OMBookQuestion qjson;
		private int refit;
		private String title;
		private String url;
		
		public String getAtn() {
			return atn;
		}
		
		public int getCat() {
			return cat;
		}
		
		public int getChunk_id() {
			return chunk_id;
		}
		
		public String getCr() {
			return cr;
		}
		
		public int getHide() {
			return hide;
		}
		
		public int getLocal() {
			return local;
		}
		
		public String getNotes() {
			return notes;
		}
		
		public String getPid() {
			return pid;
		}
		
		public String getPno() {
			return pno;
		}
		
		public Lpages.OMBookQuestion getQjson() {
			return qjson;
		}
		
		public int getRefit() {
			return refit;
		}
		
		public String getTitle() {
			return title;
		}
		
		public String getUrl() {
			return url;
		}
		
		public void setAtn( String atn ) {
			this.atn = atn;
		}
		
		public void setCat( int cat ) {
			this.cat = cat;
		}
		
		public void setChunk_id( int chunk_id ) {
			this.chunk_id = chunk_id;
		}
		
		public void setCr( String cr ) {
			this.cr = cr;
		}
		
		public void setHide( int hide ) {
			this.hide = hide;
		}
		
		public void setLocal( int local ) {
			this.local = local;
		}
		
		public void setNotes( String notes ) {
			this.notes = notes;
		}
		
		public void setPid( String pid ) {
			this.pid = pid;
		}
		
		public void setPno( String pno ) {
			this.pno = pno;
		}
		
		public void setQjson( Lpages.OMBookQuestion qjson ) {
			this.qjson = qjson;
		}
		
		public void setRefit( int refit ) {
			this.refit = refit;
		}
		
		public void setTitle( String title ) {
			this.title = title;
		}
		
		public void setUrl( String url ) {
			this.url = url;
		}
		
	}
	
	
}
