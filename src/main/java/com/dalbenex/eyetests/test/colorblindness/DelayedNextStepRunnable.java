package com.dalbenex.eyetests.test.colorblindness;

/**
 * Runs TestActivityBlindness.showAnswers with no try/catch of its own, unlike the other runnables.
 */
final class DelayedNextStepRunnable implements Runnable {
    private TestActivityBlindness activity;

    DelayedNextStepRunnable(TestActivityBlindness activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TestActivityBlindness.showAnswers(activity);
    }
}
