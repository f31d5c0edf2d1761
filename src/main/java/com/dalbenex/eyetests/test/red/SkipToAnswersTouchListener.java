/*
 * A left swipe on the white stimulus cancels both pending handlers of the test activity, reached
 * through the fade-out listener. It then opens AnswersActivityRed and finishes the test.
 */
package com.dalbenex.eyetests.test.red;

import android.content.Intent;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.helper.SwipeTouchListener;

final class SkipToAnswersTouchListener extends SwipeTouchListener {

	private FadeOutEndListener listener;
	
	SkipToAnswersTouchListener(FadeOutEndListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void onSwipeLeft() {
		// Cancelling first keeps a posted timeout from opening the answers screen a second time.
		listener.activity.cancelHandlers();
		Intent i = new Intent(listener.activity, AnswersActivityRed.class);
		listener.activity.startActivity(i);
		listener.activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
		listener.activity.finish();
	}
}
