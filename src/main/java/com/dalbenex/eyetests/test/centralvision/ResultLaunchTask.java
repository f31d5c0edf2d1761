package com.dalbenex.eyetests.test.centralvision;

import android.content.Intent;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.result.ResultActivity;

/**
 * This class is part of the Central Vision test module for the Eye Test app.
 * It implements a Runnable that opens the result screen for the Central Vision test.
 */
final class ResultLaunchTask implements Runnable{
    /**
     * Holds the answers screen so run() can start the result screen from it and then close it.
     */
    private AnswersActivityCentralVision activity;

    ResultLaunchTask(AnswersActivityCentralVision activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Intent intent = new Intent(activity, ResultActivity.class);
            // ResultActivity reads "resultFor" to know which test's result to show.
            intent.putExtra("resultFor", AppItem.CENTRAL_VISION);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            // Finishing removes the answers screen, so Back from the results does not return to
            // it. Any exception is only printed and the current screen stays.
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
