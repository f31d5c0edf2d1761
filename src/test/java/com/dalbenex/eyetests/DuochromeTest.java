/*
 * Robolectric runs of the duochrome test and the glasses checker, which share the duochrome card
 * and answers screens. runDuochrome goes from Start through the close-your-eye screen, six card
 * and answer pairs, and the close-eye dialog after the fourth answer, to the result. runGlasses
 * goes through three pairs with no close-eye step. Every started screen is taken from the
 * application's queue by nextStarted and opened with open, which also destroys screens that have
 * finished. showCard checks each card's symbol, colour halves and answer buttons before the answer
 * is tapped. After each run the tests check the eye texts or the glasses counter, and the stored
 * history rows in saved order.
 */
package com.dalbenex.eyetests;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalbenex.eyetests.activity.testtraining.HintStartActivity;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.History;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.result.ResultActivity;
import com.dalbenex.eyetests.test.CloseYourEyeActivity;
import com.dalbenex.eyetests.test.glasseschecker.AnswersActivityDuochrome;
import com.dalbenex.eyetests.test.glasseschecker.GlassesCheckerState;
import com.dalbenex.eyetests.test.glasseschecker.TestActivityDuochrome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DuochromeTest {

	/**
	 * Screens still alive, in the order they were opened; open destroys and drops those that have
	 * finished.
	 */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

	@Before
	public void setUp() {
		Host.freshStart();
		Host.registerSounds();
		// The tests' shared state lives in statics; a run that broke off must not carry over
		GlassesCheckerState.getInstance().reset();
		GlassesCheckerState.getInstance().setActive(true);
		// The counter is a static field in another package; it is set to 0 so that counts from an
		// earlier test do not add to this one.
		com.borax12.materialdaterangepicker.UiHelper.glassesAnswerCounter = 0;
	}

	/** Duochrome: 4 cards for the first eye, the close-eye dialog, 2 cards for the second eye. */
	@Test
	public void duochromeFavouredColourIsFoundAndBalancedIsNot() {
		seedHistory(AppItem.DUOCHROME_ACUITY);

		// Second eye: "Green side is clearer" on its first card
		Activity result = runDuochrome(5, 5, 5, 5, 2, 5);
		assertEquals(Arrays.asList("", result.getString(R.string.test_duochrome_answer_negative_short)), eyeTexts(result));
		// The history holds the seed, then one "found" row from this run.
		assertEquals(Arrays.asList("seed", result.getString(R.string.result_found)), stored(AppItem.DUOCHROME_ACUITY));

		// Next run: "None of the above" on every card; the eye texts and the eyes start afresh
		result = runDuochrome(5, 5, 5, 5, 5, 5);
		assertEquals(Arrays.asList("", ""), eyeTexts(result));
		assertEquals(Arrays.asList("seed", result.getString(R.string.result_found), result.getString(R.string.result_not_found)),
				stored(AppItem.DUOCHROME_ACUITY));
	}

	/** Glasses checker: 3 cards, no close-eye step; the counter nets the answers and restarts at 0. */
	@Test
	public void glassesCheckerCounterDecidesAndRestarts() {
		seedHistory(AppItem.GLASSES_CHECKER);

		// "Red side is clearer" twice: +2
		Activity result = runGlasses(false, 1, 1, 5);
		// A default of -1 makes a missing extra fail rather than pass as 0.
		assertEquals(2, result.getIntent().getIntExtra("glassesAnswerCounter", -1));
		List<String> texts = Host.texts(result.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(result.getString(R.string.test_glasses_answer_bad)));
		assertTrue(texts.toString(), texts.contains(result.getString(R.string.bad_result)));

		// Red clearer, then green clearer: +1 -1 = 0, counted from 0 again; the first card looked at twice
		result = runGlasses(true, 1, 2, 5);
		assertEquals(0, result.getIntent().getIntExtra("glassesAnswerCounter", -1));
		texts = Host.texts(result.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(result.getString(R.string.test_glasses_answer_good)));
		// The first run's +2 is stored as "not support" and the second run's 0 as "support".
		assertEquals(Arrays.asList("seed", result.getString(R.string.result_not_support), result.getString(R.string.result_support)),
				stored(AppItem.GLASSES_CHECKER));
	}

	private Activity runDuochrome(int... buttons) {
		// Duochrome Start leads to the close-your-eye screen before the first card.
		CloseYourEyeActivity closeEye = open(CloseYourEyeActivity.class, tapStart(AppItem.DUOCHROME_ACUITY));
		closeEye.findViewById(R.id.close_your_eye_ready_button).performClick();
		Intent next = nextStarted();
		for (int i = 0; i < buttons.length; i++) {
			// Card index 1 is swiped away; the other cards move on by time.
			AnswersActivityDuochrome answers = showCard(next, i, i == 1);
			assertEquals(AppItem.DUOCHROME_ACUITY, answers.getAppItem());
			tap(answers, buttons[i]);
			// After the fourth answer, the close-eye dialog must be showing; its ready button
			// starts the second eye's first card.
			if (i == 3) {
				Dialog dialog = ShadowDialog.getLatestDialog();
				assertTrue(dialog.isShowing());
				dialog.findViewById(R.id.close_your_eye_ready_button).performClick();
			}
			next = nextStarted();
		}
		// The intent left after the last answer must open ResultActivity.
		return open(ResultActivity.class, next);
	}

	private Activity runGlasses(boolean lookAgain, int... buttons) {
		// Glasses checker Start opens the first card directly, with no close-eye screen.
		Intent next = tapStart(AppItem.GLASSES_CHECKER);
		for (int i = 0; i < buttons.length; i++) {
			AnswersActivityDuochrome answers = showCard(next, i, false);
			if (lookAgain && i == 0) {
				// A right swipe on the answers goes back to the card
				swipe(answers.findViewById(R.id.answersLayout), 1);
				// The right swipe must start the same card again, which is checked in full before
				// the answer is tapped.
				answers = showCard(nextStarted(), i, false);
			}
			assertEquals(AppItem.GLASSES_CHECKER, answers.getAppItem());
			tap(answers, buttons[i]);
			next = nextStarted();
		}
		return open(ResultActivity.class, next);
	}

	/** The test card for question i (two colour halves, one symbol); moves on by time or by a left swipe. */
	private AnswersActivityDuochrome showCard(Intent intent, int i, boolean swipe) {
		// symbols[i] and colours[i] belong to card i; the colours are the upper half first, then
		// the footer.
		String[] symbols = {"E", "C", "O", "K", "H", "Z"};
		int[][] colours = {{R.color.duochrome_red, R.color.duochrome_green}, {R.color.duochrome_green, R.color.duochrome_red},
				{R.color.duochrome_red, R.color.duochrome_green}, {R.color.duochrome_yellow, R.color.duochrome_green},
				{R.color.duochrome_red, R.color.duochrome_green}, {R.color.duochrome_green, R.color.duochrome_yellow}};
		TestActivityDuochrome test = open(TestActivityDuochrome.class, intent);
		assertEquals(symbols[i], ((TextView) test.findViewById(R.id.TextView1)).getText().toString());
		assertEquals(symbols[i], ((TextView) test.findViewById(R.id.TextView2)).getText().toString());
		// Both halves are checked against colour resources read through the card itself, so the
		// colours are compared as resolved values.
		assertEquals(test.getColor(colours[i][0]), ((ColorDrawable) test.findViewById(R.id.upperLayout).getBackground()).getColor());
		assertEquals(test.getColor(colours[i][1]), ((ColorDrawable) test.findViewById(R.id.footerLayout).getBackground()).getColor());
		if (swipe) {
			swipe(test.findViewById(R.id.testMainLayout), -1);
		} else {
			// The card must still be open at 4900 ms and move on by 5000 ms.
			idle(4900);
			assertFalse(test.isFinishing());
			idle(100);
		}
		AnswersActivityDuochrome answers = open(AnswersActivityDuochrome.class, nextStarted());
		// Buttons from the question's answer keys, then "None of the above"
		int[] keys = i == 3 || i == 5
				? new int[] {R.string.test_duochrome_answer_clear_yellow, R.string.test_duochrome_answer_clear_green,
						R.string.test_duochrome_answer_blurry_yellow, R.string.test_duochrome_answer_blurry_green}
				: new int[] {R.string.test_duochrome_answer_clear_red, R.string.test_duochrome_answer_clear_green,
						R.string.test_duochrome_answer_blurry_red, R.string.test_duochrome_answer_blurry_green};
		List<String> expected = new ArrayList<>();
		for (int key : keys) {
			expected.add(answers.getString(key));
		}
		expected.add(answers.getString(R.string.test_central_vision_answer_non_of_above));
		// The first text in the answers layout is skipped; the next five must be the four answers,
		// then "None of the above", in button order.
		assertEquals(expected, Host.texts(answers.findViewById(R.id.answersLayout)).subList(1, 6));
		return answers;
	}

	private void tap(AnswersActivityDuochrome answers, int button) {
		int[] ids = {R.id.answerBtn1, R.id.answerBtn2, R.id.answerBtn3, R.id.answerBtn4, R.id.answerBtn5};
		// Buttons are numbered from 1, as in the test data.
		Button b = (Button) answers.findViewById(ids[button - 1]);
		// performClick returns true only if a click listener ran, so a button with no handler
		// fails here.
		assertTrue(b.performClick());
		// The 500 ms lets the answer's delayed work start the next screen.
		idle(500);
	}

	private Intent tapStart(AppItem item) {
		// The start page is opened with its "appItem" extra set directly on the intent.
		HintStartActivity hint = open(HintStartActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HintStartActivity.class).putExtra("appItem", item));
		Dialog warning = ShadowDialog.getLatestDialog();
		// A showing warning is dismissed only when it has an OK button; other dialogs are left as
		// they are.
		if (warning != null && warning.isShowing() && warning.findViewById(R.id.okbButton) != null) {
			warning.findViewById(R.id.okbButton).performClick();
		}
		hint.findViewById(R.id.hintStartButton).performClick();
		return nextStarted();
	}

	/** Opens the screen an intent names; screens that finished are destroyed as the system does. */
	private <T extends Activity> T open(Class<T> type, Intent intent) {
		assertNotNull(intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		// A copy is iterated so that finished screens can be removed from the list during the
		// loop.
		for (ActivityController<? extends Activity> old : new ArrayList<>(screens)) {
			if (old.get().isFinishing()) {
				old.pause().stop().destroy();
				screens.remove(old);
			}
		}
		screens.add(controller);
		idle(0);
		return controller.get();
	}

	private static Intent nextStarted() {
		// The application shadow's queue holds starts made from any activity; each call takes one
		// intent off it, and gives null when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A quick horizontal swipe of 300 px near the view's bottom: direction -1 to the left, 1 to the right. */
	private static void swipe(View view, int direction) {
		long t = SystemClock.uptimeMillis();
		// The swipe runs 20 px above the view's bottom edge.
		int y = view.getHeight() - 20;
		for (int step = 0; step <= 3; step++) {
			int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// x is 250 + direction × (100 × step − 150). For direction −1 it goes 400, 300, 200,
			// 100; for direction 1 it goes 100, 200, 300, 400, in 20 ms steps.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, action, 250 + direction * (100 * step - 150), y, 0));
		}
		idle(0);
	}

	private static List<String> eyeTexts(Activity result) {
		return Arrays.asList(((TextView) result.findViewById(R.id.test_result_text_left)).getText().toString(),
				((TextView) result.findViewById(R.id.test_result_text_right)).getText().toString());
	}

	private static void seedHistory(AppItem item) {
		History history = new History();
		history.setItem(item);
		history.setResult("seed");
		HistoryService.getInstance().saveHistory(history);
	}

	/** The stored results of the item, in the order they were saved. */
	private static List<String> stored(AppItem item) {
		List<History> rows = new ArrayList<>(HistoryService.getInstance().getHistoryByItem(item, 100));
		// The rows are copied before sorting, so only the copy is reordered; ascending ids give
		// the save order.
		rows.sort((a, b) -> Long.compare(a.getId(), b.getId()));
		List<String> results = new ArrayList<>();
		for (History h : rows) {
			results.add(h.getResult());
		}
		return results;
	}
}
