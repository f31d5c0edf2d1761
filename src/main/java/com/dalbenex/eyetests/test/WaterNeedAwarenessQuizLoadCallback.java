/*
 * Result handler for a water need awareness quiz load; both methods end in openQuiz with the
 * stored quiz and false.
 */
package com.dalbenex.eyetests.test;

import com.dalbenex.eyetests.apiservice.AwarenessQuiz;
import com.dalbenex.eyetests.apiservice.QuizService;
import com.dalbenex.eyetests.apiservice.ResultCallback;

/**
 * Either outcome stores the quiz on the activity and opens it. A failed load substitutes
 * QuizService's water need awareness quiz.
 */
final class WaterNeedAwarenessQuizLoadCallback implements ResultCallback{
	
	private LoadingActivity activity;

	WaterNeedAwarenessQuizLoadCallback(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object results) {
		// results must be an AwarenessQuiz, or ClassCastException is thrown before the activity
		// changes.
		activity.quiz = (AwarenessQuiz)results;
		activity.openQuiz(activity.quiz, false);
	}

	@Override
	public void onFailure() {
		activity.quiz = QuizService.getInstance().getWaterNeedAwarenessQuiz();
		activity.openQuiz(activity.quiz, false);
	}

}
