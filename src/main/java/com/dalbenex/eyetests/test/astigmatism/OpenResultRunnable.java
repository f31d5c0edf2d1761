/*
 * Runnable that leaves the astigmatism answers screen for the shared result screen. It tags the
 * intent with the astigmatism item, plays the slide transition and finishes the answers activity.
 */
package com.dalbenex.eyetests.test.astigmatism;

import android.content.Intent;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.result.ResultActivity;

// Runnable to open the result
final class OpenResultRunnable implements Runnable {

    private AnswersActivityAstigmatism activity;

    OpenResultRunnable(AnswersActivityAstigmatism answersActivityAstigmatism) {
        this.activity = answersActivityAstigmatism;
    }


    @Override
    public final void run() {
        try {
            Intent intent = new Intent(this.activity, ResultActivity.class);
            // ResultActivity reads resultFor to know which test's result to show.
            intent.putExtra("resultFor", AppItem.ASTIGMATISM);
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            // Finishing removes the answers screen from the back stack.
            this.activity.finish();
        } catch (Exception exception) {
            // On failure the error is only printed and the answers screen stays open.
            exception.printStackTrace();
        }
    }
}
