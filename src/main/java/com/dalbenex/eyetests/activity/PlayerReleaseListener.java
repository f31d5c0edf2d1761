/*
 * Releases the MediaPlayer it was built with once playback completes; the activity argument is not
 * stored.
 */
package com.dalbenex.eyetests.activity;

import android.media.MediaPlayer;

final class PlayerReleaseListener implements MediaPlayer.OnCompletionListener {

	private MediaPlayer player;

	PlayerReleaseListener(IndexedActivity activity, MediaPlayer player) {
		this.player = player;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		player.release();
	}

}
