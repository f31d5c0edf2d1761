/*
 * Robolectric tests that drive the start page, the hint pager and the optotype-choice dialog of
 * every test item through their real activities. They check the texts, the images, the intents
 * each screen starts and the extras those intents carry. Each test begins from reset stores and
 * may seed a History record through HistoryService. It then builds HintStartActivity from the
 * intent HintIntentFactory makes. Robolectric records started intents without launching them, so a
 * test reads each one back with getNextStartedActivity and builds the next activity from it by
 * hand. After each click the test idles the main looper so that posted work, such as page changes
 * and scroll animations, runs before the assertions.
 */
package com.dalbenex.eyetests;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenex.eyetests.activity.testtraining.HintStartActivity;
import com.dalbenex.eyetests.activity.testtraining.ShowHintsActivity;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.History;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.helper.ResourceManager;
import com.dalbenex.eyetests.intent.HintIntentFactory;
import com.dalbenex.eyetests.test.CloseYourEyeActivity;
import com.dalbenex.eyetests.test.LoadingActivity;
import com.dalbenex.eyetests.test.colorblindness.TestActivityBlindness;
import com.dalbenex.eyetests.test.glasseschecker.TestActivityDuochrome;
import com.dalbenex.eyetests.test.huetest.HueTestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A test's start page, its hints and the choice of optotypes (issue 4; jobs.md jobs 2 and 3).
 */
@RunWith(RobolectricTestRunner.class)
public class HintsTest {

	/**
	 * The optotype set names in the order the choice dialog's adapter lists them. In the choice
	 * test the index i is both the adapter position tapped and the expected "objectType" extra, so
	 * position 2 must start the test with "LETTER".
	 */
	private static final String[] OBJECT_TYPES = {"LEA", "LANDOLT", "LETTER", "E_CHART", "NUMBER"};

	@Before
	public void freshStores() {
		// Runs before every test. Several tests depend on starting with empty history, because a
		// saved result makes the start button skip the hints and open the item's first screen or
		// the choice dialog.
		Host.freshStart();
	}

	// 1. The start page of every test and quiz, and the last result of one with history.
	@Test
	public void startPageShowsTheItemAndItsLastResult() {
		ResourceManager rm = ResourceManager.getInstance();
		for (AppItem item : tests()) {
			// startPage has already idled the looper, so views filled after setup are present when
			// the texts are collected.
			HintStartActivity page = startPage(item);
			List<String> texts = Host.texts(page.getWindow().getDecorView());
			// Each of the three localized strings must exist for every item and must appear
			// somewhere in the page's view tree.
			for (String key : new String[]{"hint_title", "hint", "recomendation"}) {
				String text = rm.getLocalizedString(item, key);
				assertNotNull(item + " " + key, text);
				assertTrue(item + " " + texts, texts.contains(text));
			}
			// With no saved history, the page shows the not-passed placeholder where a last result
			// would go.
			assertTrue(item + " " + texts, texts.contains(page.getString(R.string.workout_not_passed)));
			assertNotNull(item.name(), ((ImageView) page.findViewById(R.id.hintIcon)).getDrawable());
		}

		// After one record is saved, its result string replaces the placeholder: "result_found" is
		// shown and workout_not_passed is not.
		saveHistory(AppItem.ASTIGMATISM, "result_found");
		List<String> texts = Host.texts(startPage(AppItem.ASTIGMATISM).getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("result_found"));
		assertFalse(texts.toString(), texts.contains(RuntimeEnvironment.getApplication().getString(R.string.workout_not_passed)));
	}

	// 1. The one-time warning popup.
	@Test
	public void warningPopupAppearsUntilItHasBeenShown() {
		startPage(AppItem.COLOR_BLINDNESS);
		// The first start page after a reset must show the warning popup.
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		assertNotNull(popup.findViewById(R.id.testsWarningPopup));
		popup.findViewById(R.id.okbButton).performClick();
		assertFalse(popup.isShowing());

		// A second start page opens no new dialog, so getLatestDialog still returns the dismissed
		// popup. This proves the popup appears only once.
		startPage(AppItem.VISUAL_ACUITY);
		assertSame(popup, ShadowDialog.getLatestDialog());
	}

