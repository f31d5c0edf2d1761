/*
 * Runnable posted after the step-0 answer. It opens the central vision test screen with the
 * forward slide and finishes the answers activity; failures are printed.
 */
package com.dalbenex.eyetests.test.centralvision;

import android.content.Intent;

import com.dalbenex.eyetests.R;

final class StartTestRunnable implements Runnable {

    private AnswersActivityCentralVision activity;

    StartTestRunnable(AnswersActivityCentralVision answersActivityCentralVision) {
        this.activity = answersActivityCentralVision;
    }


    @Override
    public final void run() {
        try {
            Intent intent = new Intent(this.activity, TestActivityCentralVision.class);
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            // Finishing runs the answers activity's onDestroy, which clears the shared open flag.
            this.activity.finish();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
