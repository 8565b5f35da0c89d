/*
 * Binds the login answer: who signed in (user_id, name, photo, usertype), their timezone, a
 * session_id and a password_changed flag, plus the shared status and error fields. Every value is
 * stored as sent; none is checked or converted here.
 */
package com.galdavia.network.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class LoginResponse extends ValueObject implements Serializable {
	
	public LoginResponse() { }
	private String name;
	/**
	 * An int flag rather than a boolean; an absent key reads as 0.
	 */
	private int password_changed;
	private String photo;
	private String session_id;
	private String timezone;
	/**
	 * A long, so ids beyond the int range survive parsing.
	 */
	private long user_id;
	private String usertype;
	
	public String getName() {
		return name;
	}
	
	public int getPassword_changed() {
		return password_changed;
	}
	
	public String getPhoto() {
		return photo;
	}
	
	public String getSession_id() {
		return session_id;
	}
	
	public String getTimezone() {
		return timezone;
	}
	
	public long getUser_id() {
		return user_id;
	}
	
	public String getUsertype() {
		return usertype;
	}
	
	public void setName( String name ) {
		this.name = name;
	}
	
	public void setPassword_changed( int password_changed ) {
		this.password_changed = password_changed;
	}
	
	public void setPhoto( String photo ) {
		this.photo = photo;
	}
	
	public void setSession_id( String session_id ) {
		this.session_id = session_id;
	}
	
	public void setTimezone( String timezone ) {
		this.timezone = timezone;
	}
	
	public void setUser_id( long user_id ) {
		this.user_id = user_id;
	}
	
	public void setUsertype( String usertype ) {
		this.usertype = usertype;
	}
}
