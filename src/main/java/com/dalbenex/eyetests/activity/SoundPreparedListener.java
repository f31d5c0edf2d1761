package com.dalbenex.eyetests.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Sets the volume and starts a sound once its player is ready.
 */
final class SoundPreparedListener implements MediaPlayer.OnPreparedListener {

	private IndexedActivity activity;
	private com.github.ksoichiro.android.observablescrollview.AppSettings settings;
	private MediaPlayer player;

	SoundPreparedListener(IndexedActivity activity, com.github.ksoichiro.android.observablescrollview.AppSettings settings, MediaPlayer player) {
		this.activity = activity;
		this.settings = settings;
		this.player = player;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		Log.d("onPrepare", "onPrepare");
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// logarithmic volume curve, scaled down to 80%
		float volumeScale = 0.8f;
		// Worked example with maxVolume 15: settings.getVoiceGuideSoundVolume() of 0 gives
		// 1 - ln15/ln15 = 0, so the sound is silent. A value of 14, or the slider's top of 15, gives
		// 1 - ln1/ln15 = 1, scaled to 0.8.
		float logVolume = (float) (1 - (Math.log(Math.max(maxVolume - settings.getVoiceGuideSoundVolume(), 1)) / Math.log(maxVolume)));
		final float streamVolume = volumeScale * logVolume;
		player.setVolume(streamVolume, streamVolume);
		player.seekTo(0);
		player.start();
	}

}
