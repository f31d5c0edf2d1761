/*
 * Swipe listener on the astigmatism test screen that switches to the answers screen through
 * TestActivityAstigmatism.openAnswers.
 */
package com.dalbenex.eyetests.test.astigmatism;

import com.dalbenex.eyetests.helper.SwipeTouchListener;

// Swipe listener that opens the answers screen
final class ReturnToAnswersTask extends SwipeTouchListener {

    private TestActivityAstigmatism activity;

    ReturnToAnswersTask(TestActivityAstigmatism activityAstigmatism) {
        this.activity = activityAstigmatism;
    }

    @Override
    public final void onSwipeLeft() {
        // Only a left swipe is overridden; every other gesture keeps the base class handling.
        TestActivityAstigmatism.openAnswers(this.activity);
    }
}
