/*
 * Holds one quiz question row stored through SugarRecord, with its text, scoring, feedback,
 * resource links and the learner's answer state. Most members are plain accessors over private
 * fields. The answer and answer-feedback values are kept as JSON strings and become typed objects
 * only on get and set, through Jackson and APIUtil. getQuestion looks up a single row with a raw
 * SQL query over the identifier columns. compareTo orders questions by index so a list can be
 * sorted into display order, and the nested enums supply labels and integer codes for attempt and
 * answer states.
 */
package com.galdavia.lms.db;

import android.text.TextUtils;

import com.galdavia.network.APIUtil;
import com.galdavia.network.model.response.TakeQuizResponse;
import com.galdavia.util.SMALog;
import com.orm.SugarRecord;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class Question extends SugarRecord implements Serializable, Comparable<Question> {

	/**
	 * Package-private, unlike the fields below, so code in the same package can read and write
	 * bookmark, ombookpage and id directly.
	 */
	int bookmark;
	int ombookpage;
	/**
	 * getId is overridden to return this field rather than the inherited value, so callers of
	 * getId see whatever is stored here.
	 */
	Long id;

	public enum AttemptState{
		Later("Attempt Later"),
		NOT_ATTEMPTED("You havent attempted this question"),
		ATTEMPTED("Attempted");
        /**
         * getType returns this display text, not the constant name: Later.getType() gives "Attempt
         * Later" while Later.name() gives "Later".
         */
        final String id;
        AttemptState(String id) {
        	this.id = id;
        }
        public String getType() {
            return id;
        }
	}

	public enum AnswerType {
		CORRECT("Correct"),
		INCORRECT("Incorrect"),
		PARTIALLY_CORRECT("Partially Correct");
        final String id;
        AnswerType(String id) {
        	this.id = id;
        }
        public String getType() {
            return id;
        }
	}

	public enum AnswerIntType {
		DUE(0),
		CORRECT(1),
		INCORRECT(2),
		PARTIALLY_CORRECT(3),
		NOT_ATTEMPTED(4);
        /**
         * Codes run from 0 to 4 and getType returns this explicit id, which matches each ordinal
         * here; reordering the constants would change ordinal() but not getType().
         */
        final int id;
        AnswerIntType(int id) {
        	this.id = id;
        }
        public int getType() {
            return id;
        }
	}

	private float marks;
	private float score;
	private int qindex;
	/**
	 * The raw query in getQuestion names parentqid, gradeid, quizid and qid as columns, so
	 * renaming any of these fields breaks that lookup.
	 */
	private int parentqid;
	private int qtype;
    private String ombookpageid;
	private int ombookid;
	private int quizid;
	private int qid;
	private int courseid;
	private int subcourseid;
	private int gradeid;

	private String question;
	/**
	 * Holds the answer as JSON text; go through getAnswer and setAnswer so reads and writes use
	 * the same JSON form.
	 */
	private String answer;
	/**
	 * Also JSON text, turned to and from a list of strings by getAnswerfb and setAnswerfb.
	 */
	private String answerfb;
	private String attemptstat;
	private String answertype;
	private String teacher_feedback;
    private String teacher_audio_feedback;

	private String feedback;
	private String correctanswerfeedback;
	private String incorrectanswerfeedback;

	private String hint;
	private String solution;
	private float maxscore;
	private boolean multipart;

	private String rzipfilename;
	private String rtitle;
	private int rcat;
	private String rurl;
	private String rlocal;
	private String rzip;
	private String cid;
	private String rchunk;

	private int isevaluated; /* if the question requires evaluation(isevaluated = 1) from teacher */

	/**
	 * Matches parentqid against the qid argument, quizid against ques_id and qid against
	 * parentQuizid, along with gradeid, so callers must pass arguments in that crossed order; e.g.
	 * getQuestion(2, 10, 5, 7) selects the row with gradeid 2, quizid 10, parentqid 5 and qid 7.
	 */
	public static Question getQuestion(int grade_id, int ques_id, int qid, int parentQuizid) {
		List<Question> questionList = Question.findWithQuery(Question.class,
				"select * from Question where parentqid = " + qid + "  and gradeid = " + grade_id
                        + " and quizid = '" + ques_id +"' and qid = '"+  parentQuizid + "' ");

		// Returns only the first matching row, or null when none match.
		return (questionList.size() > 0) ? questionList.get(0) : null;
	}

	/**
	 * Returns null both when no answer is stored (null or empty) and when the stored JSON cannot
	 * be read as an AnswerMap, so callers cannot tell those cases apart.
	 */
	public TakeQuizResponse.AnswerMap getAnswer() {
		if(TextUtils.isEmpty(this.answer)) {
			return null;
		}
		ObjectMapper m = new ObjectMapper();
		// Parse the stored JSON string into an AnswerMap.
		try {
			// The anonymous TypeReference hands Jackson the full target type so the result is
			// built as an AnswerMap.
			TakeQuizResponse.AnswerMap map = m.readValue(this.answer,
					new TypeReference<TakeQuizResponse.AnswerMap>() {
					});
			return map;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			SMALog.e(ioe);
		} catch (Exception e) {
			e.printStackTrace();
			SMALog.e(e);
		}
		return null;
	}

	public List<String> getAnswerfb() {
		return APIUtil.getListFromString(answerfb);
	}

	public String getAnswertype() {
		return answertype;
	}

	public String getAttemptstat() {
		return attemptstat;
	}

	public int getBookmark() {
		return bookmark;
	}

	public String getCid() {
		return cid;
	}

	public String getCorrectanswerfeedback() {
		return correctanswerfeedback;
	}

	public int getCourseid() {
		return courseid;
	}

	public String getFeedback() {
		return feedback;
	}

	public int getGradeid() {
		return gradeid;
	}

	public String getHint() {
		return hint;
	}

	@Override
	public Long getId() {
		return id;
	}

	public String getIncorrectanswerfeedback() {
		return incorrectanswerfeedback;
	}

	public int getIndex() {
		return qindex;
	}

	public int getIs_evaluated() {
		return isevaluated;
	}

	public float getMarks() {
		return marks;
	}

	public float getMaxscore() {
		return maxscore;
	}

	public int getOmbookid() {
		return ombookid;
	}

	public int getOmbookpage() {
		return ombookpage;
	}

	public String getOmbookpageid() {
		return ombookpageid;
	}

	public int getParentqid() {
		return parentqid;
	}

	public int getQid() {
		return qid;
	}

	public String getQuestion() {
		return question;
	}

	public int getQuizid() {
		return quizid;
	}

	public int getRcat() {
		return rcat;
	}

	public String getRchunk() {
		return rchunk;
	}

	public String getRlocal() {
		return rlocal;
	}

	public String getRtitle() {
		return rtitle;
	}

	public String getRurl() {
		return rurl;
	}

	public String getRzip() {
		return rzip;
	}

	public String getRzipfilename() {
		return rzipfilename;
	}

	public float getScore() {
		return score;
	}

	public String getSolution() {
		return solution;
	}

	public int getSubcourseid() {
		return subcourseid;
	}

	public String getTeacher_audio_feedback() {
		return teacher_audio_feedback;
	}

	public String getTeacher_feedback() {
		return teacher_feedback;
	}

	public int getType() {
		return qtype;
	}

	public boolean isMultipart() {
		return multipart;
	}

	/**
	 * Overwrites the stored JSON; the map object itself is not kept, so later changes to it are
	 * not saved until this is called again.
	 */
	public void setAnswer(TakeQuizResponse.AnswerMap map) {
		answer = APIUtil.createJsonFromModel(map);
	}

	public void setAnswerfb(List<String> answerfb) {
		this.answerfb = APIUtil.createJsonFromModel(answerfb);
	}

	public void setAnswertype(String answertype) {
		this.answertype = answertype;
	}

	public void setAttemptstat(String attemptstat) {
		this.attemptstat = attemptstat;
	}

	public void setBookmark(int bookmark) {
		this.bookmark = bookmark;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCorrectanswerfeedback(String correctanswerfeedback) {
		this.correctanswerfeedback = correctanswerfeedback;
	}

	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public void setGradeid(int gradeid) {
		this.gradeid = gradeid;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setIncorrectanswerfeedback(String incorrectanswerfeedback) {
		this.incorrectanswerfeedback = incorrectanswerfeedback;
	}

	public void setIndex(int index) {
		this.qindex = index;
	}

	public void setIs_evaluated(int isevaluated) {
		this.isevaluated = isevaluated;
	}

	public void setMarks(float marks) {
		this.marks = marks;
	}

	public void setMaxscore(float maxscore) {
		this.maxscore = maxscore;
	}

	public void setMultipart(boolean multipart) {
		this.multipart = multipart;
	}

	public void setOmbookid(int ombookid) {
		this.ombookid = ombookid;
	}

	public void setOmbookpage(int ombookpage) {
		this.ombookpage = ombookpage;
	}

	public void setOmbookpageid(String ombookpageid) {
		this.ombookpageid = ombookpageid;
	}

	public void setParentqid(int parentqid) {
		this.parentqid = parentqid;
	}

	public void setQid(int qid) {
		this.qid = qid;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setQuizid(int quizid) {
		this.quizid = quizid;
	}

	public void setR_cat(int r_cat) {
		this.rcat = r_cat;
	}

	public void setRchunk(String rchunk) {
		this.rchunk = rchunk;
	}

	public void setRlocal(String rlocal) {
		this.rlocal = rlocal;
	}

	public void setRtitle(String rtitle) {
		this.rtitle = rtitle;
	}

	public void setRurl(String rurl) {
		this.rurl = rurl;
	}

	public void setRzip(String rzip) {
		this.rzip = rzip;
	}

	public void setRzipfilename(String rzipfilename) {
		this.rzipfilename = rzipfilename;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setSolution(String solution) {
		this.solution = solution;
	}

	public void setSubcourseid(int subcourseid) {
		this.subcourseid = subcourseid;
	}

	public void setTeacher_audio_feedback(String teacher_audio_feedback) {
		this.teacher_audio_feedback = teacher_audio_feedback;
	}

	public void setTeacher_feedback(String teacher_feedback) {
		this.teacher_feedback = teacher_feedback;
	}

	public void setType(int type) {
		this.qtype = type;
	}

	@Override
	public int compareTo(Question q) {
		// Ascending by index: a question at index 3 compared with one at index 5 yields -2, so it
		// sorts first; equal indexes yield 0 and no other field breaks the tie.
		return this.getIndex() - q.getIndex();
	}
}
