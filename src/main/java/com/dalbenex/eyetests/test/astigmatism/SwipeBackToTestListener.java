/*
 * Swipe handler for AnswersActivityAstigmatism that returns to the chart with a plain intent
 * carrying no extras.
 */
package com.dalbenex.eyetests.test.astigmatism;

import android.content.Intent;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.helper.SwipeTouchListener;

/**
 * A right swipe reopens the chart and finishes the answers screen. TestState index is left
 * unchanged.
 */
final class SwipeBackToTestListener extends SwipeTouchListener {

    private AnswersActivityAstigmatism activity;

    SwipeBackToTestListener(AnswersActivityAstigmatism activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeRight() {
        Intent myIntent = new Intent(activity, TestActivityAstigmatism.class);
        activity.startActivity(myIntent);
        // overridePendingTransition has to follow startActivity directly to apply to this
        // transition.
        activity.overridePendingTransition(R.anim.left_to_right2,
                R.anim.right_to_left2);
        // Finishing after the start takes the answers screen off the back stack.
        activity.finish();
    }

}
