/*
 * Handles the ready button of the close-eye dialog: it starts TestActivityRed for the next round
 * with the forward slide and finishes the answers activity, whose onDestroy dismisses the dialog.
 */
package com.dalbenex.eyetests.test.red;

import android.content.Intent;
import android.view.View;

import com.dalbenex.eyetests.R;

final class StartTestClickListener implements View.OnClickListener {
    private AnswersActivityRed activity;
    
    StartTestClickListener(AnswersActivityRed activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent i = new Intent(activity, TestActivityRed.class);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        activity.finish();
    }
}
