/*
 * Holds one site's configuration as a SugarRecord row: feature switches, registration options,
 * branding text, contact details, site and domain addresses and sign-in keys. Every member is a
 * plain getter or setter over its field with no checks or conversions, so values come back exactly
 * as set. A new instance reports null for strings, 0 for ints and false for cdn until set. Saving
 * and loading use the inherited SugarRecord methods, and this class adds no queries of its own.
 */
package com.galdavia.lms.db;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Sitesettings extends SugarRecord implements Serializable {

	/**
	 * Switches are stored as ints rather than booleans, and nothing here limits their range, so
	 * each caller decides how to read a value.
	 */
	private int app_blog;
	private int app_course_catalog;
	private int app_gamification_settings;
	private int app_registration;
	private int reg_phone_number;
	private int reg_adult_child;
	private int reg_social_facebook;
	private int reg_social_google;
	private int course_catalog;
	/**
	 * Field names, underscores included, decide the stored column names, so renaming a field
	 * changes which column it maps to.
	 */
	private String accesscode;
	private String site_name;
	/**
	 * Read back by isOfflinecontent, which returns this int rather than a boolean.
	 */
	private int offlinecontent;
	/**
	 * Written through setOfflineombook but read through isOfflineOMBookSupport, so a search for
	 * one name will not find the other.
	 */
	private int offlineombook;
	private String cms_site;
	private String account_status;
    private String name;
    private String description;
    private String logo;
    private String mobile_embed_blog_url;
    private String lms_site;
    private String vimeo_settings;
    private String country;
    private String support_email;
    private String sales_email;
    private String about;
    private String owner_name;
    private String country_name;
    private String lms_domain;
    private String cms_domain;
    private String city;
    private String state;
    private String phone;
    private String fb_key;
    private String google_key;
    private String fb_secret;
    private String google_secret;
    private String terms_of_service;
    private String pdf_js_url;
    private String lms_custom_site;
    private String cms_custom_site;

    /**
     * The only boolean field; isCdn and setCdn read and write it directly.
     */
    private boolean cdn;

	public String getAbout() {
		return about;
	}

	public String getAccesscode() {
		return accesscode;
	}

	public String getAccount_status() {
		return account_status;
	}

	/**
	 * Returns the raw int switch, as do the other app_, reg_ and course_catalog getters; callers
	 * compare the value themselves.
	 */
	public int getApp_blog() {
		return app_blog;
	}

	public int getApp_course_catalog() {
		return app_course_catalog;
	}

	public int getApp_gamification_settings() {
		return app_gamification_settings;
	}

	public int getApp_registration() {
		return app_registration;
	}

	public String getCity() {
		return city;
	}

	public String getCms_custom_site() {
		return cms_custom_site;
	}

	public String getCms_domain() {
		return cms_domain;
	}

	public String getCms_site() {
		return cms_site;
	}

	public String getCountry() {
		return country;
	}

	public String getCountry_name() {
		return country_name;
	}

	public int getCourse_catalog() {
		return course_catalog;
	}

	public String getDescription() {
		return description;
	}

	public String getFb_key() {
		return fb_key;
	}

	public String getFb_secret() {
		return fb_secret;
	}

	public String getGoogle_key() {
		return google_key;
	}

	public String getGoogle_secret() {
		return google_secret;
	}

	public String getLms_custom_site() {
		return lms_custom_site;
	}

	public String getLms_domain() {
		return lms_domain;
	}

	public String getLms_site() {
		return lms_site;
	}

	public String getLogo() {
		return logo;
	}

	public String getMobile_embed_blog_url() {
		return mobile_embed_blog_url;
	}

	public String getName() {
		return name;
	}

	public String getOwner_name() {
		return owner_name;
	}

	public String getPdf_js_url() {
		return pdf_js_url;
	}

	public String getPhone() {
		return phone;
	}

	public int getReg_adult_child() {
		return reg_adult_child;
	}

	public int getReg_phone_number() {
		return reg_phone_number;
	}

	public int getReg_social_facebook() {
		return reg_social_facebook;
	}

	public int getReg_social_google() {
		return reg_social_google;
	}

	public String getSales_email() {
		return sales_email;
	}

	public String getSite_name() {
		return site_name;
	}

	public String getState() {
		return state;
	}

	public String getSupport_email() {
		return support_email;
	}

	public String getTerms_of_service() {
		return terms_of_service;
	}

	public String getVimeo_settings() {
		return vimeo_settings;
	}

	public boolean isCdn() {
		return cdn;
	}

	/**
	 * Despite the is prefix this returns the stored int, and Java does not accept an int as a
	 * condition, so callers must compare it explicitly.
	 */
	public int isOfflineOMBookSupport() {
		return offlineombook;
	}

	/**
	 * Also returns the raw int: a stored 2 comes back as 2, not collapsed to true.
	 */
	public int isOfflinecontent() {
		return offlinecontent;
	}

	/**
	 * Setters store the given reference as is, so passing null clears the value.
	 */
	public void setAbout(String about) {
		this.about = about;
	}

	public void setAccesscode(String accesscode) {
		this.accesscode = accesscode;
	}

	public void setAccount_status(String account_status) {
		this.account_status = account_status;
	}

	public void setApp_blog(int app_blog) {
		this.app_blog = app_blog;
	}

	public void setApp_course_catalog(int app_course_catalog) {
		this.app_course_catalog = app_course_catalog;
	}

	public void setApp_gamification_settings(int app_gamification_settings) {
		this.app_gamification_settings = app_gamification_settings;
	}

	public void setApp_registration(int app_registration) {
		this.app_registration = app_registration;
	}

	public void setCdn(boolean cdn) {
		this.cdn = cdn;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCms_custom_site(String cms_custom_site) {
		this.cms_custom_site = cms_custom_site;
	}

	public void setCms_domain(String cms_domain) {
		this.cms_domain = cms_domain;
	}

	public void setCms_site(String cms_site) {
		this.cms_site = cms_site;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}

	public void setCourse_catalog(int course_catalog) {
		this.course_catalog = course_catalog;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFb_key(String fb_key) {
		this.fb_key = fb_key;
	}

	public void setFb_secret(String fb_secret) {
		this.fb_secret = fb_secret;
	}

	public void setGoogle_key(String google_key) {
		this.google_key = google_key;
	}

	public void setGoogle_secret(String google_secret) {
		this.google_secret = google_secret;
	}

	public void setLms_custom_site(String lms_custom_site) {
		this.lms_custom_site = lms_custom_site;
	}

	public void setLms_domain(String lms_domain) {
		this.lms_domain = lms_domain;
	}

	public void setLms_site(String lms_site) {
		this.lms_site = lms_site;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMobile_embed_blog_url(String mobile_embed_blog_url) {
		this.mobile_embed_blog_url = mobile_embed_blog_url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOfflinecontent(int offlinecontent) {
		this.offlinecontent = offlinecontent;
	}

	/**
	 * Writes the value that isOfflineOMBookSupport returns.
	 */
	public void setOfflineombook(int offlineombook) {
		this.offlineombook = offlineombook;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

	public void setPdf_js_url(String pdf_js_url) {
		this.pdf_js_url = pdf_js_url;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setReg_adult_child(int reg_adult_child) {
		this.reg_adult_child = reg_adult_child;
	}

	public void setReg_phone_number(int reg_phone_number) {
		this.reg_phone_number = reg_phone_number;
	}

	public void setReg_social_facebook(int reg_social_facebook) {
		this.reg_social_facebook = reg_social_facebook;
	}

	public void setReg_social_google(int reg_social_google) {
		this.reg_social_google = reg_social_google;
	}

	public void setSales_email(String sales_email) {
		this.sales_email = sales_email;
	}

	public void setSite_name(String site_name) {
		this.site_name = site_name;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSupport_email(String support_email) {
		this.support_email = support_email;
	}

	public void setTerms_of_service(String terms_of_service) {
		this.terms_of_service = terms_of_service;
	}

	public void setVimeo_settings(String vimeo_settings) {
		this.vimeo_settings = vimeo_settings;
	}

}
