/*
 * A dialog that handles Back in two steps: first its own default handling, then the answers
 * activity's onBackPressed.
 */
package com.dalbenex.eyetests.test.glasseschecker;

import android.app.Dialog;
import android.content.Context;

import com.dalbenex.eyetests.R;

/**
 * Dialog subclass that forwards Back-button presses to the parent activity.
 */
final class BackAwareDialog extends Dialog
{
	private AnswersActivityDuochrome answersScreen;
	
	BackAwareDialog(final AnswersActivityDuochrome answersScreen, final Context context, final int themeResId)
	{
		// The theme is fixed to R.style.Theme_CustomDialog here.
		super(context, R.style.Theme_CustomDialog);
		
		this.answersScreen = answersScreen;
	}
	
	@Override
	public final void onBackPressed() {
    	super.onBackPressed();
    	// Runs after the dialog's own Back handling, so one press affects both the dialog and the
    	// activity.
    	answersScreen.onBackPressed();
    }
}
