/*
 * Holds the practice recording upload answer: a message string plus the shared status and error
 * fields.
 */
package com.galdavia.network.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Answer of UPLOAD_PRACTICE_RECORDING.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PracticeRecordingResponse extends ValueObject implements Serializable {
	
	public PracticeRecordingResponse() { }
	/**
	 * Stays null when the answer has no message key.
	 */
	private String message;
	
	public String getMessage() {
		return message;
	}
	
	public void setMessage( String message ) {
		this.message = message;
	}
}
