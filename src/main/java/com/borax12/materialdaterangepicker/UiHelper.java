/*
 * Static helpers shared by the screens: a public answer counter, a connectivity check, short
 * toasts, one loading dialog held in a static field, and notifications posted on a channel named
 * after the package. setLoadingDialog keeps at most one dialog alive across calls, so a show with
 * state 0 is paired with a later call using any other state to dismiss it.
 */
package com.borax12.materialdaterangepicker;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

/**
 * The app's UI helper: the glasses checker's answer counter, the network check, short messages,
 * the loading dialog and notifications.
 */
public final class UiHelper {

// Fields definition ---------------------------------------------------------
	/** Sum of the glasses checker's answers, sent with its result and reset after it. */
	public static int glassesAnswerCounter = 0;

	/**
	 * Holds the one dialog shown by setLoadingDialog; null while none is showing.
	 */
	private static ProgressDialog loadingDialog = null;

// Public methods ------------------------------------------------------------
	/**
	 * Called at the top of onCreate. The screens need no common set-up.
	 */
	public static void setUpActivity(Activity activity) {
	}

	public static boolean isNetworkConnected(Context context) {
		// The answer is true only when an active network exists and reports itself connected;
		// getActiveNetworkInfo gives null when there is no default network, which yields false.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * State 0 shows the loading dialog with the message, 1 dismisses it.
	 */
	public static void setLoadingDialog(Activity activity, int state, String message) {
		// Any dialog already showing is dismissed first, so a second show replaces it instead of
		// stacking, and every non-zero state ends with no dialog at all.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		if (state == 0) {
			loadingDialog = ProgressDialog.show(activity, null, message, true);
		}
	}

	public static void showNotification(Context context, String title, String text, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String channel = context.getPackageName();
		// Channels exist only from Android O on; creating one whose id already exists keeps that
		// channel, so this can run on every call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(channel, title, NotificationManager.IMPORTANCE_DEFAULT));
		}
		// Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same pending intent,
		// with its extras replaced by those of the newest intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// The notification id is always 0, so each new notification replaces the previous one
		// instead of adding another; auto-cancel removes it once tapped.
		manager.notify(0, new NotificationCompat.Builder(context, channel)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build());
	}
}
