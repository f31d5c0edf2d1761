/*
 * Ready button of the switch-eye dialog. It restarts the contrast test at level 0 for the second
 * eye, schedules the next step after 2500 ms and dismisses the dialog.
 */
package com.dalbenex.eyetests.test;

import android.view.View;

final class ReadyClickListener implements View.OnClickListener {

	private TestActivityContrast contrast;
	
	ReadyClickListener(TestActivityContrast aContrast) {
		this.contrast = aContrast;
	}

	@Override
	public final void onClick(View v) {

		contrast.currentIndex = 0;

		contrast.showCurrentImage();

		contrast.handler.postDelayed(contrast.nextRunnable, 2500);

		contrast.readyDialog.dismiss();
		
	}

}
