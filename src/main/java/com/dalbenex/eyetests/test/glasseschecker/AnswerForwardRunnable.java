/*
 * Sends the answers screen back to TestActivityDuochrome, passing answersScreen.answerFromGlasses
 * and the GLASSES_CHECKER marker as extras. It then closes the answers screen, and any exception
 * along the way is printed and swallowed.
 */
package com.dalbenex.eyetests.test.glasseschecker;

import android.content.Intent;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;

/**
 * Runnable that returns to the test activity; the extras are added before the activity is started.
 */
final class AnswerForwardRunnable implements Runnable
{
	private AnswersActivityDuochrome answersScreen;
	
	AnswerForwardRunnable(final AnswersActivityDuochrome answersScreen)
	{
		this.answersScreen = answersScreen;
	}
	
	@Override
	public final void run()
	{
		try
		{
			Intent intent = new Intent(answersScreen, TestActivityDuochrome.class);
        	// The key string is spelled "answerFromGlassess" and must match exactly what the
        	// receiving activity reads.
        	intent.putExtra("answerFromGlassess", answersScreen.answerFromGlasses);
        	intent.putExtra("resultFor", AppItem.GLASSES_CHECKER);
        	answersScreen.startActivity(intent);
        	// The transition override comes right after startActivity so it applies to this
        	// switch.
        	answersScreen.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        	// Finishing removes the answers screen, so Back from the test does not return to it.
        	answersScreen.finish();
        }
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}
}
