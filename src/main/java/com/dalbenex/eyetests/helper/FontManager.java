/*
 * Singleton that loads font files from the app's assets and caches each Typeface by name. It also
 * provides a static helper that turns a millisecond duration into a coarse "time ago" label. init
 * must run before getInstance, which otherwise throws, and later init calls are ignored. The
 * context kept by the first init is stored statically and is also read by formatTimeAgo.
 */
package com.dalbenex.eyetests.helper;

import android.content.Context;
import android.graphics.Typeface;

import com.dalbenex.eyetests.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class FontManager {
	private static FontManager instance = null;
	/**
	 * Static so that the static formatTimeAgo can reach resources; it is set only by the
	 * constructor.
	 */
	private static Context appContext;

	public static FontManager getInstance() {
		if(instance != null) {
			return instance;
		} else {
			throw new IllegalStateException("service not initialized");
		}
	}

	public static void init(Context context) {

		if(instance == null) {
			instance = new FontManager(context);
		}
	}

	private Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>(30);

	private FontManager(Context context) {

		this.appContext = context;
	}

	public final Typeface getTypeface(String name) {

		// On a miss the path is built as fonts/<name>.ttf, so "Roboto-Light" loads
		// fonts/Roboto-Light.ttf. Later calls with that name return the same cached instance.
		Typeface tf = typefaceCache.get(name);

		if(tf == null) {
			String fontPath = "fonts/" + name + ".ttf";
			tf = Typeface.createFromAsset(appContext.getAssets(), fontPath);
			typefaceCache.put(name, tf);
		}

		return tf;
	}

	public final Typeface getRobotoLight() {
		return getTypeface("Roboto-Light");
	}
	public final Typeface getSloan() {
		return getTypeface("SLOAN");
	}


	public final Typeface getRobotoMedium() {
		return getTypeface("Roboto-Medium");
	}

	public final Typeface getRobotoBold() {
		return getTypeface("Roboto-Bold");
	}

	public final Typeface getNotoSans() {
		return getTypeface("NotoSans-Regular");
	}

	public final Typeface getGothamLight() {
		return getTypeface("GothamPro-Light");
	}

	public final Typeface getGothaProRegular() {
		return getTypeface("GothaProReg");
	}

	public final Typeface getGothamMedium() {
		return getTypeface("GothamPro-Medium");
	}

	/**
	 * Picks the largest unit with a nonzero count, using 7-day weeks, 30-day months and 365-day
	 * years. For example, 40 days gives years 0 and months 1, so the result is "1 " followed by
	 * the months_ago string. Any duration from one second up to just under a day gives the today
	 * label, and zero, negative or sub-second input gives an empty string.
	 */
	public static String formatTimeAgo(long timeago) {
		String result = "";
		long minutes = TimeUnit.MILLISECONDS.toMinutes(timeago);
		long hours = TimeUnit.MILLISECONDS.toHours(timeago);
		long seconds = TimeUnit.MILLISECONDS.toSeconds(timeago);
		long days = TimeUnit.MILLISECONDS.toDays(timeago);
		long weeks = days / 7;
		long mounths = days / 30;
		long years = days / 365;
		if (years > 0) {
			result = String.valueOf(years) + " " + appContext.getResources().getString(R.string.years_ago);
		} else if (mounths > 0) {
			result = String.valueOf(mounths) + " " + appContext.getResources().getString(R.string.mounths_ago);
		} else if (weeks > 0) {
			result = String.valueOf(weeks) + " " + appContext.getResources().getString(R.string.weeks_ago);
		} else if (days > 0) {
			result = String.valueOf(days) + " " + appContext.getResources().getString(R.string.days_ago);
		} else if (hours > 0) {
			result = appContext.getResources().getString(R.string.today_result_page);
		} else if (minutes > 0) {
			result = appContext.getResources().getString(R.string.today_result_page);
		} else if (seconds > 0) {
			result = appContext.getResources().getString(R.string.today_result_page);
		}
		return result;
	}
}
