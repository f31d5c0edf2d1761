/*
 * Vertical LinearLayout that inflates every adapter item at once, with no recycling and no
 * scrolling. Each adapter change rebuilds all children through AdapterObserver. Clicks on enabled
 * items reach onItemClickListener through ItemClickListener.
 */
package com.dalbenex.eyetests.component;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class StretchedListView extends LinearLayout {

	public StretchedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		observer = new AdapterObserver(this);
	}

	private ListAdapter adapter;

	/** Called by each enabled item's click, as a ListView's item click listener is. */
	AdapterView.OnItemClickListener onItemClickListener;

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	private final DataSetObserver observer;

	/**
	 * Clears the children first, so a null adapter leaves the view empty. getView always gets a
	 * null convertView, so each rebuild creates fresh views. Disabled items get no click handler.
	 */
	final void populateViews() {
		removeAllViews();
		if (adapter == null)
			return;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View view = adapter.getView(i, null, this);
			if (adapter.isEnabled(i)) {
				long id = adapter.getItemId(i);
				view.setOnClickListener(new ItemClickListener(this, i, id));
			}
			addView(view);
		}
	}

	/**
	 * Unregisters from the old adapter first, so its later changes no longer rebuild this view.
	 * Then it rebuilds immediately.
	 */
	public final void setAdapter(ListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		if (this.adapter != null)
			this.adapter.registerDataSetObserver(observer);
		populateViews();
	}
}
