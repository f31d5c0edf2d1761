/*
 * FadeOutEndListener posts this 4500 ms after the white circle appears. Unless TestState reports
 * the round as answered, it opens AnswersActivityRed with the forward slide and finishes the test
 * activity.
 */
package com.dalbenex.eyetests.test.red;

import android.content.Intent;

import com.dalbenex.eyetests.R;

final class AnswersTimeoutRunnable implements Runnable {
    private TestActivityRed activity;
    
    AnswersTimeoutRunnable(TestActivityRed activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!TestState.getInstance().isAnswered()) {
            Intent i = new Intent(activity, AnswersActivityRed.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            activity.finish();
        }
    }
}
