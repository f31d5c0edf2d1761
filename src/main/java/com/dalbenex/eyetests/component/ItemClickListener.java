/*
 * Click handler attached to one enabled child of a StretchedListView. It forwards the click to
 * that view's item-click listener with the item's position and id.
 */
package com.dalbenex.eyetests.component;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements View.OnClickListener {
	
	ItemClickListener(StretchedListView listView, int position, long id) {
		this.listView = listView;
		this.position = position;
		this.id = id;
	}
	
	private StretchedListView listView;
	
	private int position;
	
	private long id;
	
	@Override
	public final void onClick(View v) {
		// The listener is read at click time, so a listener set after the views were built still
		// receives clicks.
		AdapterView.OnItemClickListener listener = listView.onItemClickListener;
		if (listener != null)
			listener.onItemClick(null, v, position, id);
	}
}
