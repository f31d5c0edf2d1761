/*
 * Shows a loading screen while a quiz is got for the appItem in the intent. The switch picks one
 * quiz per type from QuizService. All roads end in openQuiz, which either opens QuizTestActivity
 * with the quiz or shows an error toast. Either way, openQuiz finishes this screen.
 */
package com.dalbenex.eyetests.test;

import android.content.Intent;
import android.os.Bundle;

import com.borax12.materialdaterangepicker.UiHelper;
import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.BasicQuiz;
import com.dalbenex.eyetests.apiservice.QuizService;
import com.dalbenex.eyetests.test.quiz.QuizTestActivity;

/**
 * Activity to load the quiz
 *
 */
public class LoadingActivity extends BaseTestActivity {

    /**
     * Cached in onCreate from getAppItem and later passed on to QuizTestActivity.
     */
    private AppItem appItem;

    /**
     *
     * @return The AppItem corresponding to the quiz test
     */
    @Override
    public final AppItem getAppItem() {
        // Reads the extra again on each call. The result is null when the intent has no "appItem".
        return (AppItem) getIntent().getSerializableExtra("appItem");
    }


    /**
     * Set only on the offline path, from the local getters.
     */
    BasicQuiz quiz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
		appItem = getAppItem();
        
		// Each quiz follows one pattern. When UiHelper.isNetworkConnected(this) is true, the quiz is
		// fetched through a callback that later calls openQuiz with isOffline false. Otherwise the
		// matching local getter is used, and a null result shows the no_internet message.
		switch (appItem) {
        case ACCOMMODATION_QUIZ:

			if (UiHelper.isNetworkConnected(this)) {
                QuizService.getInstance().fetchAccommodationQuiz(new AccommodationQuizLoadCallback(this));
            } else {
                quiz = QuizService.getInstance().getAccommodationQuiz();
                openQuiz(quiz, true);
            }

			break;
		case CATARACT_QUIZ:

            if (UiHelper.isNetworkConnected(this)) {
                QuizService.getInstance().fetchCataractsQuiz(new CataractsQuizLoadCallback(this));
            } else {
                quiz = QuizService.getInstance().getCataractsQuiz();
                openQuiz(quiz, true);
			}
			
			break;
		case DRY_EYE_QUIZ:

            if (UiHelper.isNetworkConnected(this)) {
                QuizService.getInstance().fetchDryEyeQuiz(new DryEyeQuizLoadCallback(this));
            } else {
                quiz = QuizService.getInstance().getDryEyeQuiz();
                openQuiz(quiz, true);
			}
			
			break;
		case CATARACT_AWARENESS_QUIZ:
            if (UiHelper.isNetworkConnected(this)) {
                QuizService.getInstance().fetchCataractsAwarenessQuiz(
                        new CataractsAwarenessQuizLoadCallback(this));
            } else {
                quiz = QuizService.getInstance().getCataractsAwarenessQuiz();
                openQuiz(quiz, true);
            }
            
			break;
		case GLAUCOMA_AWARENESS_QUIZ:
            if (UiHelper.isNetworkConnected(this)) {
                QuizService
						.getInstance()
                        .fetchGlaucomaAwarenessQuiz(
                                new GlaucomaAwarenessQuizLoadCallback(this));
            } else {
                quiz = QuizService.getInstance().getGlaucomaAwarenessQuiz();
                openQuiz(quiz, true);
            }
            
			break;
		case GENERAL_EYE_AWARENESS_QUIZ:

            if (UiHelper.isNetworkConnected(this)) {
                QuizService
						.getInstance()
						.fetchGeneralAwarenessQuiz(
                                new GeneralAwarenessQuizLoadCallback(this));
            } else {
                quiz = QuizService.getInstance().getGeneralAwarenessQuiz();
                openQuiz(quiz, true);
            }

			break;
        case FIRST_AID_QUIZ:

            if (UiHelper.isNetworkConnected(this)) {
                QuizService
                        .getInstance()
                        .fetchFirstAidAwarenessQuiz(
                                new FirstAidAwarenessQuizLoadCallback(this));
            } else {
                quiz = QuizService.getInstance().getFirstAidAwarenessQuiz();
                openQuiz(quiz, true);
            }

            break;
        case WATER_AWARENESS_QUIZ:

            if (UiHelper.isNetworkConnected(this)) {
                QuizService
                        .getInstance()
                        .fetchWaterNeedAwarenessQuiz(
                                new WaterNeedAwarenessQuizLoadCallback(this));
            } else {
                quiz = QuizService.getInstance().getWaterNeedAwarenessQuiz();
                openQuiz(quiz, true);
            }

            break;
        case BREATHING_AWARENESS_QUIZ:

            if (UiHelper.isNetworkConnected(this)) {
                QuizService
                        .getInstance()
                        .fetchBreathingAwarenessQuiz(
                                new BreathingAwarenessQuizLoadCallback(this));
            } else {
                quiz = QuizService.getInstance().getBreathingAwarenessQuiz();
                openQuiz(quiz, true);
            }

            break;
		// Any other app item starts no load, and the loading screen stays open.
		default:
			break;
		}
        
    }

    /**
     * A non-null quiz opens QuizTestActivity with "appItem" and "quizData" as extras. A null quiz
     * shows no_internet when isOffline is true and something_went_wrong otherwise. Both paths
     * finish this activity, so it never stays after a result.
     */
    final void openQuiz(BasicQuiz quizData, boolean isOffline) {

        if (quizData != null) {

            Intent i;

            i = new Intent(LoadingActivity.this, QuizTestActivity.class);


            i.putExtra("appItem", appItem);

            i.putExtra("quizData", quizData);

            startActivity(i);

            finish();

        } else if (quizData == null) {
            UiHelper
                    .showToast(
                            this,
                            getString(isOffline ? R.string.no_internet
                                    : R.string.something_went_wrong));

            finish();

        }

    }

}
