package com.dalbenex.eyetests.apiservice;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both outcomes are dropped, so the sender of feedback never learns whether it succeeded or
 * failed.
 */
final class FeedbackCallback implements Callback<Boolean> {
// Constructor ---------------------------------------------------------------
	FeedbackCallback(QuizService ignored) {}
// Public methods ------------------------------------------------------------

	@Override
	public final void onFailure(Call<Boolean> call, Throwable e) {
		// the feedback result is ignored
	}

	@Override
	public final void onResponse(Call<Boolean> call, Response<Boolean> response) {
		// the feedback result is ignored
	}

}
