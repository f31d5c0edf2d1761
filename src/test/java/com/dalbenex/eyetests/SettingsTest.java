/*
 * Drives the settings, about, in-app web page, feedback, test reminder and notification canceller
 * screens end to end under Robolectric, reaching most of them the way a user does: fromDrawer
 * opens the home screen, taps a drawer row and builds whatever activity that tap started. A local
 * backend is started once for the class, and its address is put in a system property, so feedback
 * posts land in LocalBackend.FEEDBACK, where send polls for them. setUp resets shared state before
 * every test, including the astigmatism TestState singleton. Helpers fake a finger (drag, focus,
 * type), lost network (offline) and installed apps (install). Nearly every step idles the main
 * looper so that posted work has run before the assertions read its effects.
 */
package com.dalbenex.eyetests;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NavUtils;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.SwitchCompat;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalbenex.eyetests.activity.AboutActivity;
import com.dalbenex.eyetests.activity.SettingsActivity;
import com.dalbenex.eyetests.activity.WebViewActivity;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.History;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.apiservice.QuizService;
import com.dalbenex.eyetests.apiservice.notification.NotificationCanceller;
import com.dalbenex.eyetests.apiservice.notification.RemindTestNotification;
import com.dalbenex.eyetests.backend.LocalBackend;
import com.dalbenex.eyetests.intent.StartActivityController;
import com.dalbenex.eyetests.social.feedback.FeedbackActivity;
import com.dalbenex.eyetests.tabs.HomeActivity;
import com.dalbenex.eyetests.test.CloseYourEyeActivity;
import com.dalbenex.eyetests.test.astigmatism.AnswersActivityAstigmatism;
import com.dalbenex.eyetests.test.astigmatism.TestActivityAstigmatism;
import com.dalbenex.eyetests.test.astigmatism.TestState;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings, about with terms and privacy, feedback, the test reminder and the notification
 * canceller, reached from the home screen's drawer or from the system.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SettingsTest {

	/**
	 * The Robolectric application, fetched again for each test; system services, preferences and
	 * broadcasts all go through it.
	 */
	private Application app;

	@BeforeClass
	public static void startBackend() throws Exception {
		// Runs once, before any test builds an activity, so code that reads QuizService.BASE_URL
		// finds the local server's address.
		System.setProperty(QuizService.BASE_URL, LocalBackend.start());
	}

	@Before
	public void setUp() throws Exception {
		Host.freshStart();
		Host.registerSounds();
		app = RuntimeEnvironment.getApplication();
		// Sets the private static field instance on TestState to null by reflection, so each
		// astigmatism run starts from a new state and not from one left by an earlier test.
		Field state = TestState.class.getDeclaredField("instance");
		state.setAccessible(true);
		state.set(null, null);
	}

	@Test
	public void settingsAreSavedAtOnceShownAgainAndUsedByTheTests() {
		// Every MediaPlayer created from here on adds its shadow to players, so the test can see
		// whether the voice guide played and at what volume.
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Before any setting changes, both the chart and the answers window use 100/255
		// brightness, and the first player is started at 0.8 left volume.
		assertArrayEquals(new float[]{100 / 255f, 100 / 255f}, astigmatismBrightness(), 1e-6f);
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertEquals("the volume slider's default top plays at the loudest level", 0.8f, players.get(0).getLeftVolume(), 1e-6f);
		// Emptied so that the final isEmpty check covers only players created after the sound
		// switch was turned off.
		players.clear();

		// The system brightness is 80, so after the brightness slider is released the window
		// should fall back to 80/255, as asserted below.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 80);
		Activity settings = fromDrawer(3, SettingsActivity.class);
		SwitchCompat sound = (SwitchCompat) settings.findViewById(R.id.soundSwitch);
		SwitchCompat reminder = (SwitchCompat) settings.findViewById(R.id.testReminderSwitch);
		SeekBar brightness = (SeekBar) settings.findViewById(R.id.settingsSeekBar);
		SeekBar volume = (SeekBar) settings.findViewById(R.id.volumeSeekBar);
		// The volume slider's default progress is the music stream's maximum, checked a few lines
		// down.
		int maxVolume = ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		assertTrue(sound.isChecked());
		assertTrue(reminder.isChecked());
		assertEquals(maxVolume, volume.getProgress());

		sound.performClick();
		assertFalse(prefs().getBoolean("VOICE_GUIDE_ON", true));
		// While the finger still holds the thumb at progress 72, the window previews 200/255, and
		// 200 is the value stored under MAX_BRIGHTNESS; on release the window returns to the
		// system's 80/255.
		drag(brightness, 72, () -> assertEquals(200 / 255f, settings.getWindow().getAttributes().screenBrightness, 1e-6));
		assertEquals(80 / 255f, settings.getWindow().getAttributes().screenBrightness, 1e-6);
		assertEquals(200, prefs().getInt("MAX_BRIGHTNESS", 0));
		// Integer division: a maximum of 15, for example, gives 7 both as the drag target and as
		// the stored VOICE_GUIDE_SOUND_VOLUME.
		drag(volume, maxVolume / 2, null);
		assertEquals(maxVolume / 2, prefs().getInt("VOICE_GUIDE_SOUND_VOLUME", -1));
		reminder.performClick();
		assertFalse(prefs().getBoolean("REMIND_TEST", true));

		// A second screen opened through the drawer reads every control back from the preferences,
		// so each value must match what the first screen saved.
		Activity reopened = fromDrawer(3, SettingsActivity.class);
		assertFalse(((SwitchCompat) reopened.findViewById(R.id.soundSwitch)).isChecked());
		assertEquals(72, ((SeekBar) reopened.findViewById(R.id.settingsSeekBar)).getProgress());
		assertEquals(maxVolume / 2, ((SeekBar) reopened.findViewById(R.id.volumeSeekBar)).getProgress());
		assertFalse(((SwitchCompat) reopened.findViewById(R.id.testReminderSwitch)).isChecked());

		// The astigmatism test now uses the saved 200 for both windows, and with the sound switch
		// off it creates no media player at all.
		assertArrayEquals(new float[]{200 / 255f, 200 / 255f}, astigmatismBrightness(), 1e-6f);
		assertTrue(players.isEmpty());
	}

	@Test
	public void aboutShowsTheVersionAndOpensTheLegalPagesInTheApp() {
		Activity about = fromDrawer(4, AboutActivity.class);
		// The version is shown as "v " followed by the version name.
		assertEquals("v 1.0", ((TextView) about.findViewById(R.id.appVersion)).getText().toString());

		// Each legal link opens WebViewActivity inside the app, and that screen shows the matching
		// drawer title and loads the matching page.
		for (int link : new int[]{R.id.termsOfUse, R.id.privacyPolicy}) {
			Intent page = click(about, link);
			assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
			Activity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
			String url = link == R.id.termsOfUse ? "http://www.sightcheck.example/terms/termsofuse" : "http://www.sightcheck.example/terms/privacypolicy";
			String title = app.getString(link == R.id.termsOfUse ? R.string.drawer_item_terms : R.string.drawer_item_privacy);
			assertEquals(title, ((TextView) web.findViewById(R.id.termsTitle)).getText().toString());
			assertEquals(url, shadowOf((WebView) web.findViewById(R.id.termsWebView)).getLastLoadedUrl());
		}
	}

	@Test
	public void aboutIconsOpenTheAppsWhenInstalledElseTheirPages() {
		Activity about = fromDrawer(4, AboutActivity.class);
		String utm = "&utm_source=com.dalbenex.eyetests&utm_campaign=eye_test_app&utm_medium=icon&utm_content=about";
		// With none of the apps installed, three icons open web pages and the fourth starts
		// nothing.
		assertEquals("https://play.google.com/store/apps/details?id=com.dalbenex.eyecareplus" + utm, click(about, R.id.eyecareplus_icon).getDataString());
		assertEquals("https://www.facebook.com/sightcheckapp?fref=ts", click(about, R.id.facebook_share_icon).getDataString());
		assertEquals("https://twitter.com/sightcheckapp", click(about, R.id.twitter_share_icon).getDataString());
		assertNull(click(about, R.id.gplus_share_icon));

		// Once the packages are installed, the icons switch to app-specific URIs. The twitter
		// intent also carries FLAG_ACTIVITY_NEW_TASK, and the last icon's page is pinned to its
		// app's package.
		install("com.dalbenex.eyecareplus", "com.facebook.katana", "com.twitter.android", "com.google.android.apps.plus");
		assertEquals("eyecareplus://app/" + utm, click(about, R.id.eyecareplus_icon).getDataString());
		assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/sightcheckapp?fref=ts", click(about, R.id.facebook_share_icon).getDataString());
		Intent twitter = click(about, R.id.twitter_share_icon);
		assertEquals("twitter://user?user_id=1000000001", twitter.getDataString());
		assertTrue((twitter.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		Intent gplus = click(about, R.id.gplus_share_icon);
		assertEquals("https://plus.google.com/100000000000000000001", gplus.getDataString());
		assertEquals("com.google.android.apps.plus", gplus.getPackage());
	}

	@Test
	public void webPageKeepsItsStartPageAndHandsOtherLinksOn() {
		Activity web = webPage();
		WebView view = (WebView) web.findViewById(R.id.termsWebView);
		WebViewClient client = shadowOf(view).getWebViewClient();
		String start = "http://www.sightcheck.example/terms/termsofuse";
		// Loading and finishing the start page starts no other activity and hides the loading
		// progress bar.
		client.onPageStarted(view, start, null);
		client.onPageFinished(view, start);
		assertNull(shadowOf(web).getNextStartedActivity());
		assertEquals(View.GONE, web.findViewById(R.id.progressBarLoadingActivity).getVisibility());

		// The client claims the link, the WebView itself loads it, and once that page starts the
		// client hands the address to an ACTION_VIEW intent and reloads the start page, leaving
		// the screen open.
		assertTrue(client.shouldOverrideUrlLoading(view, "http://www.sightcheck.example/contact"));
		assertEquals("http://www.sightcheck.example/contact", shadowOf(view).getLastLoadedUrl());
		client.onPageStarted(view, "http://www.sightcheck.example/contact", null);
		Intent other = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, other.getAction());
		assertEquals("http://www.sightcheck.example/contact", other.getDataString());
		assertEquals(start, shadowOf(view).getLastLoadedUrl());
		assertFalse(web.isFinishing());
	}

	@Test
	public void webPageClosesWithNoInternetOnEveryError() {
		String url = "http://www.sightcheck.example/terms/termsofuse";
		// A proxy WebResourceRequest answers false to every boolean method and null to everything
		// else, which is enough for the client's error callbacks to run.
		WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
		// Four failure paths: a resource error, an HTTP error, an SSL error, and a page start
		// while there is no network.
		List<Consumer<WebViewClient>> errors = Arrays.asList(
				client -> client.onReceivedError(null, request, null),
				client -> client.onReceivedHttpError(null, request, null),
				client -> client.onReceivedSslError(null, new SslErrorHandler() {
				}, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, url)),
				client -> {
					offline();
					client.onPageStarted(null, url, null);
				});
		for (Consumer<WebViewClient> error : errors) {
			// Each case gets a new web page and a reset toast record, so the finish and the toast
			// that are checked come from this error alone.
			Activity web = webPage();
			ShadowToast.reset();
			error.accept(client(web));
			assertTrue(web.isFinishing());
			assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void feedbackIsSentWithAddressAndVersionAndTheAddressKept() throws Exception {
		// Drawer position 1 opens the feedback screen, and on a first visit its address field is
		// empty.
		Activity feedback = fromDrawer(1, FeedbackActivity.class);
		assertEquals("", emailField(feedback).getText().toString());
		Map<String, String> form = send(feedback, "The charts are clear.", "reader@mail.example");
		assertEquals("The charts are clear.", form.get("feedback"));
		assertEquals("reader@mail.example", form.get("email"));
		assertEquals("1.0", form.get("version"));
		// The device field begins with the build model followed by a space.
		assertTrue(form.get("device").startsWith(android.os.Build.MODEL + " "));
		assertEquals(app.getString(R.string.social_feedback_send_text), ShadowToast.getTextOfLatestToast());
		// Up goes to the manifest's parent; Robolectric's system does not carry out navigateUpTo.
		assertEquals(HomeActivity.class.getName(), NavUtils.getParentActivityIntent(feedback).getComponent().getClassName());

		// A new feedback screen is prefilled with the address from the last send. A null address
		// leaves that text in place, and the form still carries it.
		feedback = fromDrawer(1, FeedbackActivity.class);
		assertEquals("reader@mail.example", emailField(feedback).getText().toString());
		form = send(feedback, "Please add a dark theme.", null);
		assertEquals("Please add a dark theme.", form.get("feedback"));
		assertEquals("reader@mail.example", form.get("email"));
	}

	@Test
	public void feedbackChecksNetworkAddressAndMessage() throws Exception {
		// A phone that is tapped is in touch mode, where a screen starts with no focus unless its layout asks.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		Activity feedback = fromDrawer(1, FeedbackActivity.class);
		// The baseline for showing that none of the rejected attempts reached the backend.
		int sent = LocalBackend.FEEDBACK.size();
		// Send before any field was touched; Robolectric's activity reports the focus it is told.
		shadowOf(feedback).setCurrentFocus(feedback.getWindow().getDecorView().findFocus());
		assertEquals(app.getString(R.string.social_correct_e_mail_toast), clickSend(feedback));
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored once the offline case is done.
		android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
		offline();
		type(feedback, "Hello", "reader@mail.example");
		// Both fields are valid, yet with no active network the send stops at the no-internet
		// message.
		assertEquals(app.getString(R.string.no_internet), clickSend(feedback));
		shadowOf(connectivity).setActiveNetworkInfo(network);

		// An address with no domain ending fails the address check, and so do two empty fields, so
		// the address is judged before the message.
		type(feedback, "Hello", "reader@mail");
		assertEquals(app.getString(R.string.social_correct_e_mail_toast), clickSend(feedback));
		type(feedback, "", "");
		assertEquals(app.getString(R.string.social_correct_e_mail_toast), clickSend(feedback));
		// A good address with an empty message gets a different message and leaves the screen
		// open.
		type(feedback, "", "kept@mail.example");
		assertEquals(app.getString(R.string.social_feedback_check_text), clickSend(feedback));
		assertFalse(feedback.isFinishing());
		// Gives any post that wrongly slipped through time to arrive before the count is compared.
		Thread.sleep(300);
		assertEquals(sent, LocalBackend.FEEDBACK.size());
		// Even though nothing was sent, the typed address is kept: a freshly opened feedback
		// screen shows it.
		assertEquals("kept@mail.example", emailField(fromDrawer(1, FeedbackActivity.class)).getText().toString());

		// Sending with an empty address posts an empty email field, and the kept address is not
		// replaced by the empty one.
		Map<String, String> form = send(feedback, "No address.", "");
		assertEquals("No address.", form.get("feedback"));
		assertEquals("", form.get("email"));
		assertEquals(app.getString(R.string.social_feedback_send_text), ShadowToast.getTextOfLatestToast());
		assertEquals("kept@mail.example", emailField(fromDrawer(1, FeedbackActivity.class)).getText().toString());
	}

	@Test
	public void reminderIsScheduledOnceAtStartAndBootAndPostsNothingWithoutPremium() {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// App start has scheduled exactly one alarm: RTC, repeating every five days, at 12:30 on
		// today's date, aimed at RemindTestNotification.
		ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm(alarms);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(AlarmManager.RTC, alarm.type);
		assertEquals(5 * DateUtils.DAY_IN_MILLIS, alarm.interval);
		assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		assertEquals(at.get(Calendar.DAY_OF_YEAR), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
		assertEquals(RemindTestNotification.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// A reboot drops the alarm and its pending intent; the boot broadcast sets it again, once.
		alarms.cancel(alarm.operation);
		// Cancelling the pending intent itself as well means the boot receiver must build a new
		// one instead of finding the old one.
		alarm.operation.cancel();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// The second boot broadcast checks that the alarm is not doubled; onlyAlarm requires
		// exactly one.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		alarm = onlyAlarm(alarms);

		// The last test is long past, yet a user without premium gets no reminder.
		History history = new History();
		history.setItem(AppItem.VISUAL_ACUITY);
		history.setResult("20/20");
		// History time is in seconds, so both now and the 200-day gap are divided by 1000 to
		// match.
		history.setTime((int) (System.currentTimeMillis() / 1000 - 200 * DateUtils.DAY_IN_MILLIS / 1000));
		HistoryService.getInstance().saveHistory(history);
		shadowOf(alarms).fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		// The newest broadcast is the one the fired alarm sent, and it reached the reminder
		// receiver.
		Intent fired = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals(RemindTestNotification.class.getName(), fired.getComponent().getClassName());
		assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
	}

	@Test
	public void cancellerRemovesOnlyTheNotificationOfItsTag() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification.Builder(app).setSmallIcon(android.R.drawable.ic_dialog_info).build();
		// Posted under tag "reminder" with id 0, the pair that getNotification looks up below.
		manager.notify("reminder", 0, notification);
		cancel("other");
		assertEquals(notification, shadowOf(manager).getNotification("reminder", 0));
		cancel("reminder");
		assertNull(shadowOf(manager).getNotification("reminder", 0));
	}

	// --- helpers ---------------------------------------------------------------------------------

	/** Opens the home screen, taps the drawer row of the list position and starts what it started. */
	private <T extends Activity> T fromDrawer(int position, Class<T> screen) {
		// Built from the package's launch intent, as the system would start it.
		Activity home = Robolectric.buildActivity(HomeActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView items = Host.find(home.getWindow().getDecorView(), ListView.class);
		// The child index equals the list position only while the list is unscrolled, which holds
		// on a freshly built home screen in the tall test configuration.
		items.performItemClick(items.getChildAt(position), position, items.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(home).getNextStartedActivity();
		// Fails the test at once if the row started a different screen than expected.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		T started = Robolectric.buildActivity(screen, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return started;
	}

	/**
	 * Runs the astigmatism test as its start page opens it, up to its answers screen, and leaves it;
	 * returns the window brightness of the chart and of the answers.
	 */
	private float[] astigmatismBrightness() {
		float[] brightness = new float[2];
		// The astigmatism item opens CloseYourEyeActivity first, and its ready button leads to the
		// chart.
		Intent intent = StartActivityController.getInstance().createIntent(AppItem.ASTIGMATISM);
		Activity hint = Robolectric.buildActivity(CloseYourEyeActivity.class, intent).setup().get();
		Intent test = click(hint, R.id.close_your_eye_ready_button);
		assertEquals(TestActivityAstigmatism.class.getName(), test.getComponent().getClassName());
		Activity chart = Robolectric.buildActivity(TestActivityAstigmatism.class, test).setup().get();
		brightness[0] = chart.getWindow().getAttributes().screenBrightness;
		// Five seconds of main-looper time let the chart move on to the answers screen by itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent answers = shadowOf(chart).getNextStartedActivity();
		assertEquals(AnswersActivityAstigmatism.class.getName(), answers.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(AnswersActivityAstigmatism.class, answers).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		brightness[1] = screen.getWindow().getAttributes().screenBrightness;
		// Back shows a confirmation dialog; tapping yes leaves the test so that no state lingers.
		screen.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_yes).performClick();
		return brightness;
	}

	/** A finger presses the thumb, drags it to the progress and lets go. */
	private static void drag(SeekBar bar, int progress, Runnable whileDragging) {
		// Every event uses the bar's vertical middle, so only the x position decides the progress.
		int y = bar.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		// The press lands on the current thumb position, so the move alone sets the new progress.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x(bar, bar.getProgress()), y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x(bar, progress), y, 0));
		// The progress must already have changed on the move, before the finger lifts.
		assertEquals(progress, bar.getProgress());
		if (whileDragging != null) {
			whileDragging.run();
		}
		// The lift is where listeners that act on the end of a drag run, and idle lets their
		// posted work finish.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x(bar, progress), y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static float x(SeekBar bar, int progress) {
		int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
		// Maps a progress to a pixel on the padded track. For example, width 300, padding 16 each
		// side, max 100 and progress 50 give 16 + 268 × 50 / 100 = 150.
		return bar.getPaddingLeft() + width * progress / (float) bar.getMax();
	}

	private SharedPreferences prefs() {
		// The default preferences file, which the settings screen writes and the tests read back.
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	private static Intent click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the activity the click started, or null if it started none.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Installs the apps; the Google+ app also takes its page links. */
	private void install(String... packageNames) {
		for (String packageName : packageNames) {
			PackageInfo info = new PackageInfo();
			info.packageName = packageName;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		// Without this resolve info, a view intent for the page pinned to that package would find
		// no activity to handle it.
		ResolveInfo plus = new ResolveInfo();
		plus.activityInfo = new ActivityInfo();
		plus.activityInfo.packageName = "com.google.android.apps.plus";
		plus.activityInfo.name = "com.google.android.apps.plus.Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://plus.google.com/100000000000000000001")).setPackage(plus.activityInfo.packageName), plus);
	}

	private Activity webPage() {
		// The terms page reached through the about screen, as a user gets there.
		Intent terms = click(fromDrawer(4, AboutActivity.class), R.id.termsOfUse);
		return Robolectric.buildActivity(WebViewActivity.class, terms).setup().get();
	}

	private static WebViewClient client(Activity web) {
		return shadowOf((WebView) web.findViewById(R.id.termsWebView)).getWebViewClient();
	}

	private void offline() {
		// A null active network is what the connectivity checks read as being offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static EditText emailField(Activity feedback) {
		return (EditText) feedback.findViewById(R.id.feedbackMailEdittext);
	}

	/** Types into the fields as a user does: tap, then text; a null address leaves the field as is. */
	private static void type(Activity feedback, String message, String email) {
		EditText messageField = (EditText) feedback.findViewById(R.id.feedbackEdittext);
		focus(feedback, messageField);
		messageField.setText(message);
		if (email != null) {
			focus(feedback, emailField(feedback));
			emailField(feedback).setText(email);
		}
	}

	/** A tap on the field focuses it; Robolectric's activity learns its focus only when told. */
	private static void focus(Activity screen, View field) {
		// The test fails if the field cannot take focus, instead of typing into a field that is
		// not focused.
		assertTrue(field.requestFocus());
		shadowOf(screen).setCurrentFocus(field);
	}

	/** Taps the toolbar's send action and returns the message shown. */
	private static String clickSend(Activity feedback) {
		ShadowToast.reset();
		// Taps the action view that Host.find returns from the feedback toolbar; idle then lets
		// the send run.
		Host.find(feedback.findViewById(R.id.feedbackToolbar), ActionMenuItemView.class).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Sends a message and returns the form the backend got. */
	private static Map<String, String> send(Activity feedback, String message, String email) throws InterruptedException {
		int sent = LocalBackend.FEEDBACK.size();
		type(feedback, message, email);
		clickSend(feedback);
		// Waits up to five seconds in 10 ms steps, because the post reaches the backend from
		// outside the test thread.
		for (long end = System.currentTimeMillis() + 5000; LocalBackend.FEEDBACK.size() == sent && System.currentTimeMillis() < end; ) {
			Thread.sleep(10);
		}
		assertEquals(sent + 1, LocalBackend.FEEDBACK.size());
		// The new entry sits at index sent, the list's size before this send.
		return LocalBackend.FEEDBACK.get(sent);
	}

	private ShadowAlarmManager.ScheduledAlarm onlyAlarm(AlarmManager alarms) {
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
		// Fails unless exactly one alarm is scheduled, which is how duplicate scheduling is
		// caught.
		assertEquals(1, scheduled.size());
		return scheduled.get(0);
	}

	private void cancel(String tag) {
		// Only the notification whose tag matches this extra is expected to be removed.
		app.sendBroadcast(new Intent(app, NotificationCanceller.class).putExtra("com.dalbenex.eyetests.notification.tag", tag));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
