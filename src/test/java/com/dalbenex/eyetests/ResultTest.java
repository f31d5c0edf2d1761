/*
 * Robolectric tests for ResultActivity, each built straight from an intent that carries resultFor
 * and the extras a test screen would send, without running the test itself. Verdicts are read
 * through the shown texts and the resource ids the drawables came from, and the saved history row
 * is read back with Host.newestRow. Some items take their outcome from singleton state objects
 * rather than extras, so those tests set the state before show. seed writes older history rows
 * that drive the chart and the Next button.
 */
package com.dalbenex.eyetests;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dalbenex.eyetests.activity.testtraining.HintStartActivity;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.AwarenessQuiz;
import com.dalbenex.eyetests.apiservice.History;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.apiservice.Quiz;
import com.dalbenex.eyetests.apiservice.dao.QuizFileStore;
import com.dalbenex.eyetests.result.ResultActivity;
import com.dalbenex.eyetests.test.astigmatism.TestState;
import com.dalbenex.eyetests.test.centralvision.CentralVisionState;
import com.dalbenex.eyetests.test.colorblindness.BlindnessTestState;
import com.dalbenex.eyetests.test.glasseschecker.GlassesCheckerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The result screen (issue 5): verdicts and the saved history row for each kind of item, the tabs,
 * Next and Finish. Started with the extras each test sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	private Application app;

	@Before
	public void setUp() {
		Host.freshStart();
		Host.registerSounds();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Returns the controller rather than the activity, so a test can recreate the screen.
	 */
	private ActivityController<ResultActivity> open(AppItem item, Bundle extras) {
		// putExtras copies the bundle's entries onto the intent next to resultFor.
		Intent intent = new Intent(app, ResultActivity.class).putExtra("resultFor", item).putExtras(extras);
		ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class, intent).setup();
		// The looper is drained after setup, so posted work has run before any assertion reads the
		// screen or the history.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private ResultActivity show(AppItem item, Bundle extras) {
		return open(item, extras).get();
	}

	/**
	 * Takes key/value pairs, and the value's runtime type picks the Bundle method: 0.7f goes in as
	 * a float, 40 as an int, anything else is cast to String. An odd count of arguments throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Bundle extras(Object... pairs) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < pairs.length; i += 2) {
			Object value = pairs[i + 1];
			if (value instanceof Float) bundle.putFloat((String) pairs[i], (Float) value);
			else if (value instanceof Integer) bundle.putInt((String) pairs[i], (Integer) value);
			else bundle.putString((String) pairs[i], (String) value);
		}
		return bundle;
	}

	private static List<String> texts(Activity activity) {
		return Host.texts(activity.getWindow().getDecorView());
	}

	private static int res(Drawable drawable) {
		// Returns the resource id the drawable was inflated from, which lets assertions compare
		// against R.drawable constants.
		return shadowOf(drawable).getCreatedFromResId();
	}

	private static int icon(Activity activity) {
		return res(((ImageView) activity.findViewById(R.id.resultImage)).getDrawable());
	}

	/**
	 * Writes a history row straight through HistoryService, backdated by the given seconds.
	 */
	private static void seed(AppItem item, String result, long secondsAgo) {
		History history = new History();
		history.setItem(item);
		history.setResult(result);
		// Time is kept in whole seconds; for example, 10 * 86400 places the row ten days back.
		history.setTime((int) (System.currentTimeMillis() / 1000 - secondsAgo));
		HistoryService.getInstance().saveHistory(history);
	}

	@Test
	public void eyeScoresShowEachEyeAndSaveBoth() {
		// Visual acuity sends the Float scores of the test's table; below 0.7 is not well.
		ResultActivity acuity = show(AppItem.VISUAL_ACUITY, extras("left_eye_result", 0.7f, "right_eye_result", 0.6f));
		// The float 0.7 is shown as 70%, and 0.7 itself counts as well.
		assertEquals("70% vision", text(acuity, R.id.test_result_text_left));
		assertEquals("60% vision", text(acuity, R.id.test_result_text_right));
		assertEquals(R.drawable.smile_well, res(acuity.findViewById(R.id.test_result_imageview_left).getBackground()));
		assertEquals(R.drawable.smile_not_well, res(acuity.findViewById(R.id.test_result_imageview_right).getBackground()));
		// The saved row is left then right, each percent followed by a space and joined by " / ".
		assertEquals("70%  / 60% ", Host.newestRow(AppItem.VISUAL_ACUITY));

		// Contrast sends ints; 90 and above is good sensitivity.
		ResultActivity contrast = show(AppItem.CONTRAST_SENSITIVITY, extras("left_eye_result", 40, "right_eye_result", 95));
		// The verdict string is appended right after the percent, with no space between.
		assertEquals("40%" + app.getString(R.string.test_contrast_poor_sensitivity), text(contrast, R.id.test_result_text_left));
		assertEquals("95%" + app.getString(R.string.test_contrast_good_sensitivity), text(contrast, R.id.test_result_text_right));
		assertEquals(R.drawable.smile_not_well, res(contrast.findViewById(R.id.test_result_imageview_left).getBackground()));
		assertEquals(R.drawable.smile_well, res(contrast.findViewById(R.id.test_result_imageview_right).getBackground()));
		assertEquals("40%  / 95% ", Host.newestRow(AppItem.CONTRAST_SENSITIVITY));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void foundOrNotFoundFollowsEachTestsState() {
		String found = app.getString(R.string.result_found);
		String notFound = app.getString(R.string.result_not_found);

		// A blurry first answer is what the screen reads as astigmatism found.
		TestState.getInstance().setBlurryFirst(true);
		assertTrue(texts(show(AppItem.ASTIGMATISM, new Bundle())).contains(app.getString(R.string.eyetextnegative_long_astigmatism)));
		assertEquals(found, Host.newestRow(AppItem.ASTIGMATISM));
		// The screen reset the state, so the next run reads as not found.
		show(AppItem.ASTIGMATISM, new Bundle());
		assertEquals(notFound, Host.newestRow(AppItem.ASTIGMATISM));

		CentralVisionState.getInstance().setDistortedSecond(true);
		assertTrue(texts(show(AppItem.CENTRAL_VISION, new Bundle())).contains(app.getString(R.string.eyetextnegative_long_central_vision)));
		assertEquals(found, Host.newestRow(AppItem.CENTRAL_VISION));

		// The name is written out in full because the red desaturation test has its own TestState
		// class, apart from the astigmatism one imported above.
		com.dalbenex.eyetests.test.red.TestState.getInstance().setOtherCountFirst(1);
		assertTrue(texts(show(AppItem.RED_DESATURATION, new Bundle())).contains(app.getString(R.string.test_red_desaturation_answer_negative_long)));
		assertEquals(found, Host.newestRow(AppItem.RED_DESATURATION));

		GlassesCheckerState.getInstance().setCheckedFour(true);
		assertTrue(texts(show(AppItem.DUOCHROME_ACUITY, new Bundle())).contains(app.getString(R.string.test_duochrome_answer_negative_long)));
		assertEquals(found, Host.newestRow(AppItem.DUOCHROME_ACUITY));

		// Colour blindness: a score below 4 of the plates read is found.
		BlindnessTestState.getInstance().setScore(3);
		ResultActivity blind = show(AppItem.COLOR_BLINDNESS, new Bundle());
		assertTrue(texts(blind).containsAll(asList(app.getString(R.string.bad_result), app.getString(R.string.result_colorblindness_negative))));
		assertEquals(R.drawable.smile_not_well, icon(blind));
		assertEquals(found, Host.newestRow(AppItem.COLOR_BLINDNESS));
		// 4 is the boundary, and it already reads as not found.
		BlindnessTestState.getInstance().setScore(4);
		assertTrue(texts(show(AppItem.COLOR_BLINDNESS, new Bundle())).contains(app.getString(R.string.well_done)));
		assertEquals(notFound, Host.newestRow(AppItem.COLOR_BLINDNESS));
	}

	@Test
	public void glassesCheckerCountsTheBlurryAnswers() {
		// No blurry answers means the glasses support the wearer; 2 gives the bad verdict and
		// face.
		ResultActivity good = show(AppItem.GLASSES_CHECKER, extras("glassesAnswerCounter", 0));
		assertTrue(texts(good).contains(app.getString(R.string.test_glasses_answer_good)));
		assertEquals(app.getString(R.string.result_support), Host.newestRow(AppItem.GLASSES_CHECKER));

		ResultActivity bad = show(AppItem.GLASSES_CHECKER, extras("glassesAnswerCounter", 2));
		assertTrue(texts(bad).containsAll(asList(app.getString(R.string.bad_result), app.getString(R.string.test_glasses_answer_bad))));
		assertEquals(R.drawable.smile_not_well, icon(bad));
		assertEquals(app.getString(R.string.result_not_support), Host.newestRow(AppItem.GLASSES_CHECKER));
	}

	@Test
	public void colourArrangementComparesTheTextTheHueTestSends() {
		// HueTestActivity sends the text of test_normal_vision; the screen compares with normal_vision.
		String normal = app.getString(R.string.test_normal_vision);
		ResultActivity good = show(AppItem.COLOR_ARRANGEMENT, extras("defectType", app.getString(R.string.test_normal), "hueResult", normal));
		assertTrue(texts(good).contains(app.getString(R.string.good_job)));
		assertEquals(R.drawable.smile_well, icon(good));
		assertEquals(normal, Host.newestRow(AppItem.COLOR_ARRANGEMENT));

		String slightRed = app.getString(R.string.test_red_slight);
		// A defect other than normal shows the bad verdict with the defect text and the bad face,
		// and the row saves the hue text.
		ResultActivity bad = show(AppItem.COLOR_ARRANGEMENT, extras("defectType",
				app.getString(R.string.test_color_arrangement_answer_slight_red), "hueResult", slightRed));
		assertTrue(texts(bad).containsAll(asList(app.getString(R.string.bad_result),
				app.getString(R.string.test_color_arrangement_answer_slight_red))));
		assertEquals(R.drawable.smile_bad, icon(bad));
		assertEquals(slightRed, Host.newestRow(AppItem.COLOR_ARRANGEMENT));
	}

	@Test
	public void riskQuizSavesTheLevelOfTheScore() {
		// Each key is the top of a level: 5 falls under 12 and takes the "Few" text, while 30 lies
		// above 23 and takes the 36 text.
		Map<Integer, String> ranges = new HashMap<>();
		ranges.put(12, "Few signs of dry eye.");
		ranges.put(23, "Some signs of dry eye.");
		ranges.put(36, "Many signs of dry eye.");
		Quiz quiz = new Quiz();
		quiz.setScores(Collections.singletonList(ranges));
		// The score table is saved to the file store before show, because the screen reads it from
		// there, not from the intent.
		new QuizFileStore(app).saveDryEyeQuiz(quiz);

		ResultActivity low = show(AppItem.DRY_EYE_QUIZ, extras("score", 5));
		assertTrue(texts(low).contains("Few signs of dry eye."));
		assertEquals(app.getString(R.string.low), Host.newestRow(AppItem.DRY_EYE_QUIZ));

		ResultActivity high = show(AppItem.DRY_EYE_QUIZ, extras("score", 30));
		assertTrue(texts(high).containsAll(asList(app.getString(R.string.bad_result), "Many signs of dry eye.")));
		assertEquals(R.drawable.smile_bad, icon(high));
		assertEquals(app.getString(R.string.high), Host.newestRow(AppItem.DRY_EYE_QUIZ));
	}

	@Test
	public void awarenessQuizSavesTheLabelOfTheScore() {
		Map<Integer, Map<String, String>> scores = new HashMap<>();
		// Keys are scores, each mapped to a label and a description; the screen shows both.
		scores.put(100, label(app.getString(R.string.eye_guru), "You know your eyes."));
		scores.put(20, label("Beginner", "Read the tips."));
		AwarenessQuiz quiz = new AwarenessQuiz();
		quiz.setScores(scores);
		new QuizFileStore(app).saveGeneralAwarenessQuiz(quiz);

		// Scores above 100 count as 100.
		ResultActivity guru = show(AppItem.GENERAL_EYE_AWARENESS_QUIZ, extras("score", 130));
		assertTrue(texts(guru).containsAll(asList(app.getString(R.string.eye_guru), "You know your eyes.")));
		assertEquals(R.drawable.smile_well, icon(guru));
		assertEquals(app.getString(R.string.eye_guru), Host.newestRow(AppItem.GENERAL_EYE_AWARENESS_QUIZ));

		// 20 has its own entry: the Beginner label and the bad face.
		ResultActivity beginner = show(AppItem.GENERAL_EYE_AWARENESS_QUIZ, extras("score", 20));
		assertTrue(texts(beginner).contains("Read the tips."));
		assertEquals(R.drawable.smile_bad, icon(beginner));
		assertEquals("Beginner", Host.newestRow(AppItem.GENERAL_EYE_AWARENESS_QUIZ));
	}

	private static Map<String, String> label(String label, String desc) {
		Map<String, String> map = new HashMap<>();
		map.put("label", label);
		map.put("desc", desc);
		return map;
	}

	@Test
	public void tabsAndPagerMoveTogether() {
		ResultActivity activity = show(AppItem.VISUAL_ACUITY, extras("left_eye_result", 0.8f, "right_eye_result", 0.8f));
		TabHost tabHost = activity.findViewById(android.R.id.tabhost);
		TabWidget tabs = tabHost.getTabWidget();
		ViewPager pager = activity.findViewById(R.id.viewpager);
		// Four tabs are expected on the tab widget.
		assertEquals(4, tabs.getTabCount());
		// The title bar, brought to the front, stays at the top with the tabs and pages below it.
		View bar = activity.findViewById(R.id.toolbar);
		assertEquals(0, bar.getTop());
		assertTrue(bar.getBottom() <= tabHost.getTop());
		assertTrue(tabHost.getBottom() <= activity.findViewById(R.id.workoutResultLayout).getTop());
		// The first tab starts selected with the yellow block.
		assertEquals(R.drawable.kubik_yellow, res(tabs.getChildAt(0).getBackground()));

		// A swipe moves the pager and the tab, a tap on a tab moves the pager.
		swipeLeft(pager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, tabHost.getCurrentTab());
		assertEquals(R.drawable.kubik_green, res(tabs.getChildAt(1).getBackground()));
		// A tab that loses selection falls back to a plain white ColorDrawable.
		assertEquals(Color.WHITE, ((ColorDrawable) tabs.getChildAt(0).getBackground()).getColor());

		tabs.getChildTabViewAt(3).performClick();
		// idle lets the tab change reach the pager.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, pager.getCurrentItem());
		// Each tab position has its own colour when selected: page 3 is red, page 1 green.
		assertEquals(R.drawable.kubik_red, res(tabs.getChildAt(3).getBackground()));
		assertEquals(Color.WHITE, ((ColorDrawable) tabs.getChildAt(1).getBackground()).getColor());
	}

	private static void swipeLeft(View view) {
		long down = SystemClock.uptimeMillis();
		// Unlike the swipe in QuizTest, the event times are made up, 10 ms apart, and the looper
		// does not run between moves. The drag still covers 80% of the width; for example, with
		// width 1000 it goes from 900 to 100.
		float y = view.getHeight() / 2f;
		float x = view.getWidth() * 0.9f;
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 8; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x - i * view.getWidth() * 0.1f, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 90, MotionEvent.ACTION_UP, x - view.getWidth() * 0.8f, y, 0));
		// One second of looper time lets the page scroll settle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void chartShowsTodayAndTheLastResults() {
		// A first result: today's result, and a line in place of earlier ones.
		ResultActivity first = show(AppItem.CONTRAST_SENSITIVITY, extras("left_eye_result", 50, "right_eye_result", 60));
		// The first row pair gives the headings, then today's result.
		assertEquals(asList("History", "Today", "50%  / 60% "), chart(first));
		ListView results = first.findViewById(R.id.listRight);
		// With no earlier result, the first list entry shows the result_line2 image.
		assertEquals(R.drawable.result_line2, res(results.getChildAt(0).findViewById(R.id.listImageVIew).getBackground()));

		// Later results: today's, then the earlier ones with how long ago they were.
		seed(AppItem.VISUAL_ACUITY, "50%  / 50% ", 10 * 86400);
		// The contrast row saved above belongs to another item and is not part of this chart.
		seed(AppItem.VISUAL_ACUITY, "60%  / 60% ", 3 * 86400);
		ResultActivity later = show(AppItem.VISUAL_ACUITY, extras("left_eye_result", 0.8f, "right_eye_result", 0.8f));
		// 3 days is shown in days, while 10 days is shown as 1 week, so whole weeks are counted
		// down. Ages come before the results because texts reads the chart in layout order.
		assertEquals(asList("History", "Today", "80%  / 80% ",
				"3 " + app.getString(R.string.days_ago), "1 " + app.getString(R.string.weeks_ago),
				"60%  / 60% ", "50%  / 50% "), chart(later));
	}

	private static List<String> chart(Activity activity) {
		// The grandparent of listLeft holds the whole chart, headings and both lists, and texts
		// reads it in layout order.
		return Host.texts((View) activity.findViewById(R.id.listLeft).getParent().getParent());
	}

	@Test
	public void exploreOpensTheCompanionAppOrItsStorePage() {
		ResultActivity activity = show(AppItem.VISUAL_ACUITY, extras("left_eye_result", 0.8f, "right_eye_result", 0.8f));
		activity.findViewById(R.id.explore_layout).performClick();
		// Without the companion package installed, the click sends a VIEW intent for its store
		// page and the screen closes.
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString(), store.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.dalbenex.eyecareplus&"));
		assertTrue(activity.isFinishing());

		PackageInfo companion = new PackageInfo();
		companion.packageName = "com.dalbenex.eyecareplus";
		// Once the package manager knows the companion package, the click opens it through its own
		// eyecareplus scheme instead.
		shadowOf(app.getPackageManager()).installPackage(companion);
		activity = show(AppItem.VISUAL_ACUITY, extras("left_eye_result", 0.8f, "right_eye_result", 0.8f));
		activity.findViewById(R.id.explore_layout).performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("eyecareplus://app/"));
	}

	@Test
	public void selectedTabSurvivesRecreation() {
		ActivityController<ResultActivity> controller = open(AppItem.VISUAL_ACUITY, extras("left_eye_result", 0.8f, "right_eye_result", 0.8f));
		((TabHost) controller.get().findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		ResultActivity activity = controller.get();
		TabHost tabHost = activity.findViewById(android.R.id.tabhost);
		// The tab comes back by its tag, and the pager follows it to page 2.
		assertEquals("Tab3", tabHost.getCurrentTabTag());
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
		// The restored tab keeps its selected colour, blue for page 2.
		assertEquals(R.drawable.kubik_blue, res(tabHost.getTabWidget().getChildAt(2).getBackground()));
	}

	@Test
	public void nextOpensAnUntakenTestAndFinishCloses() {
		// Every test but one has history: Next opens the hint screen of that one.
		for (AppItem item : AppItem.values()) {
			// Every TEST item except CATARACT_QUIZ gets a row from 60 s ago; items of other types
			// keep no history.
			if (item.getType() == AppItem.Type.TEST && item != AppItem.CATARACT_QUIZ) seed(item, "x", 60);
		}
		ResultActivity activity = show(AppItem.VISUAL_ACUITY, extras("left_eye_result", 0.8f, "right_eye_result", 0.8f));
		activity.findViewById(R.id.resultNext).performClick();
		Intent hint = shadowOf(activity).getNextStartedActivity();
		assertEquals(HintStartActivity.class.getName(), hint.getComponent().getClassName());
		// The only test without history is the one offered next.
		assertEquals(AppItem.CATARACT_QUIZ, hint.getSerializableExtra("appItem"));
		assertTrue(activity.isFinishing());

		// Now every test has history: any test but the current one.
		seed(AppItem.CATARACT_QUIZ, "x", 60);
		activity = show(AppItem.GLASSES_CHECKER, extras("glassesAnswerCounter", 0));
		java.util.Set<AppItem> picked = new java.util.HashSet<>();
		// The pick varies from click to click, so over 100 clicks more than one item should
		// appear, and the current item never.
		for (int i = 0; i < 100; i++) {
			activity.findViewById(R.id.resultNext).performClick();
			// Each click's intent is popped, so every turn reads its own click.
			picked.add((AppItem) shadowOf(activity).getNextStartedActivity().getSerializableExtra("appItem"));
		}
		assertTrue(picked.toString(), picked.size() > 1 && !picked.contains(AppItem.GLASSES_CHECKER));
		// Next only ever offers items of type TEST.
		for (AppItem item : picked) assertEquals(AppItem.Type.TEST, item.getType());

		activity = show(AppItem.VISUAL_ACUITY, extras("left_eye_result", 0.8f, "right_eye_result", 0.8f));
		activity.findViewById(R.id.resultFinish).performClick();
		assertTrue(activity.isFinishing());
		// Finish closes the screen and starts nothing.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}
}
