/*
 * Holds a teacher's notes as one string, with the shared status and error fields.
 */
package com.galdavia.network.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class TeacherNoteResponse extends ValueObject implements Serializable {

	/**
	 * Null when the key is absent.
	 */
	private String teacher_notes;

	public String getTeacher_notes() {
		return teacher_notes;
	}

	public void setTeacher_notes(String teacher_notes) {
		this.teacher_notes = teacher_notes;
	}
}
