/*
 * Lets the settings seek bar preview and store the maximum brightness. While the user drags, each
 * progress value is shifted by 128, applied to the screen through BrightnessController and written
 * to AppSettings. On release, the brightness captured when the drag started is put back and the
 * settings are saved.
 */
package com.dalbenex.eyetests.activity;

import android.provider.Settings;
import android.widget.SeekBar;

import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.component.BrightnessController;

final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

	private SettingsActivity activity;
	private BrightnessController brightnessManager;
	private StorageService service;
	private com.github.ksoichiro.android.observablescrollview.AppSettings settings;

	BrightnessSeekListener(SettingsActivity settingsActivity, BrightnessController brightnessManager, StorageService service, com.github.ksoichiro.android.observablescrollview.AppSettings settings) {
		this.activity = settingsActivity;
		this.brightnessManager = brightnessManager;
		this.service = service;
		this.settings = settings;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		// Progress 0 gives 128 and progress 100 gives 228.
		brightnessManager.setBrightness(activity, 128 + progress);
		settings.setMaxBrightness(progress + 128);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		// Settings.System.getInt returns -1 here when the system brightness setting is absent, and
		// that value is what onStopTrackingTouch restores.
		activity.originalBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		brightnessManager.setBrightness(activity, activity.originalBrightness);
		service.saveSettings(settings);
	}


}
