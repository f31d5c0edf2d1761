package com.dalbenex.eyetests.apiservice;

import android.content.Context;

import com.dalbenex.eyetests.apiservice.dao.SettingsStore;
import com.dalbenex.eyetests.apiservice.dao.UserPreferencesStore;

/**
 * One instance per process. Call init(Context) before getInstance(), which otherwise throws
 * IllegalStateException.
 */
public final class StorageService {

// Fields definition ---------------------------------------------------------
	private final SettingsStore scrollStateDao;
	private final UserPreferencesStore clientDao;
	private static StorageService instance = null;

// Constructor ---------------------------------------------------------------
	private StorageService(Context context) {
		scrollStateDao = new SettingsStore(context);
		clientDao = new UserPreferencesStore(context);
	}

// Public methods ------------------------------------------------------------
	public static StorageService getInstance() {
		if (instance == null) {
			throw new IllegalStateException("service not initialized");
		}

		return instance;
	}

	public static void init(Context context) {
		// Later calls keep the first instance and ignore their context.
		if (instance == null) {
			instance = new StorageService(context);
		}
	}

	/**
	 * This hands the value straight to the store and caches nothing here.
	 */
	public final void saveScrollState(com.github.ksoichiro.android.observablescrollview.j scroll) {
		scrollStateDao.saveSettings(scroll);
	}

	public final void saveClient(com.google.android.gms.common.internal.c client) {
		clientDao.saveUserPreferences(client);
	}

	public final com.github.ksoichiro.android.observablescrollview.j getScrollState() {
		return scrollStateDao.loadSettings();
	}

	public final com.google.android.gms.common.internal.c getClient() {
		return clientDao.loadUserPreferences();
	}
}
