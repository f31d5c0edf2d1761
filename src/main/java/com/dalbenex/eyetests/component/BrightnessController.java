/*
 * Sets the current window's screen brightness from a 0–255 slider value. The context must be an
 * Activity, or the cast throws ClassCastException.
 */
package com.dalbenex.eyetests.component;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public final class BrightnessController {
	
	public final void setBrightness(Context context, int progression) {
		window = ((Activity) context).getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		@SuppressWarnings("unused")
		float previousBrightness = lp.screenBrightness;		
		// Maps 0–255 onto the 0–1 brightness range, so 128 gives about 0.502.
		lp.screenBrightness = progression / 255.0f;
		window.setAttributes(lp);
	}
	
	private Window window;
}
