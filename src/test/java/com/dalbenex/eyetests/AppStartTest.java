/*
 * Robolectric test of app start: it checks that the package's launch intent names HomeActivity,
 * then builds that activity from the launch intent and reads its screen. It checks the window's
 * texts for the two tab labels and the visual acuity card title, and counts the cards in the list.
 * The test begins from Host.freshStart().
 */
package com.dalbenex.eyetests;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dalbenex.eyetests.tabs.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherShowsTheTwoTabsAndTheTestCards() {
		Host.freshStart();
		// The launch intent comes from the package manager, as the system launcher would get it,
		// so the next assertion covers the manifest's launcher entry.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
		Activity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
		// Running the main looper lets work posted during setup finish before the texts and the
		// list are read.
		shadowOf(Looper.getMainLooper()).idle();

		// The texts are gathered from the whole decor view, so the tab labels and the card titles
		// are searched together; on a failure the message prints everything found.
		List<String> texts = Host.texts(home.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(home.getString(R.string.tab_workout)));
		assertTrue(texts.toString(), texts.contains(home.getString(R.string.tab_status)));
		assertTrue(texts.toString(), texts.contains(home.getString(R.string.test_visual_acuity_title)));
		RecyclerView cards = (RecyclerView) home.findViewById(R.id.scroll);
		// Only the adapter's item count is checked, so cards that are not laid out on screen still
		// count; the home list must hold at least 19 items.
		assertTrue(cards.getAdapter().getItemCount() > 18);
	}
}
