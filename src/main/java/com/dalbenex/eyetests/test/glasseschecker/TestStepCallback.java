package com.dalbenex.eyetests.test.glasseschecker;

import com.dalbenex.eyetests.helper.SwipeTouchListener;

/**
 * SwipeTouchListener that advances (refreshes) the test on a left-swipe gesture.
 */
final class TestStepCallback extends SwipeTouchListener
{
	private TestActivityDuochrome testActivity;
	
	TestStepCallback(final TestActivityDuochrome testActivity)
	{
		this.testActivity = testActivity;
	}
	
	@Override
	public final void onSwipeLeft()
	{
		// Only a left swipe triggers a refresh; other gestures keep the base listener's behaviour.
		testActivity.nextStep();
	}
}
