/*
 * Binds the take-quiz answer into a list of QuizQuestion items and, when sent, the learner's
 * earlier answers as a map from question id to chosen option strings. AnswerMap wraps the same map
 * shape on its own under an answers key.
 */
package com.galdavia.network.model.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class TakeQuizResponse extends ValueObject implements Serializable {
	
	public TakeQuizResponse() { }
	/**
	 * Null when the questions key is absent.
	 */
	private List<QuizQuestion> questions;
	/** The learner's submitted answers (question id to the chosen options), when there are any. */
	private Map<String, List<String>> answers;
	
	public Map<String, List<String>> getAnswers() {
		return answers;
	}
	
	public void setAnswers( Map<String, List<String>> answers ) {
		this.answers = answers;
	}
	
	public List<QuizQuestion> getQuestions() {
		return questions;
	}
	
	public void setQuestions( List<QuizQuestion> questions ) {
		this.questions = questions;
	}
	
	/**
	 * The learner's answers, question id to the chosen options. Question stores it as JSON text.
	 */
	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class AnswerMap implements Serializable {
		/**
		 * Same shape as TakeQuizResponse.answers, so one map can move between them unchanged.
		 */
		private Map<String, List<String>> answers;
		
		public AnswerMap() {}
		
		public Map<String, List<String>> getAnswers() {
			return answers;
		}
		
		public void setAnswers( Map<String, List<String>> answers ) {
			this.answers = answers;
		}
	}
	
	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class QuizQuestion implements Serializable {
		/**
		 * An int here but a string key in the answer maps, so id 12 is looked up as "12".
		 */
		private int id;
		/**
		 * Option texts, kept in the order sent.
		 */
		private List<String> options;
		private String text;
		
		public QuizQuestion() {}
		
		public int getId() {
			return id;
		}
		
		public List<String> getOptions() {
			return options;
		}
		
		public String getText() {
			return text;
		}
		
		public void setId( int id ) {
			this.id = id;
		}
		
		public void setOptions( List<String> options ) {
			this.options = options;
		}
		
		public void setText( String text ) {
			this.text = text;
		}
	}
}