	// 2. Start without history opens the hints; every item has at least two hint pages.
	@Test
	public void startWithoutHistoryOpensTheHints() {
		for (AppItem item : tests()) {
			HintStartActivity page = startPage(item);
			page.findViewById(R.id.hintStartButton).performClick();
			// Without history, the start button opens ShowHintsActivity with the same item and
			// finishes the start page.
			Intent next = shadowOf(page).getNextStartedActivity();
			assertEquals(item.name(), ShowHintsActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(item, next.getSerializableExtra("appItem"));
			assertTrue(page.isFinishing());

			// The recorded intent is built into the hints activity by hand, because Robolectric
			// does not launch it.
			ShowHintsActivity hints = Robolectric.buildActivity(ShowHintsActivity.class, next).setup().get();
			idle();
			ViewPager pager = (ViewPager) hints.findViewById(R.id.hintPager);
			int count = pager.getAdapter().getCount();
			assertTrue(item.name(), count >= 2);
			// Page i must show the localized "hint_" + i as the text of its first child and an
			// image as its second child. From page 1 on, the start button moves the pager forward
			// one page, and idling lets the change settle.
			for (int i = 0; i < count; i++) {
				if (i > 0) {
					hints.findViewById(R.id.hintStartButton).performClick();
					idle();
				}
				// shownPage matches pages by their left offset, so the pager must already be laid
				// out.
				ViewGroup shown = shownPage(pager);
				String hint = ResourceManager.getInstance().getLocalizedString(item, "hint_" + i);
				assertEquals(item.name(), hint, ((TextView) shown.getChildAt(0)).getText().toString());
				assertNotNull(item.name() + " " + i, ((ImageView) shown.getChildAt(1)).getDrawable());
			}
		}
	}

	// 2. Start with history opens the item's first screen, or for acuity and contrast the choice
	// of optotypes.
	@Test
	public void startWithHistoryOpensTheItemsFirstScreen() {
		for (AppItem item : tests()) {
			// History is saved for each item before its start page is built, so the start button
			// skips the hints.
			saveHistory(item, "done");
			HintStartActivity page = startPage(item);
			page.findViewById(R.id.hintStartButton).performClick();
			Intent next = shadowOf(page).getNextStartedActivity();
			// Acuity and contrast start nothing here. They show the optotype dialog and leave the
			// start page open, because it is the page that later starts the chosen set.
			if (item == AppItem.VISUAL_ACUITY || item == AppItem.CONTRAST_SENSITIVITY) {
				assertNull(item.name(), next);
				assertTrue(item.name(), choiceDialog().isShowing());
				assertFalse(page.isFinishing());
				continue;
			}
			// Every other item opens the screen firstScreen expects, with from_hint set, and the
			// start page finishes.
			assertEquals(item.name(), firstScreen(item).getName(), next.getComponent().getClassName());
			assertTrue(item.name(), next.getBooleanExtra("from_hint", false));
			assertTrue(page.isFinishing());
			// The glasses checker carries the isGlassessTest flag, which is checked in place of
			// appItem. The extras of the colour-arrangement intent are not checked.
			if (item == AppItem.GLASSES_CHECKER) {
				assertTrue(next.getBooleanExtra("isGlassessTest", false));
			} else if (item != AppItem.COLOR_ARRANGEMENT) {
				assertEquals(item, next.getSerializableExtra("appItem"));
			}
		}
	}

	// 3. The button and a swipe page on, the indicator follows, the last page starts the item.
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void hintsPageOnAndTheLastStartsTheItem() {
		// NATIVE graphics mode is set on this test so that filledCircleX can read real drawn
		// pixels from the indicator.
		ShowHintsActivity hints = hintsPage(AppItem.ASTIGMATISM);
		ViewPager pager = (ViewPager) hints.findViewById(R.id.hintPager);
		TextView button = (TextView) hints.findViewById(R.id.hintStartButton);
		View indicator = hints.findViewById(R.id.hintIndicator);
		assertEquals(0, pager.getCurrentItem());
		// The indicator has its filled circle left of its middle on page 0 and right of it on page
		// 1. The button says "next" until the last page, where it says "start".
		assertTrue(filledCircleX(indicator) < indicator.getWidth() / 2);
		assertEquals(hints.getString(R.string.next), button.getText().toString());

		button.performClick();
		idle();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(filledCircleX(indicator) > indicator.getWidth() / 2);
		assertEquals(hints.getString(R.string.start), button.getText().toString());

		// A swipe from 10% to 90% of the pager width goes back one page, and the reverse goes
		// forward. Even on the last page, a swipe starts no activity.
		swipe(pager, 0.1f, 0.9f);
		assertEquals(0, pager.getCurrentItem());
		assertTrue(filledCircleX(indicator) < indicator.getWidth() / 2);
		swipe(pager, 0.9f, 0.1f);
		assertEquals(1, pager.getCurrentItem());
		assertNull(shadowOf(hints).getNextStartedActivity());

		// The start button on the last page starts the item itself, with from_hint set, and
		// finishes the hints.
		button.performClick();
		Intent next = shadowOf(hints).getNextStartedActivity();
		assertEquals(CloseYourEyeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(AppItem.ASTIGMATISM, next.getSerializableExtra("appItem"));
		assertTrue(next.getBooleanExtra("from_hint", false));
		assertTrue(hints.isFinishing());
	}

	// 3. For contrast the last page goes through the choice of optotypes.
	@Test
	public void lastHintOfContrastOpensTheChoiceOfOptotypes() {
		ShowHintsActivity hints = hintsPage(AppItem.CONTRAST_SENSITIVITY);
		ViewPager pager = (ViewPager) hints.findViewById(R.id.hintPager);
		// count clicks are made: count − 1 reach the last page and one more acts on it. For
		// contrast, that last click shows the choice dialog in place of starting an activity.
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			hints.findViewById(R.id.hintStartButton).performClick();
			idle();
		}
		assertTrue(choiceDialog().isShowing());
		assertNull(shadowOf(hints).getNextStartedActivity());
	}

	// 3. Back returns to the start page.
	@Test
	public void backFromTheHintsReturnsToTheStartPage() {
		ShowHintsActivity hints = hintsPage(AppItem.CENTRAL_VISION);
		// Back does more than finish: it starts the start page again for the same item. Building
		// that intent proves the page shows the item's "hint" text.
		hints.onBackPressed();
		Intent next = shadowOf(hints).getNextStartedActivity();
		assertEquals(HintStartActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(AppItem.CENTRAL_VISION, next.getSerializableExtra("appItem"));
		assertTrue(hints.isFinishing());
		List<String> texts = Host.texts(Robolectric.buildActivity(HintStartActivity.class, next).setup().get()
				.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(ResourceManager.getInstance()
				.getLocalizedString(AppItem.CENTRAL_VISION, "hint")));
	}

	// 4. The five optotype sets, the arrows, and a tap that starts the test with its set.
	@Test
	public void choiceOfOptotypesScrollsAndStartsTheChosenSet() {
		// Saved history makes the start button open the choice dialog in place of the hints.
		saveHistory(AppItem.VISUAL_ACUITY, "70%  / 80% ");
		// Each round uses a new start page, because tapping a set dismisses the dialog and
		// finishes the page.
		for (int i = 0; i < OBJECT_TYPES.length; i++) {
			HintStartActivity page = startPage(AppItem.VISUAL_ACUITY);
			page.findViewById(R.id.hintStartButton).performClick();
			idle();
			Dialog dialog = choiceDialog();
			assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains(page.getString(R.string.type_test_title)));
			RecyclerView list = (RecyclerView) dialog.findViewById(R.id.listObjectType);
			assertEquals(OBJECT_TYPES.length, list.getAdapter().getItemCount());
			// Only round 0 tests the arrows. The right arrow scrolls to the end within 2000 ms and
			// the left arrow scrolls back to the start.
			if (i == 0) {
				assertTrue(list.canScrollHorizontally(1));
				dialog.findViewById(R.id.objectTypeRightArr).performClick();
				idleFor(2000);
				assertFalse(list.canScrollHorizontally(1));
				assertTrue(list.canScrollHorizontally(-1));
				dialog.findViewById(R.id.objectTypeLeftArr).performClick();
				idleFor(2000);
				assertFalse(list.canScrollHorizontally(-1));
			}
			// Positions 2 to 4 are reached by the right arrow first, so
			// findViewHolderForAdapterPosition finds a bound holder. The test relies on positions
			// 0 and 1 being laid out without scrolling.
			if (i > 1) {
				dialog.findViewById(R.id.objectTypeRightArr).performClick();
				idleFor(2000);
			}
			ImageView set = (ImageView) list.findViewHolderForAdapterPosition(i).itemView;
			// The current drawable must change when the view is pressed, which shows there is a
			// distinct pressed state.
			Object outline = set.getDrawable().getCurrent();
			set.setPressed(true);
			assertTrue(set.getDrawable().getCurrent() != outline);
			set.performClick();
			// The tap starts CloseYourEyeActivity with the tapped set; round 2, for example,
			// expects "LETTER".
			Intent next = shadowOf(page).getNextStartedActivity();
			assertEquals(CloseYourEyeActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(AppItem.VISUAL_ACUITY, next.getSerializableExtra("appItem"));
			assertEquals(OBJECT_TYPES[i], next.getStringExtra("objectType"));
			assertFalse(dialog.isShowing());
			assertTrue(page.isFinishing());
		}
	}

	private static List<AppItem> tests() {
		List<AppItem> tests = new ArrayList<>();
		for (AppItem item : AppItem.values()) {
			if (item.getType() == AppItem.Type.TEST) {
				tests.add(item);
			}
		}
		// The count of 18 guards the loops that iterate these items: adding or retyping an AppItem
		// fails here before any screen is checked.
		assertEquals(18, tests.size());
		return tests;
	}

	private static Class<?> firstScreen(AppItem item) {
		switch (item) {
			case COLOR_BLINDNESS:
				return TestActivityBlindness.class;
			case COLOR_ARRANGEMENT:
				return HueTestActivity.class;
			case GLASSES_CHECKER:
				return TestActivityDuochrome.class;
			default:
				// Three items have their own first activity. Among the rest, names ending in
				// "_QUIZ" load first and all others open CloseYourEyeActivity.
				return item.name().endsWith("_QUIZ") ? LoadingActivity.class : CloseYourEyeActivity.class;
		}
	}

	private static HintStartActivity startPage(AppItem item) {
		Intent intent = HintIntentFactory.getInstance().createIntent(item);
		// setup() takes the activity through create, start and resume, and the following idle runs
		// any work those steps posted.
		HintStartActivity page = Robolectric.buildActivity(HintStartActivity.class, intent).setup().get();
		idle();
		return page;
	}

	private static ShowHintsActivity hintsPage(AppItem item) {
		HintStartActivity page = startPage(item);
		// Enters the hints through the start page's showHintsButton and builds the activity from
		// the intent that button recorded.
		page.findViewById(R.id.showHintsButton).performClick();
		ShowHintsActivity hints = Robolectric.buildActivity(ShowHintsActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		idle();
		return hints;
	}

	private static void saveHistory(AppItem item, String result) {
		// No time is set, so the record keeps whatever default History gives it.
		History history = new History();
		history.setItem(item);
		history.setResult(result);
		HistoryService.getInstance().saveHistory(history);
	}

	private static Dialog choiceDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails, in place of returning the wrong dialog, if the latest dialog is not the one
		// holding the optotype list, such as the warning popup.
		assertNotNull(dialog.findViewById(R.id.listObjectType));
		return dialog;
	}

	/** The page at the pager's current item: pages lie side by side, one pager width each. */
	private static ViewGroup shownPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// With a pager width of 1080 and current item 1, the page whose left edge is at 1080
			// is the one returned.
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return (ViewGroup) pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page shown");
	}

	/** The x of the first pixel, on the indicator's middle row, filled with the current-page colour. */
	private static int filledCircleX(View indicator) {
		// The indicator is drawn into a bitmap of its own size. Its middle row is then scanned
		// from left to right, and comparing the result with half the width tells which circle is
		// filled.
		Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(bitmap));
		int current = ContextCompat.getColor(indicator.getContext(), R.color.light_gray_indicator);
		for (int x = 0; x < bitmap.getWidth(); x++) {
			if (bitmap.getPixel(x, bitmap.getHeight() / 2) == current) {
				return x;
			}
		}
		throw new AssertionError("no filled circle");
	}

	private static void swipe(View view, float from, float to) {
		long down = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		// from and to are fractions of the width. On a 1000 px view, 0.1 → 0.9 puts the finger
		// down at 100 and moves it to 180, 260 … 900 at 10 ms steps, then lifts it at 900 after
		// 110 ms.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() * from, y, 0));
		for (int step = 1; step <= 10; step++) {
			float x = view.getWidth() * (from + (to - from) * step / 10f);
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, view.getWidth() * to, y, 0));
		// Gives the pager a second to finish settling on the page before the next assertion.
		idleFor(1000);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
