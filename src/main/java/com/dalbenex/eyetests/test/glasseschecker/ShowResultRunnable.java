/*
 * Runnable posted once the duochrome counter reaches 5 or more: it opens ResultActivity for
 * DUOCHROME_ACUITY, then closes the answers screen with a slide transition. Exceptions are printed
 * and swallowed.
 */
package com.dalbenex.eyetests.test.glasseschecker;

import android.content.Intent;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.result.ResultActivity;

final class ShowResultRunnable implements Runnable {
    private AnswersActivityDuochrome activity;

    ShowResultRunnable(AnswersActivityDuochrome activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // Reset before the switch so a new run starts at the first question; if startActivity
            // then throws, the counter is already 0.
            GlassesCheckerState.getInstance().setCounter(0);
            Intent intent = new Intent(activity, ResultActivity.class);
            intent.putExtra("resultFor", AppItem.DUOCHROME_ACUITY);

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
