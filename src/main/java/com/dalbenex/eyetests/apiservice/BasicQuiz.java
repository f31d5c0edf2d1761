/*
 * Serializable data holder for a list of quiz questions, filled by deserialization, since no
 * setter or constructor here writes the list.
 */
package com.dalbenex.eyetests.apiservice;

import java.io.Serializable;
import java.util.List;

/**
 * Gson reads this from JSON, and the key "questions" fills questions. Quiz and AwarenessQuiz add
 * their own result scores.
 */
public class BasicQuiz implements Serializable {

// Fields definition ---------------------------------------------------------

	/** The quiz questions. */
	private List<QuizQuestion> questions;

// Object method -------------------------------------------------------------

	/**
	 * Gets the quiz questions.
	 *
	 * @return the questions
	 */
	public List<QuizQuestion> getQuestions() {
		// Returns the stored list itself, so a missing questions key leaves it null and changes
		// made through it reach this object.
		return questions;
	}
}
