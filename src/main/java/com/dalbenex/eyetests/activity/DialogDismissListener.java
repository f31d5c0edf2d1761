/*
 * Re-enables the ObjectTypeDialog's button when the dialog is dismissed, unless the owning
 * activity is already finishing.
 */
package com.dalbenex.eyetests.activity;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

	private ObjectTypeDialog dialog;

	DialogDismissListener(ObjectTypeDialog objectTypeDialog) {
		this.dialog = objectTypeDialog;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		if (!this.dialog.activity.isFinishing()) {
			this.dialog.button.setEnabled(true);
		}
	}

}
