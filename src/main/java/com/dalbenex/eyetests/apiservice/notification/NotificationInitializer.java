/*
 * Sets up a repeating reminder broadcast to RemindTestNotification, either when scheduleReminder
 * is called directly or after the device finishes booting. scheduleReminder first checks for an
 * existing broadcast PendingIntent with request code 1. It registers a new alarm only when none
 * exists, so repeated calls do not reset the schedule.
 */
package com.dalbenex.eyetests.apiservice.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import java.util.Calendar;

public class NotificationInitializer extends BroadcastReceiver {

	public static void scheduleReminder(Context context)  {

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent remindersIntent = new Intent(context, RemindTestNotification.class);
		// FLAG_NO_CREATE returns null instead of creating an intent, so this only tests whether a
		// matching reminder is already registered.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, remindersIntent, PendingIntent.FLAG_NO_CREATE);

		//If the alarm already exist we don't have to call the AlarmManager.
		if (pendingIntent == null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// The first trigger is today at 12:30 local time; if that moment has already passed,
			// the alarm manager delivers it right away.
			calendar.set(Calendar.HOUR_OF_DAY, 12);

			calendar.set(Calendar.MINUTE, 30);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);


			PendingIntent pi = PendingIntent.getBroadcast(context, 1, remindersIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			// RTC does not wake a sleeping device. The interval is five days, and inexact
			// repeating lets the system shift each delivery.
			alarmManager.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), DateUtils.DAY_IN_MILLIS * 5, pi);

		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, 13);

		calendar.set(Calendar.MINUTE, 30);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	@Override public void onReceive(Context context, Intent intent) {
		// Alarms do not survive a reboot, so the boot broadcast registers the reminder again.
		if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
			// Set the alarm here.
			scheduleReminder(context);
		}
	}
}
