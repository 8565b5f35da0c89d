/*
 * A single key and value, both strings, parsed from a JSON object. Unlike the answer classes it
 * does not extend ValueObject, so it carries no status or error fields.
 */
package com.galdavia.network.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class KeyPair implements Serializable {
	
	public KeyPair() { }
	private String key;
	private String value;
	
	public String getKey() {
		return key;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setKey( String key ) {
		this.key = key;
	}
	
	public void setValue( String value ) {
		this.value = value;
	}
}
