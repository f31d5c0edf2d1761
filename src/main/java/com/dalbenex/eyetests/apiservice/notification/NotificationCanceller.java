/*
 * Dismisses a notification when a broadcast arrives by reading its tag from the intent extras and
 * cancelling the notification posted under that tag.
 */
package com.dalbenex.eyetests.apiservice.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class NotificationCanceller extends BroadcastReceiver {

	@Override public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		String tag = extras.getString("com.dalbenex.eyetests.notification.tag");
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
		// Cancel matches on the tag and id 0 together, so only a notification posted with this
		// same tag and id 0 is removed.
		notificationManager.cancel(tag, 0);
	}

}
