package com.dalbenex.eyetests.apiservice;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Updates the cache before saving and notifying, so getFirstAidAwarenessQuiz() already returns
 * the new quiz inside onSuccess.
 */
final class FirstAidAwarenessCallback implements Callback<AwarenessQuiz> {
// Fields definition ---------------------------------------------------------
	private QuizService service = null;
	private ResultCallback<AwarenessQuiz> listener = null;

// Constructor ---------------------------------------------------------------
	FirstAidAwarenessCallback(QuizService service, ResultCallback<AwarenessQuiz> listener) {
		this.service = service;
		this.listener = listener;
	}
// Public methods ------------------------------------------------------------
	@Override
	public final void onFailure(Call<AwarenessQuiz> call, Throwable e) {
		// On failure the cached and saved quizzes stay as they were.
		listener.onFailure();
	}

	@Override
	public final void onResponse(Call<AwarenessQuiz> call, Response<AwarenessQuiz> response) {
		AwarenessQuiz quiz = response.body();
		// An error status brings no body: it fails as onFailure does, and the cached and saved
		// quizzes stay.
		if (quiz == null) {
			listener.onFailure();
			return;
		}
		service.firstAidAwarenessQuiz = quiz;
		service.quizDao.saveFirstAidAwarenessQuiz(quiz);
		listener.onSuccess(quiz);
	}
}
