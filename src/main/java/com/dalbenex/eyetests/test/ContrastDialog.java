/*
 * A dialog for the contrast test's switch-eye prompt. It always uses R.style.Theme_CustomDialog as
 * its theme and keeps the default back handling.
 */
package com.dalbenex.eyetests.test;

import android.app.Dialog;
import android.content.Context;

import com.dalbenex.eyetests.R;

final class ContrastDialog extends Dialog {

	ContrastDialog(TestActivityContrast contrast, Context context, int themeResId) {
		super(context, R.style.Theme_CustomDialog);
	}

	@Override
	public final void onBackPressed() {

		super.onBackPressed();

	}

}
