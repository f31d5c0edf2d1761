package com.dalbenex.eyetests.test.colorblindness;

import android.content.Intent;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.helper.SwipeTouchListener;

/**
 * This class is part of the Color Blindness test module for the Eye Test app.
 * It implements a swipe gesture listener on the answer screen. Swiping right
 * launches TestActivityBlindness again.
 */
final class RetryTestCallback extends SwipeTouchListener{
    private AnswersActivityBlindness activity;

    RetryTestCallback(AnswersActivityBlindness activity){
        this.activity = activity;
    }

    // Right swipe goes back to the test screen.
    @Override
    public final void onSwipeRight() {
        // No extras are passed, so "from_hint" is false and the new test screen reuses the
        // questions and position in BlindnessTestState.
        Intent intent = new Intent(activity, TestActivityBlindness.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.left_to_right2, R.anim.right_to_left2);
        activity.finish();
    }
}
