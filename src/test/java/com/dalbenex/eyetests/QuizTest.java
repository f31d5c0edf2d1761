/*
 * Robolectric tests that drive each quiz from start to finish. open walks the hint screen, the
 * hints pages when needed and LoadingActivity, waiting in real time for the network answer. tap
 * answers one pager page and advances the looper past the app's delay. finish repeats tap over
 * every page, then builds ResultActivity from the captured intent and checks the score, the saved
 * history row and a shown text. The backend base URL sits in a system property that is set once
 * per class, and tests that point it elsewhere put it back in finally.
 */
package com.dalbenex.eyetests;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbenex.eyetests.activity.testtraining.HintStartActivity;
import com.dalbenex.eyetests.activity.testtraining.ShowHintsActivity;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.AwarenessQuiz;
import com.dalbenex.eyetests.apiservice.BasicQuiz;
import com.dalbenex.eyetests.apiservice.QuizQuestion;
import com.dalbenex.eyetests.apiservice.QuizService;
import com.dalbenex.eyetests.apiservice.dao.QuizFileStore;
import com.dalbenex.eyetests.backend.LocalBackend;
import com.dalbenex.eyetests.intent.HintIntentFactory;
import com.dalbenex.eyetests.result.ResultActivity;
import com.dalbenex.eyetests.test.LoadingActivity;
import com.dalbenex.eyetests.test.quiz.QuizTestActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The risk questionnaires and awareness quizzes, from the item's hint screen through LoadingActivity
 * to the result, against the backend stand-in (stubs/backend) on a free local port.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/** What the user taps on a question: an option's text, or "True" for Yes and "False" for No. */
	private interface Answers {
		String pick(QuizQuestion question);
	}

	/**
	 * Returns the stored answer as it is. For a Yes/No question, tap compares that text with
	 * "True", ignoring case.
	 */
	private static final Answers RIGHT = q -> q.getAnswer();
	private static final Answers WRONG = q -> {
		// Yes/No questions offer the fixed pair True/False and multi questions their own options;
		// the first option that differs from the answer, ignoring case, is the wrong pick. For
		// example, an answer of "true" gives "False".
		for (String option : q.getType() == QuizQuestion.Type.bool ? Arrays.asList("True", "False") : q.getOptions()) {
			if (!option.equalsIgnoreCase(q.getAnswer())) {
				return option;
			}
		}
		// A question whose every option equals the answer has no wrong pick, so the test fails and
		// names the question.
		throw new AssertionError(q.getQuestion());
	};

	private Application app;

	@BeforeClass
	public static void startBackend() throws Exception {
		// This runs once, before any test in the class; QuizService reads the base URL under this
		// property key.
		System.setProperty(QuizService.BASE_URL, LocalBackend.start());
	}

	@Before
	public void setUp() {
		// freshStart comes first, so registerSounds and the test work with the Application after
		// its start has rerun.
		Host.freshStart();
		Host.registerSounds();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void riskQuestionnairesAreFetchedCachedAndScoredToTheirLevel() throws Exception {
		QuizFileStore files = new QuizFileStore(app);
		// Nothing is cached before the first fetch.
		assertNull(files.loadDryEyeQuiz());
		// option index = points: 12 x 1 = 12 is still low; 9 x 2 = 18 is high
		finish(AppItem.DRY_EYE_QUIZ, q -> q.getOptions().get(1), 12, R.string.low, "Low risk of dry eye.");
		// The file now holds all 12 questions, so the fetched quiz was written to the store during
		// open.
		assertEquals(12, files.loadDryEyeQuiz().getQuestions().size());
		finish(AppItem.ACCOMMODATION_QUIZ, q -> q.getOptions().get(2), 18, R.string.high, "Much focusing trouble.");
		assertEquals(9, files.loadAccommodationQuiz().getQuestions().size());
		// a right Yes adds 1, a right No nothing: 9 Yes of 12 is high
		finish(AppItem.CATARACT_QUIZ, RIGHT, 9, R.string.high, "High risk of cataract.");
		assertEquals(12, files.loadCataractsQuiz().getQuestions().size());
	}

	@Test
	public void awarenessQuizzesRevealTheRightAnswerAndMapTheScoreToTheLabel() throws Exception {
		QuizFileStore files = new QuizFileStore(app);
		// RIGHT on every question reaches the full 100; the row saves the eye_guru string, while
		// the screen is checked for the score sentence.
		finish(AppItem.GENERAL_EYE_AWARENESS_QUIZ, RIGHT, 100, R.string.eye_guru, "You scored 100 of 100.");
		assertNotNull(files.loadGeneralAwarenessQuiz());
		// a wrong multi answer scores 0 and a wrong Yes/No -10; the sum is clamped to 0
		finish(AppItem.GLAUCOMA_AWARENESS_QUIZ, WRONG, -70, 0, "Novice");
		assertNotNull(files.loadGlaucomaAwarenessQuiz());
		finish(AppItem.CATARACT_AWARENESS_QUIZ, RIGHT, 100, R.string.eye_guru, "Eye guru");
		assertNotNull(files.loadCataractsAwarenessQuiz());
		finish(AppItem.FIRST_AID_QUIZ, RIGHT, 100, R.string.test_first_aid_quiz_guru, "First aid guru");
		assertNotNull(files.loadFirstAidAwarenessQuiz());
		finish(AppItem.WATER_AWARENESS_QUIZ, RIGHT, 100, R.string.test_water_awareness_quiz_guru, "Water guru");
		assertNotNull(files.loadWaterNeedAwarenessQuiz());
		finish(AppItem.BREATHING_AWARENESS_QUIZ, RIGHT, 100, R.string.test_breathing_awareness_quiz_guru, "Breathing guru");
		assertNotNull(files.loadBreathingAwarenessQuiz());
	}

	@Test
	public void offlineOrOnAnErrorStatusTheCachedQuizOpensFromItsFile() throws Exception {
		// The first open reaches the working backend and caches the water quiz file.
		QuizTestActivity online = open(AppItem.WATER_AWARENESS_QUIZ);
		assertNotNull(online);
		String backend = System.getProperty(QuizService.BASE_URL);
		// Port 0 lets the system pick a free port. Every request gets status 500, and -1 means no
		// body follows.
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.createContext("/", exchange -> exchange.sendResponseHeaders(500, -1));
		failing.start();
		System.setProperty(QuizService.BASE_URL, "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
		try {
			// freshStart drops QuizService's instance, so the service starts over under the
			// failing URL.
			Host.freshStart();
			// The 500 answer falls back to the cached file, which still has its 10 questions.
			assertEquals(10, quizOf(open(AppItem.WATER_AWARENESS_QUIZ)).getQuestions().size());
		} finally {
			failing.stop(0);
			// Restoring the URL in finally keeps a failed assertion from leaving later tests on a
			// stopped server.
			System.setProperty(QuizService.BASE_URL, backend);
		}
		Host.freshStart();
		// Offline is set after freshStart. The shadow ConnectivityManager then reports no active
		// network, and the quiz must open from its file.
		offline();
		QuizTestActivity cached = open(AppItem.WATER_AWARENESS_QUIZ);
		assertNotNull(cached);
		assertEquals(10, quizOf(cached).getQuestions().size());
		// getScores() is keyed by score; the label under 100 shows that the cached file kept the
		// score table as well as the questions.
		assertEquals("Water guru", QuizService.getInstance().getWaterNeedAwarenessQuiz().getScores().get(100).get("label"));
	}

	@Test
	public void harmlessMistakesShowTheirMessage() throws Exception {
		// the first question skipped with a swipe, the others answered up to the last page
		QuizTestActivity quiz = open(AppItem.ACCOMMODATION_QUIZ);
		ViewPager pager = (ViewPager) quiz.findViewById(R.id.generalQuizPager);
		swipeLeft(pager);
		// The loop starts at page 1 because the swipe moved past page 0; each tap then advances
		// one page after its delay, as the assertion checks.
		for (int page = 1; page < 9; page++) {
			assertEquals(page, pager.getCurrentItem());
			tap(quiz, page, q -> q.getOptions().get(0));
		}
		// Reaching the last page with page 0 unanswered gives this toast and starts no result
		// screen.
		assertEquals(quiz.getString(R.string.test_quiz_answer_all_questions), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(quiz).getNextStartedActivity());

		// a fetch that fails, nothing cached
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty(QuizService.BASE_URL, "http://127.0.0.1:" + closed.getLocalPort() + "/");
		}
		try {
			Host.freshStart();
			assertNull(open(AppItem.DRY_EYE_QUIZ));
			assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
		} finally {
			// start is called again here, and its URL replaces the refused one whether or not the
			// assertions passed.
			System.setProperty(QuizService.BASE_URL, LocalBackend.start());
		}

		// offline, nothing cached
		offline();
		// The breathing quiz has not been fetched in this test, so with no network there is
		// nothing to open.
		assertNull(open(AppItem.BREATHING_AWARENESS_QUIZ));
		assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quittingAQuizAsksFirst() throws Exception {
		QuizTestActivity quiz = open(AppItem.GENERAL_EYE_AWARENESS_QUIZ);
		// Back asks through a dialog instead of finishing.
		quiz.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains(quiz.getString(R.string.popup_info)));
		dialog.findViewById(R.id.popup_no).performClick();
		// No only dismisses the dialog; the quiz stays open.
		assertFalse(dialog.isShowing());
		assertFalse(quiz.isFinishing());

		quiz.onBackPressed();
		// Yes finishes the quiz without starting a result screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_yes).performClick();
		assertTrue(quiz.isFinishing());
		assertNull(shadowOf(quiz).getNextStartedActivity());
	}

	@Test
	public void pagesAreBuiltAgainWhenTheScreenIsRecreatedAndTakeATapWhenNoOptionIsTheAnswer() throws Exception {
		Intent intent = open(AppItem.GENERAL_EYE_AWARENESS_QUIZ).getIntent();
		// The answers are changed on the intent's quiz object before a new screen is built from
		// that intent, so no option matches the answer on any page.
		for (QuizQuestion question : ((BasicQuiz) intent.getSerializableExtra("quizData")).getQuestions()) {
			question.setAnswer("an answer that no option has");
		}
		ActivityController<QuizTestActivity> screen = Robolectric.buildActivity(QuizTestActivity.class, intent).setup();
		// recreate destroys and rebuilds the activity; screen.get() below returns the new
		// instance, whose pager fragments must still react to taps.
		screen.recreate();
		int multi = 0;
		for (int page = 0; page < 10; page++) {
			// FragmentPagerAdapter tags each page fragment as android:switcher:<pager
			// id>:<position>, which is how a page is found here without the adapter.
			View view = screen.get().getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.generalQuizPager + ":" + page).getView();
			ViewGroup list = (ViewGroup) view.findViewById(R.id.multiOptionsList);
			// Only multi pages have this list; on Yes/No pages it is null and the page is skipped.
			if (list != null) {
				TextView option = (TextView) list.getChildAt(0).findViewById(R.id.quizOptionsMultiItem);
				option.performClick();
				// With no right option, the tapped option still turns red.
				assertEquals(R.drawable.ripple_red_button, shadowOf(option.getBackground()).getCreatedFromResId());
				multi++;
			}
		}
		// Four of the general quiz's ten pages are multi-choice.
		assertEquals(4, multi);
	}

	// ---------------------------------------------------------------------------------------------

	/**
	 * Opens the item's quiz, answers every page, checks the score handed to the result screen, and
	 * there the saved level or label (res 0: the quiz's own label) and one shown text.
	 */
	private void finish(AppItem item, Answers answers, int score, int savedRes, String shown) throws Exception {
		QuizTestActivity quiz = open(item);
		assertNotNull(item.name(), quiz);
		Intent result = null;
		ViewPager pager = (ViewPager) quiz.findViewById(R.id.generalQuizPager);
		// getNextStartedActivity pops its intent, so result keeps whatever the last tap started;
		// earlier taps are expected to start nothing.
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			assertEquals(item.name(), page, pager.getCurrentItem());
			tap(quiz, page, answers);
			result = shadowOf(quiz).getNextStartedActivity();
		}
		assertNotNull(item.name(), result);
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		// Integer.MIN_VALUE as the default makes a missing extra fail instead of reading as 0.
		assertEquals(item.name(), score, result.getIntExtra("score", Integer.MIN_VALUE));

		Activity screen = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
		// idle runs the posted work, so the history row is in place before newestRow reads it.
		idle();
		String saved = Host.newestRow(item);
		assertEquals(item.name(), savedRes == 0 ? shown : app.getString(savedRes), saved);
		List<String> texts = Host.texts(screen.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(shown));
	}

	/** Taps the answer on the page and lets the app's own delay run; checks the awareness colours. */
	private void tap(QuizTestActivity quiz, int page, Answers answers) {
		Fragment fragment = quiz.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.generalQuizPager + ":" + page);
		View view = fragment.getView();
		QuizQuestion question = null;
		// The question is matched by its text on the page, not by position; if several match, the
		// last one wins.
		for (QuizQuestion q : quizOf(quiz).getQuestions()) {
			if (Host.texts(view).contains(q.getQuestion())) {
				question = q;
			}
		}
		String pick = answers.pick(question);
		View tapped;
		View right;
		if (question.getType() == QuizQuestion.Type.multi) {
			ViewGroup list = (ViewGroup) view.findViewById(R.id.multiOptionsList);
			tapped = null;
			right = null;
			// All options are scanned. tapped is the one whose text equals the pick exactly, right
			// is the one equal to the answer ignoring case, and either stays null if nothing
			// matches.
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView option = (TextView) list.getChildAt(i).findViewById(R.id.quizOptionsMultiItem);
				String text = option.getText().toString();
				tapped = text.equals(pick) ? option : tapped;
				right = text.equalsIgnoreCase(String.valueOf(question.getAnswer())) ? option : right;
			}
		} else {
			View yes = view.findViewById(R.id.general_yes);
			View no = view.findViewById(R.id.general_no);
			// Any pick other than "True" taps No.
			tapped = "True".equals(pick) ? yes : no;
			right = "True".equalsIgnoreCase(question.getAnswer()) ? yes : no;
		}
		tapped.performClick();
		// Only awareness quizzes colour the buttons: the right one green and a wrong tap red.
		if (quizOf(quiz) instanceof AwarenessQuiz) {
			assertEquals(R.drawable.ripple_green_button, shadowOf(right.getBackground()).getCreatedFromResId());
			if (tapped != right) {
				assertEquals(R.drawable.ripple_red_button, shadowOf(tapped.getBackground()).getCreatedFromResId());
			}
		}
		// 1500 ms of looper time covers the delay the app waits before it turns the page or starts
		// the result.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
	}

	/**
	 * From the item's hint screen (through its hints when it has no history yet) to LoadingActivity;
	 * waits for Retrofit's callback on the main looper and opens the quiz screen it starts, or
	 * returns null when the loading screen closes instead.
	 */
	private QuizTestActivity open(AppItem item) throws Exception {
		Activity screen = Robolectric.buildActivity(HintStartActivity.class,
				HintIntentFactory.getInstance().createIntent(item)).setup().get();
		// The start button opens either the hints pages, when the item has no history yet, or
		// LoadingActivity directly.
		Intent next = click(screen, R.id.hintStartButton);
		if (next.getComponent().getClassName().equals(ShowHintsActivity.class.getName())) {
			screen = Robolectric.buildActivity(ShowHintsActivity.class, next).setup().get();
			next = null;
			// Each click on the hints screen turns a page until one starts an activity, with at
			// most 10 clicks.
			for (int page = 0; next == null && page < 10; page++) {
				next = click(screen, R.id.hintStartButton);
			}
		}
		assertNotNull(next);
		assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
		Activity loading = Robolectric.buildActivity(LoadingActivity.class, next).setup().get();
		// Real time must pass for the network answer, so the loop sleeps 10 ms, then drains the
		// looper, for up to 5 s.
		for (long end = System.currentTimeMillis() + 5000; !loading.isFinishing() && System.currentTimeMillis() < end; ) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(loading.isFinishing());
		next = shadowOf(loading).getNextStartedActivity();
		// A loading screen that finishes without starting anything means the fetch failed and a
		// toast was shown.
		return next == null ? null : Robolectric.buildActivity(QuizTestActivity.class, next).setup().get();
	}

	private static Intent click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
		// Returns null when the click started nothing.
		return shadowOf(screen).getNextStartedActivity();
	}

	private static BasicQuiz quizOf(Activity quiz) {
		return (BasicQuiz) quiz.getIntent().getSerializableExtra("quizData");
	}

	private void offline() {
		// A null active network tells the app that no connection is up.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** A finger drags the pager from right to left, slowly, over most of its width. */
	private static void swipeLeft(ViewPager pager) {
		int y = pager.getHeight() / 2;
		// The drag starts at 90% of the width and moves left 80% in ten equal steps. For example,
		// with width 1000 it goes from 900 down to 100 in steps of 80.
		int from = pager.getWidth() * 9 / 10;
		long down = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int step = 1; step <= 10; step++) {
			// Advancing the looper clock 50 ms between moves gives the events real time gaps, and
			// uptimeMillis follows that clock.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
					MotionEvent.ACTION_MOVE, from - pager.getWidth() * 8 / 10 * step / 10, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
				MotionEvent.ACTION_UP, from - pager.getWidth() * 8 / 10, y, 0));
		// One second lets the pager's settle scroll finish before the current item is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	private static void idle() {
		// Runs everything due on the main looper now, without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
