/*
 * Result handler for a dry eye quiz load that writes a Quiz into LoadingActivity and opens it.
 */
package com.dalbenex.eyetests.test;

import com.dalbenex.eyetests.apiservice.Quiz;
import com.dalbenex.eyetests.apiservice.QuizService;
import com.dalbenex.eyetests.apiservice.ResultCallback;

/**
 * This follows the same flow as the cataracts callback, but a failed load falls back to
 * QuizService's dry eye quiz.
 */
final class DryEyeQuizLoadCallback implements ResultCallback {
	
	private LoadingActivity activity;

	DryEyeQuizLoadCallback(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object results) {
		// A non-Quiz result throws ClassCastException here, before openQuiz is reached.
		activity.quiz = (Quiz)results;
		activity.openQuiz(activity.quiz, false);
	}

	@Override
	public void onFailure() {
		activity.quiz = QuizService.getInstance().getDryEyeQuiz();
		activity.openQuiz(activity.quiz, false);		
	}

}
