package com.dalbenex.eyetests.test.colorblindness;

/**
 * Runs activity.nextStep with no exception handling, unlike the other runnables here.
 */
final class DelayedNextStepRunnable implements Runnable {
    private TestActivityBlindness activity;

    DelayedNextStepRunnable(TestActivityBlindness activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.nextStep();
    }
}
