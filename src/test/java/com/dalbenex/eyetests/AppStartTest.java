package com.dalbenex.eyetests;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbenex.eyetests.tabs.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherShowsTheTwoTabsAndTheTestCards() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
		Activity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		List<String> texts = new ArrayList<>();
		collectTexts(home.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains(home.getString(R.string.tab_workout)));
		assertTrue(texts.toString(), texts.contains(home.getString(R.string.tab_status)));
		assertTrue(texts.toString(), texts.contains(home.getString(R.string.test_visual_acuity_title)));
		RecyclerView cards = (RecyclerView) home.findViewById(R.id.scroll);
		assertTrue(cards.getAdapter().getItemCount() > 18);
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view instanceof TextView && view.isShown()) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
