/*
 * Helpers shared by the Robolectric suites. freshStart clears the app's singleton fields by
 * reflection and reruns the Application's start. registerSounds gives the shadow media player an
 * entry for every raw resource, and newestRow reads back the latest saved history result for an
 * item. find and texts walk a view tree depth first. Each test's setUp calls freshStart before
 * registerSounds.
 */
package com.dalbenex.eyetests;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalbenex.eyetests.apiservice.AnalyticsTracker;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.History;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.apiservice.QuizService;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.helper.ResourceManager;
import com.dalbenex.eyetests.intent.HintIntentFactory;
import com.dalbenex.eyetests.intent.StartActivityController;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part that a phone does by itself: Robolectric's media player must be told about the
 * app's raw sounds before it can play them. Also reads the texts a person sees on a screen.
 */
public final class Host {

	/**
	 * Only static helpers live here, so no instance is ever made.
	 */
	private Host() {
	}

	/**
	 * Robolectric's TabHost shadow adds no tab for a label-and-icon indicator, so the result screen
	 * runs the real TabHost (robolectric.properties lists these two).
	 */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/**
	 * The app's singletons live in static fields that outlive a Robolectric test and keep the first
	 * test's Application and data directory. A phone starts them afresh in each new process, so
	 * this clears them and runs the Application's start again.
	 */
	public static void freshStart() {
		// Each listed class must declare a static field named exactly instance; a missing field
		// throws NoSuchFieldException, rethrown below so the test fails at once.
		for (Class<?> service : new Class<?>[]{StorageService.class, HistoryService.class, QuizService.class,
				AnalyticsTracker.class, HintIntentFactory.class, StartActivityController.class,
				ResourceManager.class, FontManager.class}) {
			try {
				Field instance = service.getDeclaredField("instance");
				// setAccessible lets the write go through even when the field is private.
				instance.setAccessible(true);
				// The null receiver addresses a static field; a non-static field of that name
				// would throw NullPointerException here instead.
				instance.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		// This runs only after every field is cleared, so nothing onCreate sets up can find a
		// leftover instance from an earlier test.
		RuntimeEnvironment.getApplication().onCreate();
	}

	/** Registers a short media info for every raw resource, as playSound addresses it. */
	public static void registerSounds() {
		Context context = RuntimeEnvironment.getApplication();
		// Reflection over R.raw picks up every raw sound without a list to keep in step; each
		// public static int field holds a resource id.
		for (Field field : R.raw.class.getFields()) {
			try {
				// The uri is the package name plus the numeric resource id, and it must match
				// character for character, or the shadow player has no info for the sound.
				Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + field.getInt(null));
				// MediaInfo(500, 0) means a 500 ms duration and no preparation delay, so prepare
				// completes at once.
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri),
						new ShadowMediaPlayer.MediaInfo(500, 0));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * The result of the item's history row saved last. Rows keep their time in seconds, so rows
	 * saved within one second can't be told apart by time.
	 */
	public static String newestRow(AppItem item) {
		History last = null;
		// The loop does its own filtering: == holds for enum constants, and among the item's rows
		// the largest id is taken.
		for (History history : HistoryService.getInstance().getRecentHistory(-1)) {
			if (history.getItem() == item && (last == null || history.getId() > last.getId())) {
				last = history;
			}
		}
		// With no row for the item, last stays null and this throws NullPointerException; callers
		// ask only after a result screen has saved.
		return last.getResult();
	}

	/** The first view of the type under the view, depth first, or null. */
	public static <T extends View> T find(View view, Class<T> type) {
		// The starting view counts too, so asking for its own type returns it.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children are searched in index order and the first hit ends the walk, so a match
				// deep inside child 0 wins over a direct child 1.
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts of the shown TextViews (and Buttons) under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		collectTexts(view, texts);
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		// A view that is not shown, itself or through an ancestor, is skipped together with its
		// whole subtree.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are left out. Button extends TextView, so button labels are collected too.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
