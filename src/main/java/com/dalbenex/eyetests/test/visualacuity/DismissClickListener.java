/*
 * Handles the ready button on the between-eyes prompt. It restarts at the first, largest size,
 * schedules the usual 2500 ms timeout and closes the prompt.
 */
package com.dalbenex.eyetests.test.visualacuity;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private TestActivity activity;

    DismissClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.questionIndex = 0;

        activity.showQuestion();
        activity.handler.postDelayed(activity.hideTask, 2500);
        activity.dialog.dismiss();
    }
}
