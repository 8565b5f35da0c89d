/*
 * Jackson target for the assessment list. The outer object holds assessment_list, and each item in
 * it is bound into the nested Assessment, whose field names match the JSON keys. ignoreUnknown on
 * both classes lets extra keys pass. The nested class is Serializable too, because serialising the
 * outer object also writes each list item.
 */
package com.galdavia.network.model.response;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class AssessmentListResponse extends ValueObject implements Serializable {
	
	public AssessmentListResponse() { }
	/**
	 * Stays null, not empty, when the answer has no assessment_list key.
	 */
	private List<Assessment> assessment_list;
	
	public List<Assessment> getAssessment_list() {
		return assessment_list;
	}
	
	public void setAssessment_list( List<Assessment> assessment_list ) {
		this.assessment_list = assessment_list;
	}
	
	/**
	 * status is a QuizRecordType value; score and max_score are set once submitted.
	 */
	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class Assessment implements Serializable {
		private String course_name;
		/**
		 * Kept as the raw text the server sends; no date parsing happens here.
		 */
		private String due_date;
		/**
		 * A primitive float, so a missing key leaves 0, which looks the same as a real score of
		 * zero.
		 */
		private float max_score;
		private float score;
		/**
		 * A primitive int, so a missing key reads as 0.
		 */
		private int status;
		private String title;
		
		public Assessment() {}
		
		public String getCourse_name() {
			return course_name;
		}
		
		public String getDue_date() {
			return due_date;
		}
		
		public float getMax_score() {
			return max_score;
		}
		
		public float getScore() {
			return score;
		}
		
		public int getStatus() {
			return status;
		}
		
		public String getTitle() {
			return title;
		}
		
		public void setCourse_name( String course_name ) {
			this.course_name = course_name;
		}
		
		public void setDue_date( String due_date ) {
			this.due_date = due_date;
		}
		
		public void setMax_score( float max_score ) {
			this.max_score = max_score;
		}
		
		public void setScore( float score ) {
			this.score = score;
		}
		
		public void setStatus( int status ) {
			this.status = status;
		}
		
		public void setTitle( String title ) {
			this.title = title;
		}
	}
}
