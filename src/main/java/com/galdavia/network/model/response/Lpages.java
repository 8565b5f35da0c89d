package com.galdavia.network.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Lpages implements Serializable {
	
	public Lpages() { }
	
	/**
	 * The question object of a slide. No member is read yet, so every key is skipped.
	 */
	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class OMBookQuestion implements Serializable {
		public OMBookQuestion() {}
	}
}
