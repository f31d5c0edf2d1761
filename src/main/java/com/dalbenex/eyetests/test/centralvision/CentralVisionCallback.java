package com.dalbenex.eyetests.test.centralvision;

import com.dalbenex.eyetests.helper.SwipeTouchListener;

/**
 * This class is part of the Central Vision test module for the Eye Test app.
 * It implements a swipe gesture listener on the test screen that hands a left
 * swipe over to the test activity.
 */
final class CentralVisionCallback extends SwipeTouchListener {
    private TestActivityCentralVision activity;

    /**
     * Keeps the test activity so a swipe can call back into it.
     */
    CentralVisionCallback(TestActivityCentralVision activity) {
        this.activity = activity;
    }

    // Any left swipe opens the answers screen.
    @Override
    public final void onSwipeLeft() {
        // Only the left swipe is overridden here. Other directions keep SwipeTouchListener's
        // behaviour.
        TestActivityCentralVision.openAnswers(activity);
    }
}
