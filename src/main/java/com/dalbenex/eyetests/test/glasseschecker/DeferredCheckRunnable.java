package com.dalbenex.eyetests.test.glasseschecker;

/**
 * Runnable that delegates to runDeferredCheck().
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
			// A failing check is printed and swallowed, leaving the screen unchanged.
			AnswersActivityDuochrome.runDeferredCheck(answersScreen);
        }
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}
}
