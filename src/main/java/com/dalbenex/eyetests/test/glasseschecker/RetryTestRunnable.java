/*
 * Runnable that onAnswerSelected posts in the glasses branch to reopen the duochrome test screen
 * for the next question. It sends only "answerFromGlassess" (true on that path), which
 * TestActivityDuochrome.nextStep turns into glassesTest. Errors are printed and swallowed.
 */
package com.dalbenex.eyetests.test.glasseschecker;

import android.content.Intent;

import com.dalbenex.eyetests.R;

final class RetryTestRunnable implements Runnable {
    private AnswersActivityDuochrome activity;

    RetryTestRunnable(AnswersActivityDuochrome activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Intent intent = new Intent(activity, TestActivityDuochrome.class);
            intent.putExtra("answerFromGlassess", activity.answerFromGlasses);
            activity.startActivity(intent);

            activity.overridePendingTransition(
                    R.anim.left_to_right,
                    R.anim.right_to_left
            );

            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
