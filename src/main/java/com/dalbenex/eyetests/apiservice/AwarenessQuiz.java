package com.dalbenex.eyetests.apiservice;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Gson reads this from JSON, and the key "result" fills scores.
 */
public class AwarenessQuiz extends BasicQuiz {

// Fields definition ---------------------------------------------------------

	/** The test result scores. */
	@SerializedName("result")
	private Map<Integer, Map<String, String>> scores;

// Object method -------------------------------------------------------------

	/**
	 * Gets the test result scores.
	 *
	 * @return the scores
	 */
	public Map<Integer, Map<String, String>> getScores() {
		// This creates and keeps a mutable map, so callers never get null and what they add stays
		// in this quiz.
		if (scores == null) {
			scores = new HashMap<Integer, Map<String, String>>();
		}
		
		return scores;
	}

	/**
	 * Sets the test result scores.
	 *
	 * @param scores the scores to set
	 */
	public void setScores(Map<Integer, Map<String, String>> scores) {
		this.scores = scores;
	}
	
}
