package com.dalbenex.eyetests.apiservice;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Gson reads this from JSON, and the key "result" fills scores.
 */
public class Quiz extends BasicQuiz {

// Fields definition ---------------------------------------------------------

	/** The test result scores. */
	@SerializedName("result")
	private List<Map<Integer, String>> scores;

// Object method -------------------------------------------------------------

	/**
	 * Gets the test result scores.
	 *
	 * @return the scores
	 */
	public List<Map<Integer, String>> getScores() {
		// The empty default is immutable and throws UnsupportedOperationException on add, so
		// replace it through setScores.
		if (scores == null) {
			scores = Collections.emptyList();
		}
		
		return scores;
	}

	/**
	 * Sets the test result scores.
	 *
	 * @param scores the scores to set
	 */
	public void setScores(List<Map<Integer, String>> scores) {
		this.scores = scores;
	}
	
}
