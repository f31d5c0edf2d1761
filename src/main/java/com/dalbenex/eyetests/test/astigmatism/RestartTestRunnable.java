/*
 * Runnable with the same effect as the restart click listener: it opens the astigmatism test and
 * finishes the answers activity. The difference is that failures are caught and printed.
 */
package com.dalbenex.eyetests.test.astigmatism;

import android.content.Intent;

import com.dalbenex.eyetests.R;

// Runnable to restart the test
final class RestartTestRunnable implements Runnable {

    private AnswersActivityAstigmatism activity;

    RestartTestRunnable(AnswersActivityAstigmatism answersActivityAstigmatism) {
        this.activity = answersActivityAstigmatism;
    }


    @Override
    public final void run() {
        try {
            Intent intent = new Intent(activity, TestActivityAstigmatism.class);
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            this.activity.finish();
        } catch (Exception exception) {
            // If starting or finishing throws, the answers screen remains in place.
            exception.printStackTrace();
        }
    }
}
