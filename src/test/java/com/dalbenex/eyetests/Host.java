package com.dalbenex.eyetests;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part that a phone does by itself: Robolectric's media player must be told about the
 * app's raw sounds before it can play them. Also reads the texts a person sees on a screen.
 */
public final class Host {

	private Host() {
	}

	/** Registers a short media info for every raw resource, as playSound addresses it. */
	public static void registerSounds() {
		Context context = RuntimeEnvironment.getApplication();
		for (Field field : R.raw.class.getFields()) {
			try {
				Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + field.getInt(null));
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri),
						new ShadowMediaPlayer.MediaInfo(500, 0));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The texts of the shown TextViews (and Buttons) under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		collectTexts(view, texts);
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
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
