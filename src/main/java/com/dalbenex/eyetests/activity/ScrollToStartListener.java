/*
 * On click, smoothly scrolls the dialog's list back to position 0; the dialog argument is not
 * kept.
 */
package com.dalbenex.eyetests.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ScrollToStartListener implements View.OnClickListener {

	private RecyclerView list;

	ScrollToStartListener(ObjectTypeDialog dialog, RecyclerView listObjectType) {
		this.list = listObjectType;
	}

	@Override
	public final void onClick(View view) {
		this.list.smoothScrollToPosition(0);
	}

}
