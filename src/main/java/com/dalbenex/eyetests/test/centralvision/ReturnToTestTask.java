/*
 * Swipe listener on the central vision answers area that goes back to the test on a right swipe,
 * without recording an answer.
 */
package com.dalbenex.eyetests.test.centralvision;

import android.content.Intent;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.helper.SwipeTouchListener;

final class ReturnToTestTask extends SwipeTouchListener {

    private AnswersActivityCentralVision activity;

    ReturnToTestTask(AnswersActivityCentralVision activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwipeRight() {
        Intent intent = new Intent(this.activity, TestActivityCentralVision.class);
        this.activity.startActivity(intent);
        // Uses the second animation pair rather than the one the forward moves use. Other gestures
        // keep the base class handling.
        this.activity.overridePendingTransition(R.anim.left_to_right2, R.anim.right_to_left2);
        this.activity.finish();
    }
}
