/*
 * Tab content factory that returns a new blank View, built on the stored context, for every tag.
 */
package com.dalbenex.eyetests.result;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab of the TabHost an empty content view, since the ViewPager shows the pages.
 */
final class TabFactory implements TabHost.TabContentFactory {

	private final Context context;

	TabFactory(ResultActivity activity, Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		// A fresh view on each call, whatever the tag.
		return new View(context);
	}
}
