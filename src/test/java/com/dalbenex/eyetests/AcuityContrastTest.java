/*
 * Robolectric tests that drive the visual acuity and contrast screens end to end through the real
 * activities, moving the main looper clock forward so that delayed tasks such as the answer
 * timeout fire. start walks from HintStartActivity through the object type dialog and
 * CloseYourEyeActivity into the test, next builds whichever activity the last one started, and
 * answer waits past the timeout, reads the shown item and taps a matching or non-matching button.
 * Each test then checks the result texts, the smile drawables, the history row count or the newest
 * history row.
 */
package com.dalbenex.eyetests;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenex.eyetests.activity.testtraining.HintStartActivity;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.History;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.result.ResultActivity;
import com.dalbenex.eyetests.test.CloseYourEyeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The visual acuity and contrast tests (issue 6), from the start page through the optotype dialog,
 * the close-your-eye screen and the test to the result, answered by taps and the time that passes.
 */
@RunWith(RobolectricTestRunner.class)
public class AcuityContrastTest {

	/** Positions in the optotype dialog. */
	private static final int LEA = 0, LANDOLT = 1, LETTER = 2;

	/**
	 * Runs before every test; the tests rely on nothing left over from an earlier one.
	 */
	@Before
	public void setUp() {
		Host.freshStart();
		Host.registerSounds();
	}

	@Test
	public void acuityAllRightGivesFullVisionForBothEyes() {
		Activity test = start(AppItem.VISUAL_ACUITY, LANDOLT);
		// Counted after start has saved its seed row, so rows + 1 below counts only the row this
		// test adds.
		int rows = rows();
		for (int i = 0; i < 20; i++) {
			// After ten answers the first eye is done, and the close-your-eye dialog must be
			// confirmed before the eleventh answer.
			if (i == 10) {
				readyForSecondEye();
			}
			answer(test, true);
		}
		Activity result = next(test);
		assertTrue(result instanceof ResultActivity);
		assertEquals("100% vision", text(result, R.id.test_result_text_left));
		assertEquals("100% vision", text(result, R.id.test_result_text_right));
		assertEquals(rows + 1, rows());
		// Rows read as left value, two spaces, slash, right value, with trailing spaces exactly as
		// spelled here.
		assertEquals("100%  / 100% ", Host.newestRow(AppItem.VISUAL_ACUITY));
	}

