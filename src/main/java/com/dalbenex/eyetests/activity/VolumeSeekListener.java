package com.dalbenex.eyetests.activity;

import android.widget.SeekBar;

import com.dalbenex.eyetests.apiservice.StorageService;

/**
 * Tracks the volume slider. Storage is written once per drag rather than on every step.
 */
final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

	private com.github.ksoichiro.android.observablescrollview.j settings;
	private StorageService service;

	VolumeSeekListener(SettingsActivity settingsActivity, com.github.ksoichiro.android.observablescrollview.j settings1, StorageService service1) {
		super();
		this.settings = settings1;
		this.service = service1;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only changes memory. The value is saved in onStopTrackingTouch.
		settings.b(progress);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		service.saveScrollState(settings);
	}

}
