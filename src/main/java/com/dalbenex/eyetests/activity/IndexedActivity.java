package com.dalbenex.eyetests.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.StorageService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Base for screens that play sounds, close during a phone call and report the page to app
 * indexing.
 */
public abstract class IndexedActivity extends BaseActivity {

	private com.google.android.gms.common.api.j apiClient;

	private String indexingTitle = "App Indexing API Title";

	private Uri appUri;

	private TelephonyManager telephonyManager;

	private Map<Integer, MediaPlayer> players = new HashMap<>();

	private CallStateListener phoneListener = new CallStateListener(this);

	private StorageService service = StorageService.getInstance();
	private com.github.ksoichiro.android.observablescrollview.j settings;

	/**
	 * Its getPath() is appended to the indexing URI built in onStart.
	 */
	public abstract AppItem getAppItem();

	public final void playSound(int resId) {
		// Fetches the state on every call rather than using the settings field.
		com.github.ksoichiro.android.observablescrollview.j settings1 = service.getScrollState();
		if (settings1.a()) {
			final MediaPlayer player = new MediaPlayer();
			players.put(resId, player);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnPreparedListener(new SoundPreparedListener(this, settings1, player));
			try {
				player.setDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + resId));
				// Each sound gets a new player, which releases itself when playback completes.
				player.setOnCompletionListener(new PlayerReleaseListener(this, player));

				// Asynchronous prepare, so playback starts in SoundPreparedListener without
				// blocking this thread.
				player.prepareAsync();
			} catch (IOException e) {
				player.release();
				Log.d("mediaExaption", e.toString());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Must be paired with the LISTEN_NONE call in onDestroy, or call-state callbacks keep
		// reaching a destroyed activity.
		this.telephonyManager.listen(this.phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

		if (settings == null) {
			settings = StorageService.getInstance().getScrollState();
			getSystemService(Context.AUDIO_SERVICE);
		}

		apiClient = new com.google.android.gms.common.api.k(this).a(com.google.android.gms.b.e.a).b();
	}

	@Override
	protected void onDestroy() {
		this.telephonyManager.listen(this.phoneListener, PhoneStateListener.LISTEN_NONE);
		for (MediaPlayer mediaPlayer: players.values()) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		apiClient.c();
		// Built here and reused in onStop, so the start and end actions name the same URI.
		appUri = Uri.parse("android-app://com.dalbenex.eyetests/eyetests/app" + this.getAppItem().getPath());
		com.google.android.gms.b.a action = com.google.android.gms.b.a.a("http://schema.org/ViewAction", indexingTitle, null, appUri);
		com.google.android.gms.b.e.b.a(apiClient, action);
	}

	@Override
	protected void onStop() {
		com.google.android.gms.b.a action = com.google.android.gms.b.a.a("http://schema.org/ViewAction", indexingTitle, null, appUri);
		// The end action is sent before apiClient.d(), mirroring onStart, where apiClient.c()
		// comes before the start action.
		com.google.android.gms.b.e.b.b(apiClient, action);
		apiClient.d();
		super.onStop();
	}

}
