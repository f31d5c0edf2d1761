/*
 * A left swipe on the red stimulus cancels the test activity's fade and timeout handlers, then
 * opens AnswersActivityRed with the forward slide and finishes the test activity.
 */
package com.dalbenex.eyetests.test.red;

import android.content.Intent;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.helper.SwipeTouchListener;

final class TestTouchToAnswersListener extends SwipeTouchListener {
    private TestActivityRed activity;
    
    TestTouchToAnswersListener(TestActivityRed activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSwipeLeft() {
        // Cancelling first stops a posted FadeOutRunnable or timeout from acting on the finishing
        // activity.
        activity.cancelHandlers();
        Intent i = new Intent(activity, AnswersActivityRed.class);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        activity.finish();
    }
}
