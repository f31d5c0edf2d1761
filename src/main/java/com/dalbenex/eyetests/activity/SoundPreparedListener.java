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
	private com.github.ksoichiro.android.observablescrollview.j settings;
	private MediaPlayer player;

	SoundPreparedListener(IndexedActivity activity, com.github.ksoichiro.android.observablescrollview.j settings1, MediaPlayer player) {
		this.activity = activity;
		this.settings = settings1;
		this.player = player;
	}

	@Override
	public final void onPrepared(MediaPlayer player1) {
		Log.d("onPrepare", "onPrepare");
		AudioManager audioManager1 = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audioManager1.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// logarithmic volume curve, scaled down to 80%
		float muteVolume = 0.8f;
		// Worked example with maxVolume 15: settings.c() of 0 gives 1 - ln15/ln15 = 0, so the
		// sound is silent. A value of 14, or the slider's top of 15, gives 1 - ln1/ln15 = 1,
		// scaled to 0.8.
		float log1 = (float) (1 - (Math.log(Math.max(maxVolume - settings.c(), 1)) / Math.log(maxVolume)));
		final float streamVolume = muteVolume * log1;
		player.setVolume(streamVolume, streamVolume);
		player.seekTo(0);
		player.start();
	}

}
