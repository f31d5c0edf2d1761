package com.dalbenex.eyetests.apiservice;

/*
 * Generic interface for async HTTP communication with the backend
 */
public interface ResultCallback<T> {
	/** Method called when data were successfully fetched. */
	void onSuccess(T result);

	/** Method called if fetching of data failed. */
	void onFailure();
}
