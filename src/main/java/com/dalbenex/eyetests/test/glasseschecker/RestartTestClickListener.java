/*
 * Restarts the test by opening TestActivityDuochrome with no extras, then plays the slide
 * transition and finishes the current screen. Unlike the runnables, it has no exception handling.
 */
package com.dalbenex.eyetests.test.glasseschecker;

import android.content.Intent;
import android.view.View;

import com.dalbenex.eyetests.R;

/**
 * OnClickListener for starting a new test.
 */
final class RestartTestClickListener implements View.OnClickListener
{
	private AnswersActivityDuochrome answersScreen;
	
	RestartTestClickListener(final AnswersActivityDuochrome answersScreen)
	{
		this.answersScreen = answersScreen;
	}

	@Override
	public final void onClick(final View v)
	{
		Intent intent = new Intent(answersScreen, TestActivityDuochrome.class);
        answersScreen.startActivity(intent);
        answersScreen.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        answersScreen.finish();
	}

}
