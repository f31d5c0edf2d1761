/*
 * Keeps the voice-guide volume in the shared AppSettings as the bar moves, and saves it once the
 * user lets go.
 */
package com.dalbenex.eyetests.activity;

import android.widget.SeekBar;

import com.dalbenex.eyetests.apiservice.StorageService;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

	private com.github.ksoichiro.android.observablescrollview.AppSettings settings;
	private StorageService service;

	VolumeSeekListener(SettingsActivity settingsActivity, com.github.ksoichiro.android.observablescrollview.AppSettings settings, StorageService service) {
		super();
		this.settings = settings;
		this.service = service;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Nothing is saved here, so a drag writes to storage once rather than at every step. A
		// value set only in code, with no touch afterwards, is never saved by this listener.
		settings.setVoiceGuideSoundVolume(progress);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		service.saveSettings(settings);
	}

}
