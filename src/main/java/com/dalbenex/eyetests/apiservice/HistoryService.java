/*
 * Wraps HistoryDao behind one process-wide instance that reads and stores History records.
 * init(context) must run once before getInstance(), which otherwise throws IllegalStateException.
 */
package com.dalbenex.eyetests.apiservice;

import android.content.Context;

import com.dalbenex.eyetests.apiservice.dao.HistoryDao;
import com.dalbenex.eyetests.apiservice.dao.DatabaseHelper;

import java.util.List;

public final class HistoryService {
// Fields definition ---------------------------------------------------------

	private final HistoryDao historyDao;
	private static HistoryService instance = null;

// Constructor ---------------------------------------------------------------
	/** Constructor */
	private HistoryService(final Context context) {
		this.historyDao = new HistoryDao(context);
		new DatabaseHelper(context);
	}

// Public methods ------------------------------------------------------------
	public static HistoryService getInstance() {
		if (instance == null) {
			throw new IllegalStateException("service not initialized");
		}

		return instance;
	}

	public static void init(Context context) {
		// Later calls are ignored, so the service keeps the context from the first call.
		if (instance == null) {
			instance = new HistoryService(context);
		}
	}

	public final List<History> getRecentHistory(int limit) {
		return historyDao.getRecentHistory(limit);
	}

	public final List<History> getHistoryByType(AppItem.Type type) {
		return historyDao.getLatestHistoryByType(type);
	}

	public final List<History> getHistoryByItem(AppItem item, int limit) {
		return historyDao.getHistoryForItem(item, limit);
	}

	public final void saveHistory(History history) {
		// A time of 0 counts as unset and is replaced by the current Unix time in seconds, cast to
		// int; a time set by the caller is kept.
		if (history.getTime() == 0) {
			history.setTime((int) (System.currentTimeMillis() / 1000));
		}

		historyDao.insertHistory(history);
	}

	public final boolean hasHistory(AppItem item) {
		// Asks for at most one row, since only whether any row exists matters.
		List<History> histories = historyDao.getHistoryForItem(item, 1);
		return !histories.isEmpty();
	}

	public final History getLastHistory(AppItem item) {
		List<History> histories = historyDao.getHistoryForItem(item, 1);
		// Returns null when the item has no history.
		return histories.isEmpty() ? null : histories.get(0);
	}
}
