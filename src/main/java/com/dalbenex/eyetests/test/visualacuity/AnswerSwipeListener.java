/*
 * Left swipe handler for the visual acuity test. It opens AnswerFragment in fragment_container and
 * clears activity.answering, the same flag AnswerTimeoutTask checks, so whichever comes first adds
 * the only grid.
 */
package com.dalbenex.eyetests.test.visualacuity;

import android.app.FragmentTransaction;
import java.util.Locale;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.helper.ResourceManager;
import com.dalbenex.eyetests.helper.SwipeTouchListener;

/**
 * A left swipe opens the answer grid before the 2.5 s timeout.
 */
final class AnswerSwipeListener extends SwipeTouchListener {

    private TestActivity activity;

    AnswerSwipeListener(TestActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSwipeLeft() {
        // As in AnswerTimeoutTask: once the grid is open, a further swipe adds no second grid.
        if (!activity.answering) {
            return;
        }
        // Cleared before the transaction, so a timeout that fires afterwards, or a second swipe,
        // sees false and returns.
        activity.answering = false;
        AnswerFragment fragment = new AnswerFragment();
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        // commitAllowingStateLoss lets the swipe commit even after the activity state has been
        // saved, instead of throwing.
        transaction.commitAllowingStateLoss();

        // The spoken prompt plays only at the first size of each eye: Russian when the language is
        // "ru", English otherwise.
        if (activity.questionIndex == 0) {
            String locale = Locale.getDefault().getLanguage();
            String audioName = "ru".equalsIgnoreCase(locale) ? "question_ru" : "question_en";
            // The sound id comes from ResourceManager by item and name, and playSound is given
            // whatever id comes back.
            int resId = ResourceManager.getInstance().getSoundResourceId(AppItem.VISUAL_ACUITY, audioName);
            activity.playSound(resId);
        }
    }



}
