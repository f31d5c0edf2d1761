/*
 * Runnable posted by advance at index 0: opens TestActivityAstigmatism with a slide animation and
 * finishes the answers screen so it is not left beneath the chart.
 */
package com.dalbenex.eyetests.test.astigmatism;

import android.content.Intent;

import com.dalbenex.eyetests.R;

final class StartTestTask implements Runnable {

    private AnswersActivityAstigmatism activity;

    StartTestTask(AnswersActivityAstigmatism activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Intent myIntent = new Intent(activity, TestActivityAstigmatism.class);
            activity.startActivity(myIntent);
            // Called right after startActivity so the animation applies to this switch.
            activity.overridePendingTransition(R.anim.left_to_right,
                    R.anim.right_to_left);
            activity.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
