/*
 * Binds the assessment answer's ombook_quiz key straight into an Ombookquiz object, next to the
 * shared status and error fields.
 */
package com.galdavia.network.model.response;

import com.galdavia.lms.db.Ombookquiz;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Answer of OMBOOK_ASSESSMENT_DEATIL: the quiz or assignment that completes a chapter.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class OmbookAssessmentResponse extends ValueObject implements Serializable {
	
	public OmbookAssessmentResponse() { }
	/**
	 * Null when the key is absent; its nested keys are read by Ombookquiz's own setters.
	 */
	private Ombookquiz ombook_quiz;
	
	public Ombookquiz getOmbook_quiz() {
		return ombook_quiz;
	}
	
	public void setOmbook_quiz( Ombookquiz ombook_quiz ) {
		this.ombook_quiz = ombook_quiz;
	}
}
