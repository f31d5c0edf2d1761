/*
 * Hands LoadingActivity its accommodation quiz. onSuccess uses the fetched Quiz and onFailure uses
 * the local one from QuizService; both then call openQuiz with that quiz and false.
 */
package com.dalbenex.eyetests.test;

import com.dalbenex.eyetests.apiservice.Quiz;
import com.dalbenex.eyetests.apiservice.QuizService;
import com.dalbenex.eyetests.apiservice.ResultCallback;

/**
 * Receives the result of the online accommodation quiz fetch for LoadingActivity.
 */
final class AccommodationQuizLoadCallback implements ResultCallback {

    /**
     * Both methods write this activity's quiz field and then pass that same value to openQuiz, so
     * the field always matches what was opened.
     */
    private LoadingActivity activity;

    AccommodationQuizLoadCallback(LoadingActivity loadingActivity) {
        this.activity = loadingActivity;
    }

    @Override
    public final void onFailure() {

        // On failure the local accommodation quiz is used. If that is null too, openQuiz shows the
        // something_went_wrong message.
        activity.quiz = QuizService.getInstance().getAccommodationQuiz();
        activity.openQuiz(activity.quiz, false);

    }

    @Override
    public final void onSuccess(Object quizData) {

        // quizData must be a Quiz, or the cast throws.
        activity.quiz = (Quiz) quizData;

        activity.openQuiz(activity.quiz, false);

    }

}
