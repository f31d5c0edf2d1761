/*
 * On click, smoothly scrolls the dialog's list toward its end. The target is the adapter's item
 * count, read at click time.
 */
package com.dalbenex.eyetests.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ScrollToEndListener implements View.OnClickListener {

	private RecyclerView list;

	ScrollToEndListener(ObjectTypeDialog objectTypeDialog, RecyclerView list) {
		this.list = list;
	}

	@Override
	public final void onClick(View view) {
		int end = list.getAdapter().getItemCount();
		list.smoothScrollToPosition(end);
	}

}
