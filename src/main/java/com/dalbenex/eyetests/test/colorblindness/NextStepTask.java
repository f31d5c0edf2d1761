package com.dalbenex.eyetests.test.colorblindness;

import com.dalbenex.eyetests.helper.SwipeTouchListener;

/**
 * Only the left swipe is overridden; it calls TestActivityBlindness.showAnswers for the activity.
 */
final class NextStepTask extends SwipeTouchListener {
    private TestActivityBlindness activity;

    NextStepTask(TestActivityBlindness activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSwipeLeft() {
        TestActivityBlindness.showAnswers(activity);
    }
}
