/*
 * Binds the quiz submission answer: score and max_score as floats, and an OmbookAccessAetails
 * object describing the chapter afterwards, plus the shared status and error fields.
 */
package com.galdavia.network.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class SubmitQuizResponse extends ValueObject implements Serializable {
	
	public SubmitQuizResponse() { }
	/**
	 * Floats, so fractional marks survive; a score of 7.5 out of 10 stays 7.5 and 10.0.
	 */
	private float max_score;
	/**
	 * Null when the key is absent, so code passing it on must handle that case.
	 */
	private OmbookAccessAetails ombook_access_details;
	private float score;
	
	public float getMax_score() {
		return max_score;
	}
	
	public OmbookAccessAetails getOmbook_access_details() {
		return ombook_access_details;
	}
	
	public float getScore() {
		return score;
	}
	
	public void setMax_score( float max_score ) {
		this.max_score = max_score;
	}
	
	public void setOmbook_access_details( OmbookAccessAetails ombook_access_details ) {
		this.ombook_access_details = ombook_access_details;
	}
	
	public void setScore( float score ) {
		this.score = score;
	}
	
	/**
	 * The chapter's state after the submission; it travels back to the book as a Serializable extra.
	 */
	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class OmbookAccessAetails implements Serializable {
		private boolean is_completed;
		private boolean is_pending_evaluation;
		
		public OmbookAccessAetails() {}
		
		/**
		 * Named like the JSON key, not as a bean getter; the setIs_ setters are what bind
		 * is_completed and is_pending_evaluation during parsing.
		 */
		public boolean is_completed() {
			return is_completed;
		}
		
		public boolean is_pending_evaluation() {
			return is_pending_evaluation;
		}
		
		public void setIs_completed( boolean is_completed ) {
			this.is_completed = is_completed;
		}
		
		public void setIs_pending_evaluation( boolean is_pending_evaluation ) {
			this.is_pending_evaluation = is_pending_evaluation;
		}
	}
}
