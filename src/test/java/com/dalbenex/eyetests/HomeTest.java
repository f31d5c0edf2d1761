/*
 * Robolectric tests that launch HomeActivity from the launch intent or from a deep link. They
 * check the workout catalogue, the status tab, the header that follows the list, the drawer, the
 * floating menu, the rating and social cards, and link handling. Before a launch, state is seeded
 * in three places: history through HistoryService, preferences through StorageService, and
 * installed packages through the shadow package manager. The lists are read by scrolling every
 * adapter position into view. The field home holds the last activity started, and most helpers
 * read from it, so startHome must run first. frames advances the main looper in 16 ms steps and
 * draws the decor view at each step, so work that moves forward during drawing runs too.
 */
package com.dalbenex.eyetests;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalbenex.eyetests.activity.AboutActivity;
import com.dalbenex.eyetests.activity.SettingsActivity;
import com.dalbenex.eyetests.activity.testtraining.HintStartActivity;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.History;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.floatingbutton.FloatingActionMenu;
import com.dalbenex.eyetests.social.feedback.FeedbackActivity;
import com.dalbenex.eyetests.tabs.HomeActivity;
import com.dalbenex.eyetests.tabs.history.WorkoutHistoryFragment;
import com.google.android.gms.common.internal.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen as the launcher opens it: catalogue, history tab, header, drawer, floating menu,
 * cards and deep links.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Replaced on every startHome call. Intents are read back from whichever activity is held
	 * here, so a second launch in one test hides the first activity's intents.
	 */
	private Activity home;

	@Before
	public void setUp() {
		// Every test starts from a first launch with no history; those that need other state seed
		// it before calling startHome.
		Host.freshStart();
		Host.registerSounds();
	}

	@Test
	public void firstStartShowsTheGuideAndEveryTestWithItsDescription() {
		startHome();
		List<String> texts = listTexts(workoutList());
		// On a first start, the guide card comes first and neither the promotion card nor a result
		// appears.
		assertEquals(home.getString(R.string.workout_guide_card_intro_workout_title), texts.get(0));
		assertTrue(texts.contains(home.getString(R.string.most_popular_tests)));
		assertTrue(texts.contains(home.getString(R.string.check_your_knowledge)));
		for (AppItem item : AppItem.values()) {
			if (item.getType() == AppItem.Type.TEST) {
				// Titles and descriptions are looked up by resource name: VISUAL_ACUITY gives
				// test_visual_acuity_title, and its description must be the very next text.
				int title = texts.indexOf(string("test_" + item.name().toLowerCase() + "_title"));
				assertTrue(item.name(), title > texts.indexOf(home.getString(R.string.most_popular_tests)));
				assertEquals(string("test_" + item.name().toLowerCase() + "_desc"), texts.get(title + 1));
			}
		}
		assertFalse(texts.contains(home.getString(R.string.eyecareplusrecommenddesc)));
		// The first launch clears the first-start flag.
		assertFalse(StorageService.getInstance().getUserPreferences().isFirstStart());

		// The test relies on adapter position 3 being the acuity card.
		holder(workoutList(), 3).itemView.performClick();
		Intent hint = shadowOf(home).getNextStartedActivity();
		assertEquals(HintStartActivity.class.getName(), hint.getComponent().getClassName());
		assertEquals(AppItem.VISUAL_ACUITY, hint.getSerializableExtra("appItem"));
	}

	@Test
	public void withHistoryTheCatalogueShowsPromoRateCardAndLastResult() {
		// Time 0 is used only because its value plays no part here; what matters is that the
		// record exists.
		save(AppItem.ASTIGMATISM, "found", 0);
		startHome();
		List<String> texts = listTexts(workoutList());
		// With history, the promotion card comes second and the rating card third, the guide is
		// gone, and the saved result follows its item's title.
		assertEquals(home.getString(R.string.eyecareplusrecommenddesc), texts.get(1));
		assertEquals(home.getString(R.string.drawer_item_rate), texts.get(2));
		assertFalse(texts.contains(home.getString(R.string.workout_guide_card_intro_workout_title)));
		assertEquals("found", texts.get(texts.indexOf(home.getString(R.string.test_astigmatism_title)) + 1));
	}

	@Test
	public void promotionStateAndCompanionAppPickTheCards() {
		save(AppItem.VISUAL_ACUITY, "80%", 0);
		// Installing this package together with promotion state 2 drops the promotion card and
		// puts the social card second.
		installPackage("com.dalbenex.eyecareplus");
		promotionState(2);
		startHome();
		List<String> texts = listTexts(workoutList());
		assertFalse(texts.contains(home.getString(R.string.eyecareplusrecommenddesc)));
		assertEquals(home.getString(R.string.social_tw_social_card_text), texts.get(1));

		// State 4 shows no card above the catalogue, so its header comes first.
		promotionState(4);
		startHome();
		assertEquals(home.getString(R.string.most_popular_tests), listTexts(workoutList()).get(0));
	}

	@Test
	public void statusTabListsRecentTestsAndOpensTheirHints() {
		// Times are seconds since the epoch, narrowed to int. The record 3 days old reads "3 days
		// ago" and the one 14 days old reads "2 weeks ago". The social-network record is not
		// listed, so the header counts 2.
		long now = System.currentTimeMillis() / 1000;
		save(AppItem.VISUAL_ACUITY, "80%  / 90% ", (int) (now - 3 * 24 * 3600));
		save(AppItem.FACEBOOK, "like", (int) (now - 3600));
		save(AppItem.ASTIGMATISM, "result_found", (int) (now - 14 * 24 * 3600));
		startHome();
		clickText(home.getString(R.string.tab_status));
		RecyclerView history = historyList();
		assertEquals(Arrays.asList(home.getString(R.string.recent, 2),
				home.getString(R.string.test_visual_acuity_title), "80%  / 90%  / 3 " + home.getString(R.string.days_ago),
				home.getString(R.string.test_astigmatism_title), "result_found / 2 " + home.getString(R.string.weeks_ago)),
				listTexts(history));

		// The test relies on position 3 of the history list being the astigmatism entry.
		holder(history, 3).itemView.performClick();
		Intent hint = shadowOf(home).getNextStartedActivity();
		assertEquals(HintStartActivity.class.getName(), hint.getComponent().getClassName());
		assertEquals(AppItem.ASTIGMATISM, hint.getSerializableExtra("appItem"));
	}

	@Test
	public void statusTabWithoutHistorySaysSo() {
		// The CURRENT_TAB extra, set to 1, opens the status tab at launch.
		startHome(new Intent(Intent.ACTION_MAIN).putExtra("CURRENT_TAB", 1));
		assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(Arrays.asList(home.getString(R.string.no_history)), listTexts(historyList()));
	}

	@Test
	public void draggingTheListMovesTheHeaderAndBringsTheOtherTabInLine() {
		// Eight records, with times 1000 to 1007, make the catalogue long enough to scroll.
		for (int i = 0; i < 8; i++) {
			save(AppItem.VISUAL_ACUITY, i + "0%", 1000 + i);
		}
		startHome();
		View header = home.findViewById(R.id.header);
		int toolbar = home.findViewById(R.id.toolbar).getHeight();
		RecyclerView list = workoutList();

		// A 30 px drag moves the header by exactly minus the scroll offset, and lifting the finger
		// returns it to 0.
		MotionEvent finger = drag(list, 30);
		assertTrue(list.computeVerticalScrollOffset() > 0);
		assertEquals(-list.computeVerticalScrollOffset(), header.getTranslationY(), 0.5f);
		lift(list, finger);
		assertEquals(0f, header.getTranslationY(), 0f);

		// A 200 px drag stops the header at minus the toolbar height, and it stays there after
		// lifting. The history list is then scrolled by the toolbar height, so both tabs line up
		// under the header.
		finger = drag(list, 200);
		assertEquals(-toolbar, header.getTranslationY(), 0f);
		lift(list, finger);
		assertEquals(-toolbar, header.getTranslationY(), 0f);
		assertEquals(toolbar, historyList().computeVerticalScrollOffset());

		// Dragging back down brings the header back to 0 and returns the history list to 0.
		lift(list, drag(list, -60));
		assertEquals(0f, header.getTranslationY(), 0f);
		assertEquals(0, historyList().computeVerticalScrollOffset());
	}

	@Test
	@Config(qualifiers = "h1000dp")
	public void drawerItemsOpenTheirScreensAndTheCompanionApps() {
		startHome();
		openDrawer();
		ListView items = drawerList();
		// Row 0 is the account header with its background image, so titles are collected from row
		// 1 on.
		assertTrue(((ImageView) items.getChildAt(0).findViewById(R.id.account_header_drawer_background)).getDrawable() != null);
		List<String> titles = new ArrayList<>();
		for (int i = 1; i < items.getChildCount(); i++) {
			titles.addAll(Host.texts(items.getChildAt(i)));
		}
		assertEquals(Arrays.asList("Feedback", "Rate us", "Settings", "About",
				"Eye Care Plus", "Mind Games", "Meditation", "Screen Filter"), titles);

		assertEquals(FeedbackActivity.class.getName(), clickDrawerItem(1).getComponent().getClassName());
		assertEquals("market://details?id=com.dalbenex.eyetests", clickDrawerItem(2).getDataString());
		assertEquals(SettingsActivity.class.getName(), clickDrawerItem(3).getComponent().getClassName());
		assertEquals(AboutActivity.class.getName(), clickDrawerItem(4).getComponent().getClassName());
		String[] apps = {"eyecareplus", "mindgames", "meditation", "screenfilter"};
		// Each of the four apps is checked twice. Without its package, the drawer item opens a
		// store web link with a utm_source parameter; once the package is installed, it opens the
		// app's own scheme link.
		for (int i = 0; i < apps.length; i++) {
			assertTrue(clickDrawerItem(6 + i).getDataString().startsWith(
					"https://play.google.com/store/apps/details?id=com.dalbenex." + apps[i] + "&utm_source="));
			installPackage("com.dalbenex." + apps[i]);
			assertTrue(clickDrawerItem(6 + i).getDataString().startsWith(apps[i] + "://app/"));
		}
	}

	@Test
	public void floatingMenuShowsAfterADelayTogglesItsIconAndSharesRatesAndSendsFeedback() {
		startHome();
		FloatingActionMenu menu = (FloatingActionMenu) home.findViewById(R.id.fabMenu);
		// The menu icon is hidden at launch and appears once 400 ms of frames have passed.
		assertFalse(menu.getMenuIconView().isShown());
		frames(400);
		assertTrue(menu.getMenuIconView().isShown());

		openMenu(menu);
		assertTrue(home.findViewById(R.id.fabShare).isShown());
		// An open menu shows the close icon. Once feedback has been sent and 400 ms have passed,
		// the menu has closed and shows the plus icon again.
		assertEquals(R.drawable.ic_close, shadowOf(menu.getMenuIconView().getDrawable()).getCreatedFromResId());
		home.findViewById(R.id.fabShare).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		// Sharing wraps an ACTION_SEND whose text is the app's store page in a chooser.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.dalbenex.eyetests",
				share.getStringExtra(Intent.EXTRA_TEXT));

		home.findViewById(R.id.fabRate).performClick();
		assertEquals("market://details?id=com.dalbenex.eyetests", shadowOf(home).getNextStartedActivity().getDataString());

		home.findViewById(R.id.fabFeedback).performClick();
		assertEquals(FeedbackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		frames(400);
		assertFalse(menu.isOpened());
		assertEquals(R.drawable.ic_plus, shadowOf(menu.getMenuIconView().getDrawable()).getCreatedFromResId());
	}

	@Test
	public void rateFallsBackToTheWebStoreWhenNoAppTakesTheMarketLink() {
		startHome();
		// With checkActivities on, a start whose intent no activity resolves throws. Only the web
		// intent is given a resolver, so the market link fails and rating falls back to the web
		// link.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.dalbenex.eyetests"));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		frames(400);
		openMenu((FloatingActionMenu) home.findViewById(R.id.fabMenu));
		home.findViewById(R.id.fabRate).performClick();
		assertEquals(web.getDataString(), shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void backClosesTheDrawerThenTheMenuThenTheScreen() {
		startHome();
		frames(400);
		FloatingActionMenu menu = (FloatingActionMenu) home.findViewById(R.id.fabMenu);
		openMenu(menu);
		// The menu is opened before the drawer so that both are open when back is pressed.
		openDrawer();
		DrawerLayout drawer = Host.find(home.getWindow().getDecorView(), DrawerLayout.class);
		assertTrue(drawer.isDrawerOpen(Gravity.START));

		// Back closes these in order: first the drawer, then the menu, and only the third press
		// finishes the screen.
		home.onBackPressed();
		frames(500);
		assertFalse(drawer.isDrawerOpen(Gravity.START));
		assertTrue(menu.isOpened());
		home.onBackPressed();
		frames(400);
		assertFalse(menu.isOpened());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void ratingCardCountsEachChangeAndSendsHighRatingsToTheStore() {
		save(AppItem.VISUAL_ACUITY, "80%", 0);
		startHome();
		// With one history record, adapter position 2 holds the rating card.
		RatingBar bar = (RatingBar) holder(workoutList(), 2).itemView.findViewById(R.id.rateBar);
		// Five stars sends the user to the store and four sends them to feedback. Each rating
		// change raises the promotion state by one, 1 then 2.
		tapStar(bar, 5);
		assertEquals("market://details?id=com.dalbenex.eyetests", shadowOf(home).getNextStartedActivity().getDataString());
		assertEquals(1, StorageService.getInstance().getUserPreferences().getSocialPromotionState());
		tapStar(bar, 4);
		assertEquals(FeedbackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, StorageService.getInstance().getUserPreferences().getSocialPromotionState());
	}

	@Test
	public void socialCardOpensEachNetworkRecordsItAndMovesOn() {
		save(AppItem.VISUAL_ACUITY, "80%", 1000);
		// State 1 shows the social card, and each tap on it opens the next network.
		promotionState(1);
		String[] expected = {"https://www.facebook.com/examplepage?fref=ts", "twitter://user?user_id=1234567890",
				"https://plus.google.com/100000000000000000000"};
		// The second network's app is installed, so its app link is expected. The third link is
		// made to resolve to a named package, so that link, tied to the package, is expected.
		installPackage("com.twitter.android");
		Intent plus = new Intent(Intent.ACTION_VIEW, Uri.parse(expected[2])).setPackage("com.google.android.apps.plus");
		ResolveInfo plusApp = new ResolveInfo();
		plusApp.activityInfo = new ActivityInfo();
		plusApp.activityInfo.packageName = "com.google.android.apps.plus";
		plusApp.activityInfo.name = "Plus";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(plus, plusApp);
		AppItem[] networks = {AppItem.FACEBOOK, AppItem.TWITTER, AppItem.GOOGLE_PLUS};
		// Each round relaunches home, taps the social card at position 2, and checks three things:
		// the link, the state moving from i + 1 to i + 2, and a history record for that network.
		for (int i = 0; i < 3; i++) {
			startHome();
			holder(workoutList(), 2).itemView.findViewById(R.id.socialCardLayout).performClick();
			assertEquals(expected[i], shadowOf(home).getNextStartedActivity().getDataString());
			assertEquals(i + 2, StorageService.getInstance().getUserPreferences().getSocialPromotionState());
			assertTrue(HistoryService.getInstance().hasHistory(networks[i]));
		}
		// After the third network, no card is left, so the catalogue header sits at index 2.
		startHome();
		assertEquals(home.getString(R.string.most_popular_tests), listTexts(workoutList()).get(2));
	}

	@Test
	public void gotItRecordsTheGuideAndRebuildsTheListWithoutIt() {
		startHome();
		// Tapping "Got it" records the guide as introduced. After the rebuild the catalogue header
		// is first.
		clickText("Got it");
		frames(400);
		assertTrue(StorageService.getInstance().getUserPreferences().isWorkoutIntroduced());
		assertEquals(home.getString(R.string.most_popular_tests), listTexts(workoutList()).get(0));
	}

	@Test
	public void deepLinkToATestOpensItsHintScreenOverHome() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("eyetests://app/test/visual_acuity"));
		// The link resolves to HomeActivity through the manifest.
		assertEquals(HomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(link, 0).activityInfo.name);
		startHome(link);
		Intent hint = shadowOf(home).getNextStartedActivity();
		assertEquals(HintStartActivity.class.getName(), hint.getComponent().getClassName());
		assertEquals(AppItem.VISUAL_ACUITY, hint.getSerializableExtra("appItem"));
		// Home opens the linked test's start page on top of itself and stays open.
		assertFalse(home.isFinishing());

		// A link with no test path starts nothing and shows the catalogue.
		startHome(new Intent(Intent.ACTION_VIEW, Uri.parse("eyetests://app/")));
		assertNull(shadowOf(home).getNextStartedActivity());
		assertTrue(listTexts(workoutList()).contains(home.getString(R.string.test_visual_acuity_title)));
	}

	// Helpers ------------------------------------------------------------------------------

	private void startHome() {
		// Uses the launch intent the package manager reports, the one a launcher would send.
		startHome(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
	}

	private void startHome(Intent intent) {
		// setup() takes the activity through create, start and resume, and idling runs the work
		// posted during those steps.
		home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private RecyclerView workoutList() {
		return (RecyclerView) home.findViewById(R.id.scroll);
	}

	private RecyclerView historyList() {
		// The history fragment's list has the same R.id.scroll as the catalogue, and
		// home.findViewById returns the catalogue. The list is therefore looked up through the
		// fragment's own view. The result is null until the fragment exists.
		for (Fragment page : ((HomeActivity) home).getSupportFragmentManager().getFragments()) {
			if (page instanceof WorkoutHistoryFragment) {
				return (RecyclerView) page.getView().findViewById(R.id.scroll);
			}
		}
		return null;
	}

	/** Taps the shown view with this text. */
	private void clickText(String text) {
		ArrayList<View> found = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches substrings without regard to case, so views are also
		// filtered by visibility and exact text.
		home.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
				view.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no view shows " + text);
	}

	/** A finger taps the rating bar on the given star. */
	private static void tapStar(View bar, int star) {
		// Aims at the centre of the chosen star within the padded width. With 10 px left padding
		// and 200 px of content, star 5 lands at 10 + 200 × 4.5 / 5 = 190.
		float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (star - 0.5f) / 5;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the menu's own button, the one after the three action buttons. */
	private void openMenu(FloatingActionMenu menu) {
		// Index 3 is the menu's own button, placed after the three action buttons.
		menu.getChildAt(3).performClick();
		frames(400);
		assertTrue(menu.isOpened());
	}

	/** Taps the toolbar's drawer button and lets the drawer slide open. */
	private void openDrawer() {
		Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			// The navigation button is the toolbar's ImageButton child, and every such child is
			// clicked.
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
		frames(500);
	}

	private ListView drawerList() {
		return Host.find(home.getWindow().getDecorView(), ListView.class);
	}

	/** Taps the drawer row at the list position and returns what it started. */
	private Intent clickDrawerItem(int position) {
		ListView items = drawerList();
		// Positions count the header row as 0, so position 1 is the first titled item.
		items.performItemClick(items.getChildAt(position), position, items.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(home).getNextStartedActivity();
	}

	/** The card at the adapter position, scrolled into view as a user would. */
	private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
		// A holder only exists while its card is laid out, so the card is scrolled into view
		// first. The method returns null if the card is still not bound.
		list.scrollToPosition(position);
		shadowOf(Looper.getMainLooper()).idle();
		return list.findViewHolderForAdapterPosition(position);
	}

	/** The texts of every card of the list, top to bottom; every test card shows its icon. */
	private static List<String> listTexts(RecyclerView list) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			View card = holder(list, i).itemView;
			texts.addAll(Host.texts(card));
			View icon = card.findViewById(R.id.workoutRecommendedImage);
			assertTrue(icon == null || ((ImageView) icon).getDrawable() != null);
		}
		// Scrolls back to the top so later holder calls and drags start from the first card.
		list.scrollToPosition(0);
		shadowOf(Looper.getMainLooper()).idle();
		return texts;
	}

	private String string(String name) {
		// Looks a string up by its name. A name that does not exist gives identifier 0, and
		// getString then throws.
		return home.getString(home.getResources().getIdentifier(name, "string", home.getPackageName()));
	}

	private static void save(AppItem item, String result, int time) {
		History history = new History();
		history.setItem(item);
		history.setResult(result);
		// Times are seconds since the epoch, the scale the status tab ages its records by.
		history.setTime(time);
		HistoryService.getInstance().saveHistory(history);
	}

	private static void promotionState(int state) {
		// Reads the stored preferences, changes one value and saves them back, so the next launch
		// sees the new state.
		UserPreferences profile = StorageService.getInstance().getUserPreferences();
		profile.setSocialPromotionState(state);
		StorageService.getInstance().saveUserPreferences(profile);
	}

	private static void installPackage(String name) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		// A bare PackageInfo is enough for the package manager to report the package as installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** A finger on the middle of the view moves up by dy in ten steps and stays; returns its last move. */
	private static MotionEvent drag(View view, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		MotionEvent event = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		view.dispatchTouchEvent(event);
		for (int i = 1; i <= 10; i++) {
			// y falls by dy/10 at each step. For dy = 30 the finger reaches y − 3, y − 6 … y − 30
			// by 200 ms. No UP is sent, so the finger stays down until lift.
			event = MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y - dy * i / 10, 0);
			view.dispatchTouchEvent(event);
		}
		return event;
	}

	/** The finger lifts after a pause, so nothing flings, and the header settles. */
	private void lift(View view, MotionEvent last) {
		// Lifting 500 ms after the last move, at the same point, leaves no speed for a fling.
		view.dispatchTouchEvent(MotionEvent.obtain(last.getDownTime(), last.getEventTime() + 500,
				MotionEvent.ACTION_UP, last.getX(), last.getY(), 0));
		frames(300);
	}

	/** Time passes frame by frame, and each frame is drawn, as on a phone. */
	private void frames(long millis) {
		View decor = home.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		// Steps of 16 ms, so 400 ms gives 25 idles, each followed by a draw into a bitmap the size
		// of the decor view.
		for (long t = 0; t < millis; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			decor.draw(canvas);
		}
	}
}
