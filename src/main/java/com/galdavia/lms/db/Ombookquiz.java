/*
 * Stores the assessment tied to a chapter as a Sugar ORM record, linked by the text cid and the
 * numeric ombookid. It holds display text (title, introduction, message, msg, btn_str), the
 * question count, a time limit, a float score and attempts information. Every value sits behind a
 * plain accessor with no checks.
 */
package com.galdavia.lms.db;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * The quiz or assignment that completes a chapter, as the assessment details describe it. type
 * holds a QuizType type; attempts_info "-1" marks a failed attempt.
 */
public class Ombookquiz extends SugarRecord implements Serializable {

	/**
	 * Held as text, so the "-1" marker must be compared as a string, not as a number.
	 */
	private String attempts_info;
	private String btn_str;
	private String cid;
	private String introduction;
	/**
	 * message and msg are separate columns, each set and read on its own, and neither falls back
	 * to the other.
	 */
	private String message;
	private String msg;
	private int no_of_questions;
	private int ombookid;
	/**
	 * A float, unlike the int counts, so it can hold fractional scores.
	 */
	private float score;
	private int time_limit;
	private String title;
	/**
	 * Held as text, so any comparison with a QuizType value must match the stored form.
	 */
	private String type;

	public String getAttempts_info() {
		return attempts_info;
	}

	public String getBtn_str() {
		return btn_str;
	}

	public String getCid() {
		return cid;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getMessage() {
		return message;
	}

	public String getMsg() {
		return msg;
	}

	public int getNo_of_questions() {
		return no_of_questions;
	}

	public int getOmbookid() {
		return ombookid;
	}

	public float getScore() {
		return score;
	}

	public int getTime_limit() {
		return time_limit;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public void setAttempts_info(String attempts_info) {
		this.attempts_info = attempts_info;
	}

	public void setBtn_str(String btn_str) {
		this.btn_str = btn_str;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNo_of_questions(int no_of_questions) {
		this.no_of_questions = no_of_questions;
	}

	public void setOmbookid(int ombookid) {
		this.ombookid = ombookid;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setTime_limit(int time_limit) {
		this.time_limit = time_limit;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}
}
