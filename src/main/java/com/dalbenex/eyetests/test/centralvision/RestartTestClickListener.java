/*
 * Click listener for the close-eye dialog's ready button. It opens the central vision test and
 * finishes the answers activity.
 */
package com.dalbenex.eyetests.test.centralvision;

import android.content.Intent;
import android.view.View;

import com.dalbenex.eyetests.R;

final class RestartTestClickListener implements View.OnClickListener {

    private AnswersActivityCentralVision activity;

    RestartTestClickListener(AnswersActivityCentralVision answersActivityCentralVision) {
        this.activity = answersActivityCentralVision;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, TestActivityCentralVision.class);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        // Finishing runs the answers activity's onDestroy, which dismisses the close-eye dialog
        // that held this button.
        this.activity.finish();
    }
}
