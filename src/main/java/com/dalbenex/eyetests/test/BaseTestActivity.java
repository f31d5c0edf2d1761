/*
 * Common base for the test screens. Every test runs full screen with the display kept on. Back and
 * the home/up button open a confirm-exit popup instead of leaving at once. The popup is stored in
 * popupDialog, which its two button listeners dismiss and clear. The "yes" path calls the
 * onExitConfirmed hook before finishing.
 */
package com.dalbenex.eyetests.test;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.borax12.materialdaterangepicker.UiHelper;
import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.activity.IndexedActivity;
import com.dalbenex.eyetests.helper.FontManager;

public abstract class BaseTestActivity extends IndexedActivity {

	/**
	 * Non-null only while the exit popup is showing. The listeners set it to null on dismiss.
	 */
	Dialog popupDialog;

	/**
	 * Hook for subclasses, called just before finish when the user confirms the exit. It does
	 * nothing by default.
	 */
	protected void onExitConfirmed() {

	};

	@Override
	public void onBackPressed() {

		// A new dialog is built on each back press.
		popupDialog = new Dialog(this);
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popupDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		popupDialog.setContentView(R.layout.dialog);

		Typeface robotoLight = FontManager.getInstance().getRobotoLight();
		Typeface robotoMedium = FontManager.getInstance().getRobotoMedium();

		TextView textView = (TextView) popupDialog
				.findViewById(R.id.popupInfoTextView);
		textView.setTypeface(robotoLight);
		textView.setText(getResources().getString(R.string.popup_info));

		Button okayButton = (Button) popupDialog.findViewById(R.id.popup_yes);
		okayButton.setTypeface(robotoMedium);

		okayButton.setOnClickListener(new CancelDialogListener(this));

		Button dismissPopupButton = (Button) popupDialog
				.findViewById(R.id.popup_no);
		dismissPopupButton.setTypeface(robotoMedium);

		dismissPopupButton.setOnClickListener(new DismissDialogListener(this));

		popupDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features and flags are set before super.onCreate, since no title can only be
		// requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		UiHelper.setUpActivity(this);

		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		// Closes a popup still open while the activity is destroyed, so its window does not
		// outlive the activity.
		if (popupDialog != null) {
			popupDialog.dismiss();
		}

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean processed;

		switch (item.getItemId()) {
		case android.R.id.home:
			// The toolbar home button goes through the same exit confirmation as the back key.
			onBackPressed();
			processed = true;
			break;
		default:
			processed = super.onOptionsItemSelected(item);
		}

		return processed;

	}

}
