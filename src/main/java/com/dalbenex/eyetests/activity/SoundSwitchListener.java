/*
 * Stores the voice-guide switch state in the shared AppSettings, saves it at once and sends an on
 * or off analytics event for the settings page.
 */
package com.dalbenex.eyetests.activity;

import android.widget.CompoundButton;

import com.dalbenex.eyetests.apiservice.AnalyticsTracker;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.StorageService;

final class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {

	private com.github.ksoichiro.android.observablescrollview.AppSettings settings;

	private StorageService service;

	SoundSwitchListener(SettingsActivity settingsActivity, com.github.ksoichiro.android.observablescrollview.AppSettings settings, StorageService service) {
		this.settings = settings;
		this.service = service;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// IndexedActivity.playSound checks this flag before creating any player, so turning the
		// switch off silences later sounds.
		settings.setVoiceGuideOn(isChecked);
		service.saveSettings(settings);
		if (isChecked) {
			AnalyticsTracker.getInstance().trackEvent(AppItem.SETTING_PAGE, "setting_sound_switch_on");
		} else {
			AnalyticsTracker.getInstance().trackEvent(AppItem.SETTING_PAGE, "setting_sound_switch_off");
		}
	}

}
