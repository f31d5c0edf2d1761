package com.dalbenex.eyetests.apiservice;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Serializable, so every field type, including Type, must stay serializable.
 */
public class QuizQuestion implements Serializable {

// Fields definition ---------------------------------------------------------

	public static final String ANSWER_TRUE = "True";
	public static final String ANSWER_FALSE = "False";

	private Type type;
	
	/** The question formulation. */
	private String question;
	
	/** The (correct) answer. */
	private String answer;
	
	/** The answer options. */
	private List<String> options;

// Object method -------------------------------------------------------------

	/**
	 * Gets the (correct) answer.
	 *
	 * @return the answer
	 */
	public String getAnswer() {
		return answer;
	}

	/**
	 * Gets the answer options.
	 *
	 * @return the options
	 */
	public List<String> getOptions() {
		// Null options become an immutable empty list, so change them through setOptions.
		if (options == null) {
			options = Collections.emptyList();
		}
		
		return options;
	}

	/**
	 * Gets the question.
	 *
	 * @return the question
	 */
	public String getQuestion() {
		return question;
	}

	public Type getType() {
		return type;
	}

	/**
	 * Sets the (correct) answer.
	 *
	 * @param answer the answer to set
	 */
	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/**
	 * Sets the answer options.
	 *
	 * @param options the options to set
	 */
	public void setOptions(List<String> options) {
		this.options = options;
	}

	/**
	 * Sets the question.
	 *
	 * @param question the question to set
	 */
	public void setQuestion(String question) {
		this.question = question;
	}

	public void setType(Type type) {
		this.type = type;
	}

	/**
	 * Gson matches enum values by constant name, so the JSON must say exactly "multi" or "bool".
	 * Renaming a constant breaks parsing.
	 */
	public enum Type {
		multi,
		bool;
	}
}
