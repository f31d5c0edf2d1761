/*
 * Handles taps on answer button 5. When glassesTest is false it records the answer, and otherwise
 * it scores it; either way it then calls onAnswerSelected with the same flag.
 */
package com.dalbenex.eyetests.test.glasseschecker;

import android.view.View;

/**
 * OnClickListener for answer button 5.
 */
final class ColorFiveToggleListener implements View.OnClickListener
{
	private AnswersActivityDuochrome glassesChecker;
	
	ColorFiveToggleListener(final AnswersActivityDuochrome glassesChecker)
	{
		this.glassesChecker = glassesChecker;
	}
	
	@Override
	public final void onClick(final View v)
	{
		try
		{
			if (!glassesChecker.glassesTest)
			{
				glassesChecker.recordAnswer(glassesChecker.answerButton5);
			}
			else
			{
				glassesChecker.scoreAnswer(glassesChecker.answerButton5);
			}
			
			// Runs on both branches. Any exception from these calls is printed and swallowed, so a
			// failed tap leaves the screen as it was.
			glassesChecker.onAnswerSelected(glassesChecker.glassesTest);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}
}
