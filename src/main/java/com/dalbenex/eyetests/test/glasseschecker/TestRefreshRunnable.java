/*
 * Wraps a call to testActivity.nextStep so it can be posted; unlike the other runnables it does
 * not catch exceptions.
 */
package com.dalbenex.eyetests.test.glasseschecker;

/**
 * Runnable that delegates to nextStep().
 */
final class TestRefreshRunnable implements Runnable
{
	private TestActivityDuochrome testActivity;
	
	TestRefreshRunnable(final TestActivityDuochrome testActivity)
	{
		this.testActivity = testActivity;
	}
	
	@Override
	public final void run()
	{
		testActivity.nextStep();
	}
}