	@Test
	public void acuityScoresAnEyeByTheLastSizePassedOnceTheAllowanceRunsOut() {
		// Set before the activity is built, so the scale is in effect when the layout is inflated.
		RuntimeEnvironment.setFontScale(0.85f);
		Activity test = start(AppItem.VISUAL_ACUITY, LETTER);
		idle(0);
		// applyDimension turns 7 mm into pixels with the current display metrics; the 0.5
		// tolerance allows for rounding.
		assertEquals("the letter keeps its size in millimetres whatever the font scale",
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 7.0f, test.getResources().getDisplayMetrics()),
				((TextView) test.findViewById(R.id.testImage)).getTextSize(), 0.5f);
		for (int i = 0; i < 7; i++) {
			answer(test, true);
		}
		answer(test, false); // 0.8 allows one wrong answer: the same size again
		answer(test, true);
		answer(test, false); // so does 0.9: the second wrong answer ends the first eye at 0.8
		answer(test, false);
		readyForSecondEye();
		// Both swipes come before any wait, so the first opens the grid and the second meets the
		// answering guard.
		swipeLeft(test.findViewById(R.id.testMainLayout));
		swipeLeft(test.findViewById(R.id.testMainLayout));
		// 100 ms runs the fragment commit while staying well short of the 2.5 s timeout.
		idle(100);
		assertNotNull("a swipe opens the grid at once", test.findViewById(R.id.newanswerBtn1));
		assertEquals("a second swipe opens no second grid", 1,
				((ViewGroup) test.findViewById(R.id.fragment_container)).getChildCount());
		for (int i = 0; i < 3; i++) {
			answer(test, true);
		}
		answer(test, null); // "don't know" at 0.4, which allows no wrong answer: the eye ends at 0.3
		Activity result = next(test);
		assertEquals("80% vision", text(result, R.id.test_result_text_left));
		assertEquals("30% vision", text(result, R.id.test_result_text_right));
		// The smile drawable is read back from each image view's background.
		assertEquals(R.drawable.smile_well, smile(result, R.id.test_result_imageview_left));
		assertEquals(R.drawable.smile_not_well, smile(result, R.id.test_result_imageview_right));
		assertEquals("80%  / 30% ", Host.newestRow(AppItem.VISUAL_ACUITY));
	}

	@Test
	public void contrastGoodAtEveryLevelAndPoorForOneEye() {
		// The expected text is "100%" followed directly by the string resource, with no space.
		String good = "100%" + RuntimeEnvironment.getApplication().getString(R.string.test_contrast_good_sensitivity);
		Activity test = start(AppItem.CONTRAST_SENSITIVITY, LEA);
		// 32 answers are 16 contrast levels per eye, with the second eye starting at answer 16.
		for (int i = 0; i < 32; i++) {
			if (i == 16) {
				readyForSecondEye();
			}
			answer(test, true);
		}
		Activity result = next(test);
		assertEquals(good, text(result, R.id.test_result_text_left));
		assertEquals(good, text(result, R.id.test_result_text_right));

		// A second run in the same test; start saves another seed row first.
		test = start(AppItem.CONTRAST_SENSITIVITY, LETTER);
		for (int i = 0; i < 5; i++) {
			answer(test, true);
		}
		answer(test, false); // level 0.8 allows one wrong answer; the second ends the first eye at 0.65
		answer(test, false);
		readyForSecondEye();
		for (int i = 0; i < 16; i++) {
			answer(test, true);
		}
		result = next(test);
		assertEquals("32%" + result.getString(R.string.test_contrast_poor_sensitivity),
				text(result, R.id.test_result_text_left));
		assertEquals(good, text(result, R.id.test_result_text_right));
		assertEquals("32%  / 100% ", Host.newestRow(AppItem.CONTRAST_SENSITIVITY));
	}

	@Test
	public void backAsksAndYesEndsTheTestWithNoHistory() {
		Activity test = start(AppItem.CONTRAST_SENSITIVITY, LETTER);
		int rows = rows();
		test.onBackPressed();
		// Back opens a confirm dialog. The "no" path must hide it and leave the test running,
		// which the extra answer and the isFinishing check confirm.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(Host.texts(confirm.getWindow().getDecorView()).contains(test.getString(R.string.popup_info)));
		confirm.findViewById(R.id.popup_no).performClick();
		assertFalse(confirm.isShowing());
		answer(test, true);
		assertFalse(test.isFinishing());

		test.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_yes).performClick();
		// 10 s of looper time lets any delayed task run, so a late activity start would still show
		// up below.
		idle(10000);
		assertTrue(test.isFinishing());
		// "yes" must finish without starting any activity, including a result screen.
		assertNull(shadowOf(test).getNextStartedActivity());
		assertEquals(rows, rows());
	}

	@Test
	public void aCallThatGoesOffHookClosesTheTest() {
		Activity test = start(AppItem.VISUAL_ACUITY, LEA);
		TelephonyManager telephony = (TelephonyManager) test.getSystemService(Context.TELEPHONY_SERVICE);
		// Ringing alone must not end the test; only going off hook does. idle(0) delivers each
		// state change.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		idle(0);
		assertFalse(test.isFinishing());
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		idle(0);
		assertTrue(test.isFinishing());
	}

	// ---- driving the screens as a user does ----

	private Activity start(AppItem item, int setPosition) {
		// Seeds one history row for the item before the test starts.
		History seed = new History();
		seed.setItem(item);
		seed.setResult("earlier");
		HistoryService.getInstance().saveHistory(seed);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HintStartActivity.class)
				.putExtra("appItem", item);
		// setup takes the activity through create, start and resume before the button is clicked.
		Activity hint = Robolectric.buildActivity(HintStartActivity.class, intent).setup().get();
		hint.findViewById(R.id.hintStartButton).performClick();
		// Runs already-due tasks so that the object type dialog is showing.
		idle(0);
		RecyclerView sets = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.listObjectType);
		// setPosition must be LEA, LANDOLT or LETTER, and that row must be laid out, or
		// findViewHolderForAdapterPosition returns null and itemView throws NullPointerException.
		sets.findViewHolderForAdapterPosition(setPosition).itemView.performClick();
		Activity close = next(hint);
		assertTrue(close instanceof CloseYourEyeActivity);
		close.findViewById(R.id.close_your_eye_ready_button).performClick();
		return next(close);
	}

	private static Activity next(Activity from) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each started
		// activity can be fetched only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		try {
			// The class is found by the component name in the intent; a missing class fails the
			// test as an AssertionError.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static int rows() {
		// Capped at 50, so the count comparisons hold only while history stays below that size.
		return HistoryService.getInstance().getRecentHistory(50).size();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int smile(Activity activity, int id) {
		// Returns the resource id the background drawable was created from.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static void idle(long millis) {
		// idleFor moves the looper clock forward and runs every task due by then; idle(0) runs
		// only tasks that are already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** What the optotype shows: the letter, or the drawable name of the picture. */
	private static String shown(Activity test) {
		TextView letter = (TextView) test.findViewById(R.id.testImage);
		if (letter.isShown()) {
			return letter.getText().toString();
		}
		ImageView image = (ImageView) test.findViewById(R.id.newTestImage);
		int res;
		// A source drawable is a scaled bitmap, so the resource is traced through the bitmap it
		// was made from; otherwise the background, as the contrast test sets it, is used.
		if (image.getDrawable() != null) {
			Bitmap scaled = ((BitmapDrawable) image.getDrawable()).getBitmap();
			res = shadowOf(shadowOf(scaled).getCreatedFromBitmap()).getCreatedFromResId();
		} else {
			res = shadowOf(image.getBackground()).getCreatedFromResId();
		}
		return test.getResources().getResourceEntryName(res);
	}

	/** Waits for the answer grid and taps the right, a wrong, or the "don't know" button. */
	private static void answer(Activity test, Boolean right) {
		// 3000 ms passes the 2.5 s auto-advance, so the grid is open before a button is tapped.
		idle(3000);
		String shown = shown(test);
		// Stays button 5, "don't know", when right is null or when no button fits.
		Button pick = (Button) test.findViewById(R.id.newanswerBtn5);
		if (right != null) {
			for (int id : new int[]{R.id.newanswerBtn1, R.id.newanswerBtn2, R.id.newanswerBtn3, R.id.newanswerBtn4}) {
				Button button = (Button) test.findViewById(id);
				// The last button that fits wins. With "E", "F", "P", "T" on the buttons and "E"
				// shown, true picks "E" and false picks "T".
				if (right == shows(button, shown)) {
					pick = button;
				}
			}
		}
		pick.performClick();
		// 200 ms lets the answer be handled and the next item or screen appear.
		idle(200);
	}

	private static boolean shows(Button button, String shown) {
		// Text buttons compare their text; picture buttons are compared through their drawable
		// below.
		if (button.getText().length() > 0) {
			return button.getText().toString().equals(shown);
		}
		// Index 0 is the left compound drawable; its entry name must equal the shown name plus
		// "_answer".
		int res = shadowOf(button.getCompoundDrawables()[0]).getCreatedFromResId();
		return button.getResources().getResourceEntryName(res).equals(shown + "_answer");
	}

	private static void swipeLeft(View view) {
		long now = SystemClock.uptimeMillis();
		// Down at x 300, move to 150, up at 20 within 100 ms, with y fixed at 100: a 280 px drag
		// to the left.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 150, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 20, 100, 0));
	}

	private static void readyForSecondEye() {
		// The newest dialog must be the close-your-eye dialog, and it must already be showing.
		Dialog close = ShadowDialog.getLatestDialog();
		assertTrue(close.isShowing());
		close.findViewById(R.id.close_your_eye_ready_button).performClick();
	}
}
