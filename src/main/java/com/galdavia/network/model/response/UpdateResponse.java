/*
 * Adds no fields: an update answer is read only for the status and error_description it inherits.
 */
package com.galdavia.network.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class UpdateResponse extends ValueObject implements Serializable {
	
	public UpdateResponse() { }
}
