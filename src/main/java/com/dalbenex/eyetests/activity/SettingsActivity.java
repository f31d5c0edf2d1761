/*
 * Builds the settings screen from the AppSettings object returned by
 * StorageService.getScrollState. It applies fonts, sets each control's starting value from that
 * object and attaches a listener that writes changes back to it and saves through the service. The
 * sound and reminder switches save on every change, while the brightness and volume seek bars save
 * only when the user lifts a finger. All four listeners share the same settings instance, so edits
 * made through one are included whenever another saves.
 */
package com.dalbenex.eyetests.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.component.BrightnessController;
import com.dalbenex.eyetests.helper.FontManager;

public class SettingsActivity extends AppCompatActivity {

	/**
	 * Screen brightness that BrightnessSeekListener reads when a drag starts and restores when the
	 * drag ends.
	 */
	int originalBrightness;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StorageService service = StorageService.getInstance();
		final com.github.ksoichiro.android.observablescrollview.AppSettings settings = service.getScrollState();

		com.borax12.materialdaterangepicker.UiHelper.setUpActivity(this);
		setContentView(R.layout.activity_settings);

		Toolbar settings_toolbar = (Toolbar) findViewById(R.id.settingsToolbar);
		setSupportActionBar(settings_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		TextView settingsWPTitle = (TextView) findViewById(R.id.settingsWPTitle);
		Typeface notoSans = FontManager.getInstance().getNotoSans();
		settingsWPTitle.setTypeface(notoSans);

		TextView settingsBasic = (TextView) findViewById(R.id.settingsBasic);
		Typeface robotoMedium = FontManager.getInstance().getRobotoMedium();
		Typeface robotoBold = FontManager.getInstance().getRobotoBold();
		settingsBasic.setTypeface(robotoBold);

		TextView settingsNotification = (TextView) findViewById(R.id.settingsNotification);
		settingsNotification.setTypeface(robotoBold);

		TextView brightness = (TextView) findViewById(R.id.settingsBrightness);
		brightness.setTypeface(notoSans);

		TextView volume = (TextView) findViewById(R.id.settingsVolume);
		volume.setTypeface(notoSans);

		TextView testReminderNotification = (TextView) findViewById(R.id.settingsTestReminderNotification);
		testReminderNotification.setTypeface(notoSans);

		SwitchCompat soundSwitch = (SwitchCompat) findViewById(R.id.soundSwitch);
		soundSwitch.setChecked(settings.isVoiceGuideOn());
		soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener(this, settings, service));

		final SeekBar seek = (SeekBar) findViewById(R.id.settingsSeekBar);
		// The bar holds brightness minus 128, matching BrightnessSeekListener's +128; a saved
		// maximum of 200 shows as progress 72.
		seek.setProgress(settings.getMaxBrightness() - 128);
		BrightnessController brightnessManager = new BrightnessController();
		seek.setOnSeekBarChangeListener(new BrightnessSeekListener(this, brightnessManager, service, settings));

		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		SeekBar volumeSeekBar = (SeekBar) findViewById(R.id.volumeSeekBar);
		// The bar's range is the music stream's maximum volume, so progress counts stream volume
		// steps; SoundPreparedListener turns this value into a player volume.
		volumeSeekBar.setMax(maxVolume);
		volumeSeekBar.setProgress(settings.getVoiceGuideSoundVolume());
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, settings, service));

		SwitchCompat testReminderSwitch = (SwitchCompat) findViewById(R.id.testReminderSwitch);
		testReminderSwitch.setChecked(settings.isRemindTest());
		testReminderSwitch.setOnCheckedChangeListener(new TestReminderSwitchListener(this, settings, service));
	}

}
