package com.galdavia.network.model.response;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The join-class answer: the address of the live class.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class JoinClassResponse extends ValueObject implements Serializable {

	private String url;

	public JoinClassResponse() {
	}

	public String getUrl() {
		return url;
	}

	public void setUrl( String url ) {
		this.url = url;
	}
}
