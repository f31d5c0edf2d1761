/*
 * Gives one shared access point to the settings store and the user preference store, passing each
 * save and load straight to the matching store. init(context) must run before getInstance(), which
 * throws IllegalStateException until then, and repeated init calls keep the first instance.
 */
package com.dalbenex.eyetests.apiservice;

import android.content.Context;

import com.dalbenex.eyetests.apiservice.dao.SettingsStore;
import com.dalbenex.eyetests.apiservice.dao.UserPreferencesStore;

public final class StorageService {

// Fields definition ---------------------------------------------------------
	private final SettingsStore settingsStore;
	private final UserPreferencesStore userPreferencesStore;
	private static StorageService instance = null;

// Constructor ---------------------------------------------------------------
	private StorageService(Context context) {
		// Both stores are built from the same context, once, when init first creates the instance.
		settingsStore = new SettingsStore(context);
		userPreferencesStore = new UserPreferencesStore(context);
	}

// Public methods ------------------------------------------------------------
	public static StorageService getInstance() {
		if (instance == null) {
			throw new IllegalStateException("service not initialized");
		}

		return instance;
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new StorageService(context);
		}
	}

	public final void saveSettings(com.github.ksoichiro.android.observablescrollview.AppSettings settings) {
		settingsStore.saveSettings(settings);
	}

	public final void saveUserPreferences(com.google.android.gms.common.internal.UserPreferences userPreferences) {
		userPreferencesStore.saveUserPreferences(userPreferences);
	}

	/**
	 * Reads back what saveSettings stored, through the settings store's loadSettings.
	 */
	public final com.github.ksoichiro.android.observablescrollview.AppSettings getScrollState() {
		return settingsStore.loadSettings();
	}

	/**
	 * Loads from the user preference store on each call; nothing is cached here.
	 */
	public final com.google.android.gms.common.internal.UserPreferences getUserPreferences() {
		return userPreferencesStore.loadUserPreferences();
	}
}
