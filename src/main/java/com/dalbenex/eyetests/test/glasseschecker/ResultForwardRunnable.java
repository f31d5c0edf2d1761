/*
 * Sends the answers screen back to TestActivityDuochrome with answersScreen.answerFromGlasses and
 * the GLASSES_CHECKER marker as extras. It then applies the slide transition and finishes the
 * current screen. Exceptions are printed and swallowed.
 */
package com.dalbenex.eyetests.test.glasseschecker;

import android.content.Intent;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;

/**
 * Runnable that forwards to the test activity carrying the last recorded answer.
 */
final class ResultForwardRunnable implements Runnable
{
	private AnswersActivityDuochrome answersScreen;
	
	ResultForwardRunnable(final AnswersActivityDuochrome answersScreen)
	{
		this.answersScreen = answersScreen;
	}
	
	@Override
	public final void run()
	{
		try
		{
			Intent intent = new Intent(answersScreen, TestActivityDuochrome.class);
        	// The key is the exact string "answerFromGlassess"; the receiver must read the same
        	// spelling.
        	intent.putExtra("answerFromGlassess", answersScreen.answerFromGlasses);
        	intent.putExtra("resultFor", AppItem.GLASSES_CHECKER);
        	answersScreen.startActivity(intent);
        	answersScreen.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        	answersScreen.finish();
        }
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}
}
