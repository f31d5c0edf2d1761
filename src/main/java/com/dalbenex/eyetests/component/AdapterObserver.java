/*
 * Data-set observer that rebuilds every child of its StretchedListView whenever the adapter
 * reports a change or an invalidation.
 */
package com.dalbenex.eyetests.component;

import android.database.DataSetObserver;

final class AdapterObserver extends DataSetObserver {
	
	AdapterObserver(StretchedListView listView) {
		this.listView = listView;
	}
	
	@Override
	public final void onChanged() {
		listView.populateViews();
		super.onChanged();
	}
	
	@Override
	public final void onInvalidated() {
		listView.populateViews();
		super.onInvalidated();
	}
	
	private StretchedListView listView;
}
