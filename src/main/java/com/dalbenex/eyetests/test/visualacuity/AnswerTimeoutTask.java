/*
 * Opens the answer grid for the current question if no swipe has done so yet, and plays the spoken
 * prompt at the first size of each eye.
 */
package com.dalbenex.eyetests.test.visualacuity;

import android.app.FragmentTransaction;
import java.util.Locale;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.helper.ResourceManager;

/**
 * Posted 2.5 s after each question appears.
 */
final class AnswerTimeoutTask implements Runnable {
    private TestActivity activity;

    AnswerTimeoutTask(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // If a swipe has already opened the grid, answering is false and this run does nothing.
        if (activity.answering) {

            // Cleared first, so a swipe arriving after this run finds answering false and adds no
            // second grid.
            activity.answering = false;
            AnswerFragment fragment = new AnswerFragment();
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            // commitAllowingStateLoss lets a delayed run commit even after the activity state has
            // been saved, instead of throwing.
            transaction.commitAllowingStateLoss();

            // questionIndex 0 is the first size of an eye, the only point where the prompt plays.
            if (activity.questionIndex == 0) {
                String locale = Locale.getDefault().getLanguage();
                // The language code picks the file: "ru" gives question_ru, while any other code,
                // such as "de", gives question_en.
                String audioName = "ru".equalsIgnoreCase(locale) ? "question_ru" : "question_en";
                int resId = ResourceManager.getInstance().getSoundResourceId(AppItem.VISUAL_ACUITY, audioName);
                activity.playSound(resId);
            }

            activity.answering = false;
        }
    }
}
