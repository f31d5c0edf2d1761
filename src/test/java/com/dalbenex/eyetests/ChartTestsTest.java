/*
 * End-to-end Robolectric runs of three chart tests, driven only through clicks, swipes and looper
 * time, as a user would drive them. Each run seeds a history row so Start skips the hints, then
 * follows the path from the start page to the close-your-eye screen, through alternating chart and
 * answer screens, to the result. The private helper next pulls the intent each screen started,
 * opens it through open, and destroys the old screen when it finished. The helper run records
 * after which rounds the close-your-eye dialog came, which tells where one eye's phase ends.
 * assertVerdict then checks the two eye texts, the verdict on screen and exactly one new history
 * row holding that verdict. setUp clears the tests' static state first, because that state
 * outlives a single activity.
 */
package com.dalbenex.eyetests;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbenex.eyetests.activity.testtraining.HintStartActivity;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.History;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.intent.HintIntentFactory;
import com.dalbenex.eyetests.result.ResultActivity;
import com.dalbenex.eyetests.test.CloseYourEyeActivity;
import com.dalbenex.eyetests.test.astigmatism.TestState;
import com.dalbenex.eyetests.test.centralvision.CentralVisionState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Astigmatism, central vision (Amsler grid) and red desaturation, each run twice from its start page
 * to the result: once with a defect in one eye, once with nothing seen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartTestsTest {

	/**
	 * Every opened activity, mapped to its controller; next and the quit test remove entries as
	 * screens finish, and tearDown destroys whatever is left.
	 */
	private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();
	/** The rounds after which the close-your-eye dialog came, counted from 1. */
	private final List<Integer> dialogRounds = new ArrayList<>();
	/** The item's history rows before the run. */
	private int rows;

	@Before
	public void setUp() {
		Host.freshStart();
		Host.registerSounds();
		// The resets ResultFragment does after each result.
		TestState.getInstance().reset();
		// setFirstRun(true) comes after reset, so a run starts as if no earlier run had happened.
		TestState.getInstance().setFirstRun(true);
		CentralVisionState.getInstance().reset();
		CentralVisionState.getInstance().setFirstRun(true);
		// The red test's TestState is a different class with the same simple name, so it is
		// written with its full name.
		com.dalbenex.eyetests.test.red.TestState.getInstance().reset();
		com.dalbenex.eyetests.test.red.TestState.getInstance().setCanShowAnswers(true);
	}

	@After
	public void tearDown() {
		// Pausing, stopping and destroying every screen still held keeps open activities from one
		// test out of the next.
		for (ActivityController<? extends Activity> controller : screens.values()) {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void astigmatismFlagsTheEyeThatSawBlurryLines() {
		int blurry = R.id.answerBtn1;
		int none = R.id.answerBtn4;
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Each MediaPlayer created from here on is recorded in creation order, so players.get(0)
		// is the first player made during the run.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// "Blurry" in the second round is still the first eye.
		Activity result = run(AppItem.ASTIGMATISM, none, blurry, none, none);
		// Four rounds, two for each eye: the dialog follows round 2 only, where the first eye's
		// phase ends.
		assertEquals(Arrays.asList(2), dialogRounds);
		assertEquals("the first answers screen asks its question with the chart tests' sound",
				DataSource.toDataSource(result, Uri.parse("android.resource://" + result.getPackageName() + "/" + R.raw.chart_question)),
				players.get(0).getDataSource());
		// A left text with no right text means only the first eye was flagged.
		assertVerdict(result, R.string.result_found, R.string.eyetextnegative_long_astigmatism, 0);

		result = run(AppItem.ASTIGMATISM, none, none, none, none);
		assertEquals(Arrays.asList(2), dialogRounds);
		// With nothing seen, both eye texts must be empty while the verdict is "not found".
		assertVerdict(result, R.string.result_not_found, 0, 0);
	}

	@Test
	public void quittingWithBackAndYesLeavesTheNextRunAsOnAFreshStart() {
		int blurry = R.id.answerBtn1;
		int none = R.id.answerBtn4;
		// The run stops after round 2, so the returned screen is the third chart, shown after the
		// dialog was dismissed.
		Activity chart = run(AppItem.ASTIGMATISM, none, blurry);
		assertEquals(Arrays.asList(2), dialogRounds);
		chart.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_yes).performClick();
		assertTrue(chart.isFinishing());
		// The quit chart is removed from screens as it is destroyed, so tearDown does not destroy
		// it a second time.
		screens.remove(chart).pause().stop().destroy();

		// The same answers as in the astigmatism test must give the same dialog round and verdict,
		// which shows that nothing from the quit run carried over.
		Activity result = run(AppItem.ASTIGMATISM, none, blurry, none, none);
		assertEquals(Arrays.asList(2), dialogRounds);
		assertVerdict(result, R.string.result_found, R.string.eyetextnegative_long_astigmatism, 0);
	}

	@Test
	public void centralVisionFlagsTheEyeThatSawTheGridChange() {
		int none = R.id.answerBtn4;
		// Answer 2 in the third round is the second eye.
		Activity result = run(AppItem.CENTRAL_VISION, none, none, R.id.answerBtn2, none);
		assertEquals(Arrays.asList(2), dialogRounds);
		// Only the right text is set: the grid change was reported in round 3, which belongs to
		// the second eye.
		assertVerdict(result, R.string.result_found, 0, R.string.eyetextnegative_long_central_vision);

		result = run(AppItem.CENTRAL_VISION, none, none, none, none);
		assertVerdict(result, R.string.result_not_found, 0, 0);
	}

	@Test
	public void redDesaturationEndsEachPhaseByItsCountsAndFlagsTheOtherAnswer() {
		int none = R.id.answerBtn5;
		// "Both look the same" ends the first phase at once; "paler" ends the second and flags it.
		Activity result = run(AppItem.RED_DESATURATION, R.id.answerBtn4, R.id.answerBtn2);
		assertEquals(Arrays.asList(1), dialogRounds);
		// The flag lands on the right text, because the "paler" answer came in the second phase.
		assertVerdict(result, R.string.result_found, 0, R.string.test_red_desaturation_answer_negative_short);

		// "None of the above" ends a phase on its second time.
		result = run(AppItem.RED_DESATURATION, none, none, none, none);
		// Each phase takes two "none" answers here, so the dialog comes after round 2 of 4.
		assertEquals(Arrays.asList(2), dialogRounds);
		assertVerdict(result, R.string.result_not_found, 0, 0);

		// Answer 1 in round 1 ends the first phase at once and flags it on the left side (dialog
		// after round 1); then two "none" answers end the second phase.
		result = run(AppItem.RED_DESATURATION, R.id.answerBtn1, none, none);
		assertEquals(Arrays.asList(1), dialogRounds);
		assertVerdict(result, R.string.result_found, R.string.test_red_desaturation_answer_negative_long, 0);
	}

	/**
	 * Starts the item from its start page, then answers one round per button: the first chart is
	 * swiped away, later ones wait for the chart's delay. Returns the screen the last answer led to.
	 */
	private Activity run(AppItem item, int... buttons) {
		// Cleared for each run, so the assertions after a run see only that run's dialogs.
		dialogRounds.clear();
		// A row is seeded only when the item has none; the count taken after this step leaves the
		// seed out of the one-new-row check.
		if (!HistoryService.getInstance().hasHistory(item)) {
			// With history, Start opens the item itself rather than its hints.
			History seed = new History();
			seed.setItem(item);
			seed.setResult("earlier");
			seed.setTime(1);
			HistoryService.getInstance().saveHistory(seed);
		}
		// The count is taken before the run so that assertVerdict can require exactly one more
		// row.
		rows = rows(item);

		// The intent comes from HintIntentFactory; with a history row present, it must still open
		// HintStartActivity.
		Activity hints = open(HintIntentFactory.getInstance().createIntent(item));
		assertTrue(hints instanceof HintStartActivity);
		hints.findViewById(R.id.hintStartButton).performClick();
		Activity screen = next(hints);
		assertTrue(screen instanceof CloseYourEyeActivity);
		screen.findViewById(R.id.close_your_eye_ready_button).performClick();
		screen = next(screen);

		// The loop gives one round per button; round counts from 1, so buttons[round - 1] is that
		// round's answer.
		for (int round = 1; round <= buttons.length; round++) {
			// The first chart is swiped away. Later charts are left to time out, which also checks
			// that they move on by themselves.
			if (round == 1) {
				swipeLeft(screen);
			} else {
				waitForAnswers(item, screen);
			}
			// This opens the answers screen that the chart started.
			screen = next(screen);
			screen.findViewById(buttons[round - 1]).performClick();
			// The 300 ms lets delayed work from the click run before the test checks whether a
			// screen was started.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			// peek does not consume the intent. If the answer started nothing, it must have shown
			// the close-your-eye dialog, whose ready button starts the next screen.
			if (shadowOf(screen).peekNextStartedActivity() == null) {
				Dialog dialog = ShadowDialog.getLatestDialog();
				assertTrue(dialog.isShowing());
				dialog.findViewById(R.id.close_your_eye_ready_button).performClick();
				dialogRounds.add(round);
			}
			// This opens the next chart, or the result after the last round.
			screen = next(screen);
		}
		return screen;
	}

	private void waitForAnswers(AppItem item, Activity chart) {
		// Charts other than red desaturation move on after a single 5000 ms wait.
		if (item != AppItem.RED_DESATURATION) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
			return;
		}
		// The red circle shows for 4 s, fades out in 1 s, then the white circle shows for 4.5 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertEquals("RedCircleView", content(chart).getClass().getSimpleName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		assertEquals("WhiteCircleView", content(chart).getClass().getSimpleName());
		assertTrue(shadowOf(chart).peekNextStartedActivity() == null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
	}

	private static View content(Activity activity) {
		// The first child of the content frame is the view the activity set as its content; the
		// view-class checks and swipeLeft rely on it.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void assertVerdict(Activity result, int verdict, int leftText, int rightText) {
		assertTrue(result.toString(), result instanceof ResultActivity);
		String left = ((TextView) result.findViewById(R.id.test_result_text_left)).getText().toString();
		String right = ((TextView) result.findViewById(R.id.test_result_text_right)).getText().toString();
		// A text id of 0 means that eye's text must be empty.
		assertEquals(leftText == 0 ? "" : result.getString(leftText), left);
		assertEquals(rightText == 0 ? "" : result.getString(rightText), right);
		// The item is read back from the result's "resultFor" extra rather than passed in, so the
		// row count checks the item the result screen was opened for.
		AppItem item = (AppItem) result.getIntent().getSerializableExtra("resultFor");
		assertTrue(Host.texts(result.getWindow().getDecorView()).contains(result.getString(verdict)));
		// rows was set at the start of the same run, so this requires exactly one row saved by the
		// run.
		assertEquals(rows + 1, rows(item));
		assertEquals(result.getString(verdict), Host.newestRow(item));
	}

	private static int rows(AppItem item) {
		int rows = 0;
		// Only rows of the given item are counted; rows of other items in the list are skipped.
		for (History history : HistoryService.getInstance().getRecentHistory(-1)) {
			rows += history.getItem() == item ? 1 : 0;
		}
		return rows;
	}

	private Activity open(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			// The controller is stored under its activity so that next and tearDown can end it
			// later.
			screens.put(controller.get(), controller);
			// Idling runs work the new screen posted during setup, such as timers or dialogs, up
			// to the present clock.
			shadowOf(Looper.getMainLooper()).idle();
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Opens the screen the given one started, then ends the given one if it finished. */
	private Activity next(Activity from) {
		// Idling first lets starts that the screen posted reach the shadow's queue.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity takes the intent off the queue, so each started screen is opened
		// once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(from + " started nothing", intent);
		Activity to = open(intent);
		// The old screen is ended only after the new one is open, and only if it called finish; a
		// screen that stays in the back stack is kept.
		if (from.isFinishing()) {
			screens.remove(from).pause().stop().destroy();
		}
		return to;
	}

	private static void swipeLeft(Activity activity) {
		View view = content(activity);
		long t = SystemClock.uptimeMillis();
		// The three events move the finger from x 400 through 250 to 100 at y 300 within 40 ms: a
		// quick 300 px swipe to the left.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 300, 0));
	}
}
