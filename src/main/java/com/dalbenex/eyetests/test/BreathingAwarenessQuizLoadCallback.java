/*
 * Result handler for a breathing awareness quiz load. Each call overwrites activity.quiz, so if
 * both methods ever ran, the later one would decide which quiz is stored.
 */
package com.dalbenex.eyetests.test;

import com.dalbenex.eyetests.apiservice.AwarenessQuiz;
import com.dalbenex.eyetests.apiservice.QuizService;
import com.dalbenex.eyetests.apiservice.ResultCallback;

/**
 * Either outcome stores the quiz on the activity and opens it. A failed load substitutes
 * QuizService's breathing awareness quiz.
 */
final class BreathingAwarenessQuizLoadCallback implements ResultCallback {
	
	private LoadingActivity activity;

	BreathingAwarenessQuizLoadCallback(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object results) {
		// results must be an AwarenessQuiz, or ClassCastException is thrown before anything is
		// stored or opened.
		activity.quiz = (AwarenessQuiz)results;
		activity.openQuiz(activity.quiz, false);	
	}

	@Override
	public void onFailure() {
		activity.quiz = QuizService.getInstance().getBreathingAwarenessQuiz();
		activity.openQuiz(activity.quiz, false);		
	}

}
