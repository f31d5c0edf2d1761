/*
 * Ends a glasses-checker run by opening ResultActivity. Before that it sets the shared state
 * counter to 0, and it passes the static UiHelper.glassesAnswerCounter as an extra, then sets that
 * static to 0 and logs it. Exceptions are printed and swallowed.
 */
package com.dalbenex.eyetests.test.glasseschecker;

import android.content.Intent;
import android.util.Log;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.result.ResultActivity;

/**
 * Runnable that launches the result activity and resets the counter.
 */
final class ResultLaunchRunnable implements Runnable
{
	private AnswersActivityDuochrome answersScreen;
	
	ResultLaunchRunnable(final AnswersActivityDuochrome answersScreen)
	{
		this.answersScreen = answersScreen;
	}
	
	@Override
	public final void run()
	{
		try
		{
			GlassesCheckerState.getInstance().setCounter(0);
        	Intent intent = new Intent(answersScreen, ResultActivity.class);
        	intent.putExtra("resultFor", AppItem.GLASSES_CHECKER);
        	// The int value is captured into the intent here, before the static is cleared two
        	// lines later. Reversing that order would always send 0.
        	intent.putExtra("glassesAnswerCounter", com.borax12.materialdaterangepicker.UiHelper.glassesAnswerCounter);
        	answersScreen.startActivity(intent);
        	// Clearing the static lets the next run count its answers from zero.
        	com.borax12.materialdaterangepicker.UiHelper.glassesAnswerCounter = 0;
            Log.i("After set zero", "" + com.borax12.materialdaterangepicker.UiHelper.glassesAnswerCounter);
            answersScreen.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            answersScreen.finish();
        }
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}
}
