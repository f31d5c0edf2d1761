/*
 * Base for screens that play voice-guide sounds and report themselves to the App Indexing API.
 * playSound creates one MediaPlayer per call and stores it in a map keyed by resource id.
 * SoundPreparedListener starts that player once it is prepared, and PlayerReleaseListener releases
 * it on completion. A phone-state listener registered in onCreate finishes the screen when a call
 * goes off-hook; onDestroy unregisters it and releases every player in the map. onStart connects
 * the API client and sends a start action for a URI built from getAppItem, and onStop sends the
 * matching end action before disconnecting.
 */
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
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

public abstract class IndexedActivity extends BaseActivity {

	private GoogleApiClient apiClient;

	private String indexingTitle = "App Indexing API Title";

	private Uri appUri;

	private TelephonyManager telephonyManager;

	/**
	 * The map is keyed by raw resource id, so playing the same id again replaces the earlier
	 * entry.
	 */
	private Map<Integer, MediaPlayer> players = new HashMap<>();

	private CallStateListener phoneListener = new CallStateListener(this);

	private StorageService service = StorageService.getInstance();
	private com.github.ksoichiro.android.observablescrollview.AppSettings settings;

	/**
	 * Supplies the path that onStart appends to the indexing URI, with no separator added.
	 */
	public abstract AppItem getAppItem();

	public final void playSound(int resId) {
		com.github.ksoichiro.android.observablescrollview.AppSettings currentSettings = service.getScrollState();
		// This reads the voice-guide flag that the settings screen saves, on every call; when the
		// flag is off, no player is created.
		if (currentSettings.isVoiceGuideOn()) {
			final MediaPlayer player = new MediaPlayer();
			players.put(resId, player);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnPreparedListener(new SoundPreparedListener(this, currentSettings, player));
			try {
				player.setDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + resId));
				player.setOnCompletionListener(new PlayerReleaseListener(this, player));

				// prepareAsync returns at once; playback starts later in
				// SoundPreparedListener.onPrepared.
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
		// This must be undone with LISTEN_NONE in onDestroy, because the telephony service keeps
		// the listener, and the listener holds this activity.
		this.telephonyManager.listen(this.phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

		if (settings == null) {
			settings = StorageService.getInstance().getScrollState();
			getSystemService(Context.AUDIO_SERVICE);
		}

		apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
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
		apiClient.connect();
		// appUri is kept in a field so that onStop sends the end action for the same URI.
		appUri = Uri.parse("android-app://com.dalbenex.eyetests/eyetests/app" + this.getAppItem().getPath());
		Action action = Action.newAction("http://schema.org/ViewAction", indexingTitle, null, appUri);
		AppIndex.AppIndexApi.start(apiClient, action);
	}

	@Override
	protected void onStop() {
		Action action = Action.newAction("http://schema.org/ViewAction", indexingTitle, null, appUri);
		// The end action is sent before apiClient.disconnect(), mirroring onStart, where apiClient.connect()
		// comes before the start action.
		AppIndex.AppIndexApi.end(apiClient, action);
		apiClient.disconnect();
		super.onStop();
	}

}
