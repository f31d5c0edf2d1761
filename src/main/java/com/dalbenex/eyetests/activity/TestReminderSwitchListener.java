/*
 * Stores the test-reminder switch state in the shared AppSettings, saves it at once and sends an
 * on or off analytics event for the settings page.
 */
package com.dalbenex.eyetests.activity;

import android.widget.CompoundButton;

import com.dalbenex.eyetests.apiservice.AnalyticsTracker;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.StorageService;

final class TestReminderSwitchListener implements CompoundButton.OnCheckedChangeListener {

	private com.github.ksoichiro.android.observablescrollview.AppSettings settings;
	private StorageService service;

	TestReminderSwitchListener(SettingsActivity settingsActivity, com.github.ksoichiro.android.observablescrollview.AppSettings settings, StorageService service) {
		this.settings = settings;
		this.service = service;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// Only the flag is stored here; the settings activity passed to the constructor is not
		// kept.
		settings.setRemindTest(isChecked);
		service.saveSettings(settings);
		if (isChecked) {
			AnalyticsTracker.getInstance().trackEvent(AppItem.SETTING_PAGE, "setting_remind_test_switch_on");
		} else {
			AnalyticsTracker.getInstance().trackEvent(AppItem.SETTING_PAGE, "setting_remind_test_switch_off");
		}
	}

}
