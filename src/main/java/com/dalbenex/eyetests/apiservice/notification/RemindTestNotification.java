/*
 * Posts a notification reminding the user to retake a test, but only for premium users who have at
 * least one test in history and no activity for more than 180 days. The reference time starts at
 * the app's install time and is raised to the newest test time, all in epoch seconds.
 */
package com.dalbenex.eyetests.apiservice.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.format.DateUtils;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.History;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.apiservice.StorageService;

import java.util.List;

public class RemindTestNotification extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		boolean premium = StorageService.getInstance().getScrollState().isPremium();
		if(!premium) return;


		// Stays 0 if the package lookup fails, and then only history times count.
		int latestTime = 0;

		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo("com.dalbenex.eyetests", 0);
			latestTime = (int)(pi.firstInstallTime / 1000);
		} catch (PackageManager.NameNotFoundException ignore) {}

		List<History> tests = HistoryService.getInstance().getHistoryByType(AppItem.Type.TEST);

		for(History history : tests) {
			latestTime = Math.max(latestTime, history.getTime());
		}

		int currentTime = (int)(System.currentTimeMillis() /1000);
		// DAY_IN_MILLIS is a long, so the product is computed without int overflow; 180 ×
		// 86,400,000 / 1000 gives 15,552,000 seconds.
		int gap = (int) (180*DateUtils.DAY_IN_MILLIS/1000);
		// An empty history shows nothing, however long ago the app was installed.
		if(!tests.isEmpty() && currentTime - latestTime > gap) {

			com.borax12.materialdaterangepicker.UiHelper.showNotification(context,
				context.getString(R.string.service_notification_title_test_reminder),
				context.getString(R.string.service_notification_content_test_reminder),
				new Intent(Intent.ACTION_VIEW, Uri.parse("eyetests://app/")));
		}
	}
}
