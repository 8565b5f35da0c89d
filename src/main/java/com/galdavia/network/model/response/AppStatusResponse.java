/*
 * Jackson target for the app status answer: the site_settings key is bound into a Sitesettings
 * object through its setter. ignoreUnknown lets any other keys in the answer pass without a parse
 * error.
 */
package com.galdavia.network.model.response;

import com.galdavia.lms.db.Sitesettings;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The app status answer: the academy's settings.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class AppStatusResponse extends ValueObject implements Serializable {

	private Sitesettings site_settings;

	/**
	 * Jackson creates the object through this no-arg constructor before it calls the setters.
	 */
	public AppStatusResponse() {
	}

	public Sitesettings getSite_settings() {
		return site_settings;
	}

	public void setSite_settings( Sitesettings site_settings ) {
		this.site_settings = site_settings;
	}
}
