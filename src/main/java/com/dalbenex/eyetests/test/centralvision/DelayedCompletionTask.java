package com.dalbenex.eyetests.test.centralvision;

/**
 * This class is part of the Central Vision test module for the Eye Test app.
 * It implements a Runnable that opens the answers screen when it is run, e.g. after a delay.
 */
final class DelayedCompletionTask implements Runnable {
    private TestActivityCentralVision activity;

    DelayedCompletionTask(TestActivityCentralVision activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Opens the answers the same way a left swipe in CentralVisionCallback does.
        TestActivityCentralVision.openAnswers(activity);
    }
}
