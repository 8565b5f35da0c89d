package com.galdavia.network.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Answer fields shared by every response. status carries no annotation, so a subclass may bind
 * the "status" key to a field of its own.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ValueObject implements Serializable {
	
	public ValueObject() { }
	private String error_description;
	private int status;
	
	public String getError_description() {
		return error_description;
	}
	
	public int getStatus() {
		return status;
	}
	
	public void setError_description( String error_description ) {
		this.error_description = error_description;
	}
	
	public void setStatus( int status ) {
		this.status = status;
	}
}
