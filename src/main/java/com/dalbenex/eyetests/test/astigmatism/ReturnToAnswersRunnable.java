/*
 * Runnable that hands the given test activity to TestActivityAstigmatism.openAnswers, so the
 * switch can be posted for later.
 */
package com.dalbenex.eyetests.test.astigmatism;

// Runnable that opens the answers screen
final class ReturnToAnswersRunnable implements Runnable {

    private TestActivityAstigmatism activity;

    ReturnToAnswersRunnable(TestActivityAstigmatism activityAstigmatism) {
        this.activity = activityAstigmatism;
    }

    @Override
    public final void run() {
        TestActivityAstigmatism.openAnswers(this.activity);
    }
}
