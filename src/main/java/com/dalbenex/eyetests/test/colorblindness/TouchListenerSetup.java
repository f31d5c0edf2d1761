/*
 * Runnable that gives the test layout an EmptyTouchTask listener, so left swipes there do nothing
 * after it runs.
 */
package com.dalbenex.eyetests.test.colorblindness;

final class TouchListenerSetup implements Runnable {
    private TestActivityBlindness activity;

    TouchListenerSetup(TestActivityBlindness activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.testLayout.setOnTouchListener(new EmptyTouchTask(this));
    }
}
