/*
 * A right swipe on the answers area returns to TestActivityRed to view the stimulus again. It uses
 * the reverse slide animations and finishes the answers activity without recording an answer.
 */
package com.dalbenex.eyetests.test.red;

import android.content.Intent;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.helper.SwipeTouchListener;

final class TouchToTestListener extends SwipeTouchListener {
    private AnswersActivityRed activity;
    
    TouchToTestListener(AnswersActivityRed activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSwipeRight() {
        Intent i = new Intent(activity, TestActivityRed.class);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.left_to_right2, R.anim.right_to_left2);
        activity.finish();
    }
}
