/*
 * Wraps a call to the answers screen's showCloseEyeDialog so it can be posted to run later. Any
 * exception it throws is printed and swallowed.
 */
package com.dalbenex.eyetests.test.glasseschecker;

/**
 * Runnable that delegates to showCloseEyeDialog().
 */
final class DeferredCheckRunnable implements Runnable
{
	private AnswersActivityDuochrome answersScreen;
	
	DeferredCheckRunnable(final AnswersActivityDuochrome answersScreen)
	{
		this.answersScreen = answersScreen;
	}
	
	@Override
	public final void run()
	{
		try
		{
			answersScreen.showCloseEyeDialog();
        }
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}
}
