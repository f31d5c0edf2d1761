package com.dalbenex.eyetests.apiservice;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Updates the cache before saving and notifying, so getCataractsQuiz() already returns the new
 * quiz inside onSuccess.
 */
final class CataractsQuizCallback implements Callback<Quiz> {
// Fields definition ---------------------------------------------------------
	private QuizService service = null;
	private ResultCallback<Quiz> listener = null;

// Constructor ---------------------------------------------------------------
	CataractsQuizCallback(QuizService service, ResultCallback<Quiz> listener) {
		this.service = service;
		this.listener = listener;
	}
// Public methods ------------------------------------------------------------
	@Override
	public final void onFailure(Call<Quiz> call, Throwable e) {
		// On failure the cached and saved quizzes stay as they were.
		listener.onFailure();
	}

	@Override
	public final void onResponse(Call<Quiz> call, Response<Quiz> response) {
		Quiz quiz = response.body();
		// An error status brings no body: it fails as onFailure does, and the cached and saved
		// quizzes stay.
		if (quiz == null) {
			listener.onFailure();
			return;
		}
		service.cataractsQuiz = quiz;
		service.quizDao.saveCataractsQuiz(quiz);
		listener.onSuccess(quiz);
	}
}
