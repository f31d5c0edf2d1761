/*
 * Result handler for a cataracts quiz load that expects a plain Quiz rather than an AwarenessQuiz.
 */
package com.dalbenex.eyetests.test;

import com.dalbenex.eyetests.apiservice.Quiz;
import com.dalbenex.eyetests.apiservice.QuizService;
import com.dalbenex.eyetests.apiservice.ResultCallback;

/**
 * Either outcome stores a quiz on the activity and opens it. A failed load uses QuizService's
 * cataracts quiz instead.
 */
final class CataractsQuizLoadCallback implements ResultCallback{

	private LoadingActivity activity;

	CataractsQuizLoadCallback(LoadingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object results) {
		// Assigning first means openQuiz and any later reader of activity.quiz see the same
		// object.
		activity.quiz = (Quiz)results;
		activity.openQuiz(activity.quiz, false);
	}

	@Override
	public void onFailure() {
		activity.quiz = QuizService.getInstance().getCataractsQuiz();
		activity.openQuiz(activity.quiz, false);
	}

}
