/*
 * Runnable that restarts the colour-blindness test by opening TestActivityBlindness with no
 * extras, then closing the answers screen with a slide transition. Exceptions are printed and
 * swallowed.
 */
package com.dalbenex.eyetests.test.colorblindness;

import android.content.Intent;

import com.dalbenex.eyetests.R;

final class RestartTestRunnable implements Runnable {
    private AnswersActivityBlindness activity;

    RestartTestRunnable(AnswersActivityBlindness activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Intent intent = new Intent(activity, TestActivityBlindness.class);
            activity.startActivity(intent);

            activity.overridePendingTransition(
                    R.anim.left_to_right,
                    R.anim.right_to_left
            );
            // Finishing here means Back from the new test screen does not return to these answers.
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
