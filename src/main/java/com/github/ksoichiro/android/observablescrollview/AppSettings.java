/*
 * Holds the app settings in plain getters and setters, plus a static helper for running code after
 * layout. The fields start at Java defaults, false and 0, and the setters accept any value without
 * checks. maxBrightness is what the contrast test passes to BrightnessController.
 */
package com.github.ksoichiro.android.observablescrollview;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * The app's settings, as SettingsStore loads and saves them: voice guide on, test reminder on,
 * maximum brightness and voice guide volume. Premium is never bought in the app, so it stays false.
 */
public class AppSettings {

// Fields definition ---------------------------------------------------------
	private boolean voiceGuideOn;
	private boolean remindTest;
	private int maxBrightness;
	private int voiceGuideSoundVolume;
	/**
	 * Has no setter, so isPremium returns the default false.
	 */
	private boolean premium;

// Public methods ------------------------------------------------------------
	public boolean isVoiceGuideOn() {
		return voiceGuideOn;
	}

	public void setVoiceGuideOn(boolean voiceGuideOn) {
		this.voiceGuideOn = voiceGuideOn;
	}

	public boolean isRemindTest() {
		return remindTest;
	}

	public void setRemindTest(boolean remindTest) {
		this.remindTest = remindTest;
	}

	public int getMaxBrightness() {
		return maxBrightness;
	}

	public void setMaxBrightness(int maxBrightness) {
		this.maxBrightness = maxBrightness;
	}

	public int getVoiceGuideSoundVolume() {
		return voiceGuideSoundVolume;
	}

	public void setVoiceGuideSoundVolume(int voiceGuideSoundVolume) {
		this.voiceGuideSoundVolume = voiceGuideSoundVolume;
	}

	public boolean isPremium() {
		return premium;
	}

	/**
	 * Runs the runnable once, after the view's next layout pass.
	 */
	public static void runAfterNextLayout(final View view, final Runnable runnable) {
		// Registers a global layout listener on the view's current tree observer.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removes itself before running the runnable, so a layout pass that the runnable
				// triggers cannot run it again. removeOnGlobalLayoutListener needs API 16 or
				// later.
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				runnable.run();
			}
		});
	}
}
