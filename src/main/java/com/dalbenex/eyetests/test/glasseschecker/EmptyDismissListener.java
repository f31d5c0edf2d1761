/*
 * A dismiss listener that does nothing; its constructor ignores the activity it is given.
 */
package com.dalbenex.eyetests.test.glasseschecker;

import android.content.DialogInterface;

/**
 * OnDismissListener that performs no action.
 */
final class EmptyDismissListener implements DialogInterface.OnDismissListener
{
	EmptyDismissListener(final AnswersActivityDuochrome answersScreen) {}

	@Override
	public final void onDismiss(final DialogInterface dialog) {}
}
