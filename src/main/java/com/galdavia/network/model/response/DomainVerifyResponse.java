/*
 * Binds the academy lookup answer into an lms_url string and a Sitesettings object, with the
 * shared status and error fields.
 */
package com.galdavia.network.model.response;

import com.galdavia.lms.db.Sitesettings;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The academy lookup's answer: the academy's address and its settings.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class DomainVerifyResponse extends ValueObject implements Serializable {

	private String lms_url;
	/**
	 * Parsed directly into Sitesettings, so that type's setters decide which nested keys are kept.
	 */
	private Sitesettings site_settings;

	public DomainVerifyResponse() {
	}

	public String getLms_url() {
		return lms_url;
	}

	public Sitesettings getSite_settings() {
		return site_settings;
	}

	public void setLms_url( String lms_url ) {
		this.lms_url = lms_url;
	}

	public void setSite_settings( Sitesettings site_settings ) {
		this.site_settings = site_settings;
	}
}
