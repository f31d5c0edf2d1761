/*
 * Robolectric runs of the colour blindness plates and the colour arrangement test, each from its
 * start page through the answers to the result and a new history row. runBlindness reads each
 * plate's answer from the app's JSON asset, keyed by drawable id, and taps the button whose text
 * does or does not match it. runArrangement works out the colour each scored cell should hold from
 * a fresh ColorTileAdapter, moves tiles there with simulated drags, and counts the right and wrong
 * marks before opening the verdict. start seeds a history row and presses Start; next opens each
 * screen the current one started and ends the current one when it has finished.
 */
package com.dalbenex.eyetests;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalbenex.eyetests.activity.testtraining.HintStartActivity;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.History;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.intent.HintIntentFactory;
import com.dalbenex.eyetests.test.huetest.ColorTileAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColourTest {

	/** The cells a tile can be dragged to, in the order the drag walks them. */
	private static final int[] PATH = {4, 5, 6, 7, 11, 15, 14, 13, 12, 16, 20, 21, 22, 23};
	/** The scored cells that the drags can change, in position order. */
	private static final int[] SCORED = {4, 5, 6, 7, 11, 12, 13, 14, 15, 16, 20, 21, 22, 23};

	/**
	 * The application context; getString here gives the same texts the result screen shows.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Host.freshStart();
		Host.registerSounds();
	}

	@Test
	public void colourBlindnessScoresPlatesTwoToFive() throws Exception {
		// First plate wrong (not scored), the four scored plates right: no problem found.
		Activity result = runBlindness(false, true, true, true, true);
		// The first plate's answer is wrong, yet the negative text must be absent, because only
		// plates two to five are scored.
		assertFalse(texts(result).contains(app.getString(R.string.result_colorblindness_negative)));
		assertEquals(app.getString(R.string.result_not_found),
				Host.newestRow(AppItem.COLOR_BLINDNESS));

		// The next run starts again at the first plate; one scored plate wrong is enough.
		result = runBlindness(true, true, true, true, false);
		assertTrue(texts(result).contains(app.getString(R.string.result_colorblindness_negative)));
		assertEquals(app.getString(R.string.result_found),
				Host.newestRow(AppItem.COLOR_BLINDNESS));
	}

	@Test
	public void colourArrangementMarksTilesThenGivesTheVerdict() throws Exception {
		// Tiles put back in their right order: every tile marked right, normal colour vision.
		Activity result = runArrangement(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14}, 14);
		assertTrue(texts(result).contains(app.getString(R.string.test_normal)));
		assertTrue(texts(result).contains(app.getString(R.string.good_job)));
		assertEquals(app.getString(R.string.test_normal_vision),
				Host.newestRow(AppItem.COLOR_ARRANGEMENT));

		// Tiles zig-zagging across the hue circle (two of them still in place): a strong red defect.
		result = runArrangement(new int[]{1, 14, 2, 13, 3, 12, 4, 11, 5, 10, 6, 9, 7, 8}, 2);
		assertTrue(texts(result).contains(app.getString(R.string.test_color_arrangement_answer_strong_red)));
		assertTrue(texts(result).contains(app.getString(R.string.bad_result)));
		assertEquals(app.getString(R.string.test_red_strong),
				Host.newestRow(AppItem.COLOR_ARRANGEMENT));
	}

	@Test
	public void colourArrangementDefectFollowsTheHueAngleAndTheScoreBands() throws Exception {
		// The second half of the circle reversed: the hue axis lies below -65 degrees, a low score.
		Activity result = runArrangement(new int[]{1, 2, 3, 4, 5, 6, 7, 14, 13, 12, 11, 10, 9, 8}, 8);
		assertTrue(texts(result).contains(app.getString(R.string.test_color_arrangement_answer_slight_blue)));
		assertEquals(app.getString(R.string.test_blue_slight),
				Host.newestRow(AppItem.COLOR_ARRANGEMENT));

		// Between the red and blue angles it is green; a confusion index of 3.15 is moderate.
		result = runArrangement(new int[]{2, 6, 10, 8, 11, 7, 9, 13, 14, 4, 3, 5, 12, 1}, 0);
		assertTrue(texts(result).contains(app.getString(R.string.test_color_arrangement_answer_moderate_green)));
		assertEquals(app.getString(R.string.test_green_moderate),
				Host.newestRow(AppItem.COLOR_ARRANGEMENT));
	}

	/** Takes the test from its start page, answering each plate right or wrong; returns the result screen. */
	private Activity runBlindness(boolean... right) throws Exception {
		// The answers are loaded before the start page opens, so a plate whose drawable is missing
		// from the map fails at once.
		Map<Integer, String> answers = plateAnswers();
		ActivityController<? extends Activity> screen = start(AppItem.COLOR_BLINDNESS);
		// Counted after start seeds its row, so the seed is not taken for the run's own row.
		int rows = rows();
		for (int plate = 0; plate < 5; plate++) {
			View layout = screen.get().findViewById(R.id.testBlindnesLayout);
			ImageView image = (ImageView) screen.get().findViewById(R.id.testImage);
			// The plate is identified by the resource its background drawable was made from, then
			// looked up in the asset's answers.
			String answer = answers.get(shadowOf(image.getBackground()).getCreatedFromResId());
			assertNotNull(answer);
			// Plate index 1 is swiped away; the other plates are left for 5000 ms so they move on
			// by themselves.
			if (plate == 1) {
				swipeLeft(layout);
			} else {
				idle(5000);
			}
			screen = next(screen);
			Button pick = null;
			for (Button button : buttons(screen.get().getWindow().getDecorView())) {
				// The first shown button whose text matches the answer is picked when right, and
				// the first that does not match when wrong.
				if (pick == null && button.getText().toString().equals(answer) == right[plate]) {
					pick = button;
				}
			}
			pick.performClick();
			// The 500 ms lets the click's delayed work start the next screen before next reads it.
			idle(500);
			screen = next(screen);
		}
		// rows() counts every item's rows, which is correct only because nothing else saves during
		// the run.
		assertEquals(rows + 1, rows());
		return screen.get();
	}

	/**
	 * Takes the test from its start page, drags the tiles so the scored cells hold the given
	 * places of the right order, checks that `right` tiles are marked right, then opens the result.
	 */
	private Activity runArrangement(int[] places, int right) throws Exception {
		ActivityController<? extends Activity> screen = start(AppItem.COLOR_ARRANGEMENT);
		int rows = rows();
		GridView grid = (GridView) screen.get().findViewById(R.id.gridview);
		// A fresh adapter gives the tiles' colours in the unshuffled order, which the wanted
		// colours are taken from.
		ColorTileAdapter inOrder = new ColorTileAdapter(app);
		Map<Integer, Integer> wanted = new HashMap<>();
		for (int i = 0; i < SCORED.length; i++) {
			wanted.put(SCORED[i], colour(inOrder.getView(SCORED[places[i] - 1], null, grid)));
		}
		for (int cell : PATH) {
			int from = 0;
			// The first child with the wanted colour is found by a search from cell 0. Earlier
			// PATH cells already hold their wanted colours, so only distinct colours make this
			// pick the right tile.
			while (colour(grid.getChildAt(from)) != wanted.get(cell)) {
				from++;
			}
			// A tile already in its cell is not dragged.
			if (from != cell) {
				drag(grid, from, cell);
			}
		}
		Button check = (Button) screen.get().findViewById(R.id.checkanswer);
		// The first press of the check button marks every scored cell; the second press, later,
		// opens the result.
		check.performClick();
		idle(0);
		int correct = 0;
		for (int cell : SCORED) {
			// Each mark is known by the drawable its background was made from: the checkcorrect
			// drawable or the checkwrong drawable, and nothing else.
			int mark = shadowOf(grid.getChildAt(cell).findViewById(R.id.colorTile).getBackground()).getCreatedFromResId();
			assertTrue(mark == R.drawable.checkcorrect || mark == R.drawable.checkwrong);
			correct += mark == R.drawable.checkcorrect ? 1 : 0;
		}
		assertEquals(right, correct);
		check.performClick();
		screen = next(screen);
		assertEquals(rows + 1, rows());
		return screen.get();
	}

	/** Touches a cell, which starts the drag, and hands the window the events of a drop on another cell. */
	private void drag(GridView grid, int from, int to) {
		// Drag events go through the root view's ViewRootImpl, the way the window delivers them to
		// every view in the tree.
		View root = grid.getRootView();
		float[] cell = centre(grid.getChildAt(from));
		float[] target = centre(grid.getChildAt(to));
		long now = SystemClock.uptimeMillis();
		// The touch down alone must start the drag, which the 50 ms vibration confirms.
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cell[0], cell[1], 0));
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		// The clip data the drag was started with is reused in the drop event, so the grid
		// receives what it packed itself.
		ClipData clip = ShadowWindowManagerGlobal.getLastDragClipData();
		root.getViewRootImpl().dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED)
				.setX(cell[0]).setY(cell[1]).setClipDescription(clip.getDescription()).build());
		root.getViewRootImpl().dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
				.setX(target[0]).setY(target[1]).setClipDescription(clip.getDescription()).setClipData(clip).build());
		// DRAG_ENDED with a true result ends the drag as a successful drop; idling then lets the
		// grid redraw before the next colour search.
		root.getViewRootImpl().dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED)
				.setClipDescription(clip.getDescription()).setResult(true).build());
		idle(0);
	}

	private static float[] centre(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Window coordinates of the view's centre, which match the root view's touch and drag
		// coordinates.
		return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
	}

	/** Seeds a history row, opens the item's start page and presses Start. */
	private ActivityController<? extends Activity> start(AppItem item) throws Exception {
		// A row is seeded on every start, not only the first, so Start always finds history for
		// the item.
		History earlier = new History();
		earlier.setItem(item);
		earlier.setResult("earlier");
		HistoryService.getInstance().saveHistory(earlier);
		ActivityController<HintStartActivity> hint = Robolectric.buildActivity(HintStartActivity.class,
				HintIntentFactory.getInstance().createIntent(item)).setup();
		// If a warning dialog is showing after setup, it is dismissed with its OK button before
		// Start is pressed.
		Dialog warning = ShadowDialog.getLatestDialog();
		if (warning != null && warning.isShowing()) {
			warning.findViewById(R.id.okbButton).performClick();
		}
		hint.get().findViewById(R.id.hintStartButton).performClick();
		return next(hint);
	}

	/** Opens the screen the current one started, and ends the current one when it finished itself. */
	private static ActivityController<? extends Activity> next(ActivityController<? extends Activity> current)
			throws Exception {
		// The started intent is consumed here, so the same screen is not opened twice.
		Intent intent = shadowOf(current.get()).getNextStartedActivity();
		assertNotNull(intent);
		ActivityController<? extends Activity> started = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		idle(0);
		if (current.get().isFinishing()) {
			// The current screen is ended only when it called finish; otherwise it stays alive as
			// a back-stack screen would.
			current.pause().stop().destroy();
		}
		return started;
	}

	private static void swipeLeft(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 180, 200, 0));
		// The finger moves from x 300 through 180 to 40 at y 200 within 100 ms, a 260 px swipe to
		// the left.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 40, 200, 0));
	}

	private static void idle(long millis) {
		// The looper clock is advanced by the given time, running everything due by then; 0 runs
		// only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The answer of each plate, by the drawable the asset names for it. */
	private Map<Integer, String> plateAnswers() throws Exception {
		InputStream in = app.getAssets().open("questions_color_blindness.json");
		// The "\A" delimiter matches only at the start of the input, so next() returns the whole
		// asset as one string.
		JSONArray plates = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("questions");
		Map<Integer, String> answers = new HashMap<>();
		for (int i = 0; i < plates.length(); i++) {
			JSONObject plate = plates.getJSONObject(i);
			// getIdentifier returns 0 for a name it cannot resolve; such plates all land under key
			// 0, and no plate drawable has that id.
			answers.put(app.getResources().getIdentifier(plate.getString("image"), null, app.getPackageName()),
					plate.getString("answer"));
		}
		return answers;
	}

	private static int rows() {
		return HistoryService.getInstance().getRecentHistory(-1).size();
	}

	private static int colour(View tile) {
		// Tile backgrounds must be ColorDrawables; the cast fails on any other background.
		return ((ColorDrawable) tile.getBackground()).getColor();
	}

	private static List<String> texts(Activity activity) {
		return Host.texts(activity.getWindow().getDecorView());
	}

	private static List<Button> buttons(View view) {
		List<Button> found = new ArrayList<>();
		// Only buttons that are shown are collected, so hidden buttons in the layout cannot be
		// picked; the search goes depth first in child order.
		if (view instanceof Button && view.isShown()) {
			found.add((Button) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(buttons(((ViewGroup) view).getChildAt(i)));
			}
		}
		return found;
	}
}
