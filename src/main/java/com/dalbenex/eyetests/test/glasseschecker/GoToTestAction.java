/*
 * The duochrome answers screen uses this swipe listener. It forwards glassesTest as
 * "isGlassessTest", so the reopened test reports the same AppItem. It sends no
 * "answerFromGlassess" extra, so that flag reads false there, and the shared counter is left
 * alone, so the same question shows again.
 */
package com.dalbenex.eyetests.test.glasseschecker;

import android.content.Intent;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.helper.SwipeTouchListener;

/**
 * A right swipe on the answers screen reopens the test screen, in the same test.
 */
final class GoToTestAction extends SwipeTouchListener {
    private AnswersActivityDuochrome activity;

    GoToTestAction(AnswersActivityDuochrome activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSwipeRight() {
        Intent intent = new Intent(activity, TestActivityDuochrome.class);
        intent.putExtra("isGlassessTest", activity.glassesTest);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.left_to_right2, R.anim.right_to_left2);
        activity.finish();
    }
}
