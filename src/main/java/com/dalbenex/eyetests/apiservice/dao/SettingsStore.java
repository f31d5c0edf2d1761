/*
 * Copies app settings between an AppSettings object and the default SharedPreferences under four
 * fixed keys. Defaults fill in any key that has never been saved.
 */
package com.dalbenex.eyetests.apiservice.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import com.github.ksoichiro.android.observablescrollview.AppSettings;

/**
 * Settings DAO, Default shared Settings.
 */
public final class SettingsStore {

    private Context context;

    public SettingsStore(final Context context) {
        this.context = context;
    }

    /**
     * With nothing stored, the voice guide and reminders are on, brightness is 100 and volume is
     * the music stream's maximum.
     */
    public AppSettings loadSettings() {
        AppSettings settings = new AppSettings();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        settings.setVoiceGuideOn(preferences.getBoolean("VOICE_GUIDE_ON", true));
        settings.setRemindTest(preferences.getBoolean("REMIND_TEST", true));
        settings.setMaxBrightness(preferences.getInt("MAX_BRIGHTNESS", 100));

        // The AudioManager is queried on every load, because the volume default depends on the
        // device.
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // The device maximum is used only while the key is absent; after one save, the stored
        // volume wins even if the maximum differs.
        settings.setVoiceGuideSoundVolume(preferences.getInt("VOICE_GUIDE_SOUND_VOLUME", manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));

        return settings;
    }

    public void saveSettings(final AppSettings settings) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("VOICE_GUIDE_ON", settings.isVoiceGuideOn());
        editor.putBoolean("REMIND_TEST", settings.isRemindTest());
        editor.putInt("MAX_BRIGHTNESS", settings.getMaxBrightness());
        editor.putInt("VOICE_GUIDE_SOUND_VOLUME", settings.getVoiceGuideSoundVolume());

        // commit writes synchronously, and its boolean result is not checked.
        editor.commit();
    }
}
