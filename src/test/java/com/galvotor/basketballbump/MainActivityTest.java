/*
 * Drives MainActivity through Robolectric the way a real launch would, then checks each of its
 * jobs from outside: the view tree under android.R.id.content, window flags, shared preferences,
 * alarms, notifications, toasts, started intents, and the log lines that the ad, analytics and
 * player classes write to ShadowLog. setUp pins the clock before launching, so every value the
 * activity stores or schedules at creation derives from START. Each relaunch replaces the
 * controller and activity fields. Calls that post work to the main looper are followed by idle()
 * before any assertion, and time moves only when a test advances the looper or the system clock.
 */
package com.galvotor.basketballbump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.os.vibrator.StepSegment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.jalrera.page.HahaBiz;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/** The jobs of MainActivity, launched as Android launches it and called as the game's scripts call it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.galvotor.basketballbump") // its clock is the test's
public class MainActivityTest {
	/**
	 * The clock's starting point: stored timestamps and alarm times are checked against values
	 * computed from it.
	 */
	private static final Instant START = Instant.parse("2026-12-17T08:00:00Z");
	/**
	 * Assertions mask the decor view's flags with these three, so any other system-UI flags do not
	 * affect the result.
	 */
	private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	/**
	 * Every launch() replaces it; tests use it for lifecycle steps such as pause, stop and
	 * destroy.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		SystemClock.setCurrentTimeMillis(START.toEpochMilli());
		launch();
	}

	/** Launches as a new process would: no splash page is left from an earlier launch. */
	private void launch() throws Exception {
		// The field is private and static, hence setAccessible; set(null, null) means a static
		// target and a null value.
		Field page = HahaBiz.class.getDeclaredField("instance");
		page.setAccessible(true);
		page.set(null, null);
		// setup() takes the activity through create, start, postCreate and resume, and makes it
		// visible.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Runs work that onCreate posted to the main thread, so assertions see the finished
		// screen.
		idle();
	}

	private static void idle() {
		// Runs only the tasks already due; delayed tasks wait for idleFor or a clock advance.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean logged(String tag, String message) {
		// The match must be exact. Lines from earlier launches in the same test stay in ShadowLog,
		// which is why some tests clear it before relaunching.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
	}

	private ViewGroup content() {
		return activity.findViewById(android.R.id.content);
	}

	private SharedPreferences prefs(String name) {
		return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void launchShowsPlayerLoadingAndSplashWithSdksStarted() {
		ViewGroup content = content();
		// Content children are, in order, the player at index 0, the fake loading view at 1 and
		// the splash container at 2; later tests reach the splash page by index 2.
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertEquals(R.id.fake_loading, content.getChildAt(1).getId());
		assertEquals(View.VISIBLE, content.getChildAt(2).getVisibility());
		assertTrue(((FrameLayout) content.getChildAt(2)).getChildAt(0) instanceof RelativeLayout);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(IMMERSIVE, activity.getWindow().getDecorView().getSystemUiVisibility() & IMMERSIVE);
		assertTrue(FacebookSdk.isInitialized());
		assertTrue(ShadowLog.getLogsForTag("com.facebook.appevents.AppEventsLogger").stream()
				.anyMatch(log -> log.msg.startsWith("activateApp")));
		// Each config is listed as "[type id]", in the order of Var's banner, interstitial and
		// video arrays.
		assertTrue(logged("DoodleAds", "created: [Admob YOUR_ADMOB_BANNER_ID] banner, "
				+ "[Admob YOUR_ADMOB_INTERSTITIAL_ID] interstitial, [Admob YOUR_ADMOB_VIDEO_ID] video"));
		assertTrue(logged("AnalyicsApi", "doInitFirebase com.galvotor.basketballbump"));
		assertTrue(logged("AnalyicsApi", "doInitFacebook com.galvotor.basketballbump"));
		assertTrue(logged("AnalyicsApi", "doInitFlurry com.galvotor.basketballbump"));
	}

	@Test
	public void abGroupIsDrawnOnceAndNamesTheFlurryVersion() throws Exception {
		// The group lives in the preferences file named after the package; -1 means it was never
		// stored.
		int group = prefs(activity.getPackageName()).getInt("ABTest_CurType_KeyNew28", -1);
		assertTrue(group == 0 || group == 1);
		// Group 0 gives the suffix A and group 1 gives B, e.g. "versionName 1.0-B".
		String versionName = "versionName 1.0-" + (group == 0 ? "A" : "B");
		assertTrue(logged("FlurryAgent", versionName));
		ShadowLog.clear();
		// After the relaunch, the stored group must be read back rather than drawn again, and it
		// must give the same version name.
		launch();
		assertEquals(group, prefs(activity.getPackageName()).getInt("ABTest_CurType_KeyNew28", -1));
		assertTrue(logged("FlurryAgent", versionName));
	}

	@Test
	public void abGroupTwoForEarlierPlayers() throws Exception {
		SharedPreferences settings = prefs(activity.getPackageName());
		// Clearing drops the stored group, and IsFirst=1 marks an earlier player, who is then put
		// in group 2 with an unsuffixed version name.
		settings.edit().clear().putInt("IsFirst", 1).commit();
		ShadowLog.clear();
		launch();
		assertEquals(2, settings.getInt("ABTest_CurType_KeyNew28", -1));
		assertTrue(logged("FlurryAgent", "versionName 1.0"));
	}

	@Test
	public void splashPageClimbsAndGoesAfterFifteenSeconds() {
		FrameLayout container = (FrameLayout) content().getChildAt(2);
		RelativeLayout page = (RelativeLayout) container.getChildAt(0);
		assertEquals(R.drawable.logo_bg, shadowOf(page.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.logo, shadowOf(((ImageView) page.getChildAt(0)).getDrawable()).getCreatedFromResId());
		// 29 ticks of 200 ms is 5800 ms of looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200 * 29)); // the first tick comes at once
		assertEquals("loading...   40%", ((TextView) page.getChildAt(1)).getText().toString());
		// This brings the total to 15.8 s, past the fifteen seconds after which the container is
		// gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.GONE, container.getVisibility());
		controller.destroy(); // the page of a later activity in the same process shows in that activity
		// HahaBiz's instance is not reset here, unlike in launch().
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200 * 29));
		page = (RelativeLayout) ((FrameLayout) content().getChildAt(2)).getChildAt(0);
		assertEquals("loading...   40%", ((TextView) page.getChildAt(1)).getText().toString());
	}

	@Test
	public void fakeLoadingCountsDownAndHides() {
		long left = activity.internalGetTimeLeft();
		// About three seconds remain right after launch; the range allows for a little clock
		// movement during setup.
		assertTrue(left > 2900 && left <= 3000);
		// Advancing the clock by 1000 ms lowers the remaining time by exactly 1000, so the value
		// is computed from the clock.
		ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
		assertEquals(left - 1000, activity.internalGetTimeLeft());
		activity.internalHideFakeLoading();
		idle();
		assertEquals(View.GONE, activity.findViewById(R.id.fake_loading).getVisibility());
	}

	@Test
	public void barsAreHiddenAgainOnCallAndFocus() {
		View decor = activity.getWindow().getDecorView();
		// Clearing the flags first proves that the call sets them again, rather than the flags
		// from launch still showing.
		decor.setSystemUiVisibility(0);
		activity.internalHideBar();
		idle();
		assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);
		decor.setSystemUiVisibility(0);
		// No idle follows here, so the focus handler must apply the flags directly rather than
		// post them.
		activity.onWindowFocusChanged(true);
		assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);
	}

	@Test
	public void bannerShowsAndHides() {
		activity.internalShowAdsBanner();
		idle();
		assertTrue(logged("DoodleAds", "banner shown"));
		activity.internalHideAdsBanner();
		idle();
		assertTrue(logged("DoodleAds", "banner hidden"));
	}

	@Test
	public void interstitialCloseReachesTheGame() {
		// The stubbed ads helper reports an interstitial as loaded whenever its configs are
		// non-empty, and showing one closes it at once.
		assertTrue(activity.internalIsAdsInterstitialReady());
		activity.internalShowAdsInterstitial();
		idle();
		// The close reaches the game as a UnitySendMessage to the Platform object.
		assertTrue(logged("UnityPlayer", "UnitySendMessage Platform.OnInterstitialAdClosed()"));
	}

	@Test
	public void videoAdReadyAndClosedReachTheGame() {
		assertTrue(activity.internalIsVideoAdsReady());
		// This message was logged during launch, when the helper reported the video ready.
		assertTrue(logged("UnityPlayer", "UnitySendMessage Platform.VideoAdsReadyCallBack(Admob)"));
		activity.internalShowVideoAds();
		idle();
		assertTrue(logged("UnityPlayer", "UnitySendMessage Platform.VideoAdsClosedCallBack(Admob)"));
	}

	@Test
	public void adsFreeIsKeptAndStopsBannerAndInterstitialButNotVideo() throws Exception {
		// The flag is written to a preferences file named adsFree, under the key adsFree.
		activity.setAdsFree(true);
		assertTrue(prefs("adsFree").getBoolean("adsFree", false));
		// The relaunch proves the flag is read back from storage.
		launch();
		assertTrue(activity.internalIsAdsFree());
		// Clears earlier lines so the assertFalse checks see only the three calls below.
		ShadowLog.clear();
		activity.internalShowAdsBanner();
		activity.internalShowAdsInterstitial();
		activity.internalShowVideoAds();
		idle();
		assertFalse(logged("DoodleAds", "banner shown"));
		assertFalse(logged("DoodleAds", "interstitial shown"));
		assertTrue(logged("UnityPlayer", "UnitySendMessage Platform.VideoAdsClosedCallBack(Admob)"));
	}

	@Test
	public void billingCallsAreLoggedOnTheMainThread() {
		activity.internalCreateBilling("coins_100");
		activity.internalBilling("coins_100");
		// Nothing is logged before idle: both billing calls only post work to the main thread.
		assertFalse(logged("doodle", "handler billing create"));
		idle();
		assertTrue(logged("doodle", "handler billing create"));
		assertTrue(logged("doodle", "handler billing calling"));
	}

	@Test
	public void toastsShowTheirText() {
		activity.showToastLong("long one");
		idle();
		assertEquals("long one", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		activity.showToastShort("short one");
		idle();
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		activity.internalMoreGames();
		idle();
		assertEquals("no more games", ShadowToast.getTextOfLatestToast());
		// Null text shows no toast: the count of three covers the long, short and "no more games"
		// toasts only.
		activity.showToastShort(null);
		idle();
		assertEquals(3, ShadowToast.shownToastCount());
	}

	@Test
	public void ratingOpensTheMarketOrSaysItDoesNotWork() {
		activity.internalRating();
		idle();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.galvotor.basketballbump", market.getDataString());
		// From here on, startActivity throws for an intent that no activity resolves, so the
		// second rating takes the fallback path.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.internalRating();
		idle();
		// The fallback is a toast, not a started activity.
		assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
	}

	/** Reads the amplitude that the vibrator was last given. */
	private static class Vibrations extends ShadowVibrator {
		static int lastAmplitude() {
			// Needs at least one vibration recorded, and the last segment must be a StepSegment,
			// as a one-shot effect gives.
			StepSegment step = (StepSegment) vibrationEffectSegments.get(vibrationEffectSegments.size() - 1);
			// The amplitude is stored as a float from 0 to 1. For example, 10 is kept as 10/255 ≈
			// 0.0392, and 0.0392 × 255 rounds back to 10.
			return Math.round(step.getAmplitude() * 255);
		}
	}

	@Test
	public void vibrationsHaveTheirLengthAndStrength() {
		ShadowVibrator vibrator = shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		activity.internalVibrateSmall();
		idle();
		// Small is 20 ms at amplitude 10; big, below, is 50 ms at amplitude 20.
		assertEquals(20, vibrator.getMilliseconds());
		assertEquals(10, Vibrations.lastAmplitude());
		activity.internalVibrateBig();
		idle();
		assertEquals(50, vibrator.getMilliseconds());
		assertEquals(20, Vibrations.lastAmplitude());
	}

	@Test
	public void dailyBonusOncePerDayAndKeptAcrossLaunches() throws Exception {
		// Before any claim, the count is 0 and alreadyGet reads -1.
		assertEquals(0, activity.internalGetBonusCount());
		assertEquals(-1, activity.internalGetBonusAlreadyGet());
		// Taking the bonus stores BonusCount 0 and BonusTime in epoch seconds, not milliseconds,
		// in the .dmgames_prefs file.
		activity.internalSetBonusCount();
		SharedPreferences stored = prefs(".dmgames_prefs");
		assertEquals(0, stored.getInt("BonusCount", -1));
		assertEquals(START.getEpochSecond(), stored.getLong("BonusTime", 0));
		ShadowSystemClock.advanceBy(Duration.ofHours(1));
		// An hour later on the same day, the count reads -1: the bonus is already taken.
		assertEquals(-1, activity.internalGetBonusCount());
		// A further day passes; the relaunch shows the stored state survives a new activity.
		ShadowSystemClock.advanceBy(Duration.ofDays(1));
		launch();
		// The next day, alreadyGet reads 0 and the count reads 1.
		assertEquals(0, activity.internalGetBonusAlreadyGet());
		assertEquals(1, activity.internalGetBonusCount());
	}

	@Test
	public void shareSendsTextOrTheImage() throws Exception {
		// An empty path gives a text share; the started intent is a chooser, whose EXTRA_INTENT
		// holds the real send.
		activity.shareImage("", "Beat me!", 42);
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith("Beat me!\"Basketball\"") && text.contains("My best score is 42,"));
		// A path to no file still falls back to text.
		activity.shareImage("/no/such/shot.png", "Beat me!", 42);
		send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		// A real file takes the image branch.
		File shot = File.createTempFile("shot", ".png");
		activity.shareImage(shot.getPath(), "Beat me!", 42);
		send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", send.getType());
		// The URI is built from the canonical path under the provider's root, so a temp directory
		// reached through a symlink still matches.
		assertEquals("content://com.galvotor.basketballbump.fileprovider/root" + shot.getCanonicalPath(),
				send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
	}

	private List<ScheduledAlarm> alarms() {
		// The scheduled-alarm list that Robolectric's AlarmManager shadow keeps.
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	private static long tenOClock(LocalDate day) {
		// Local 10:00 on the given day in the default zone, the same zone Calendar.getInstance
		// uses in MyReceiver.add.
		return day.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	@Test
	public void reminderIsSetForTenAndPostsANotificationThatOpensTheGame() throws Exception {
		LocalDate today = LocalDate.ofInstant(START, ZoneId.systemDefault());
		// With true, the alarm goes to 10:00 tomorrow, whatever the current time.
		activity.setNotificationAlarm(true);
		assertEquals(1, alarms().size());
		ScheduledAlarm alarm = alarms().get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// The trigger time must equal tomorrow's local 10:00 to the millisecond; the seconds and
		// milliseconds are zeroed in add.
		assertEquals(tenOClock(today.plusDays(1)), alarm.triggerAtTime);
		assertEquals(MyReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// Fires the broadcast as the alarm would; idle lets Robolectric deliver it to
		// MyReceiver.onReceive.
		alarm.operation.send();
		idle();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		// The title is the app_name string.
		assertEquals("Basketball", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(activity.getString(R.string.notification_text), notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void reminderFollowsTheStatusAndTheHour() throws Exception {
		LocalDate tomorrow = LocalDate.ofInstant(START, ZoneId.systemDefault()).plusDays(1);
		// Example: the clock now reads 08:00 local on the day after START, so with false the alarm
		// stays at 10:00 that same day.
		SystemClock.setCurrentTimeMillis(tenOClock(tomorrow) - Duration.ofHours(2).toMillis());
		activity.setNotificationAlarm(false);
		// That 10:00 is still ahead of now, so add adds no day.
		assertEquals(tenOClock(tomorrow), alarms().get(0).triggerAtTime);
		// Status off is stored and read back by the relaunched activity.
		activity.setNotificationStatus(false);
		launch();
		assertFalse(activity.isNotificationOn());
		activity.setNotificationAlarm(true);
		// With the status off, no alarm remains scheduled after the request.
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void deviceFacts() throws Exception {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 3221225472 bytes is 3 × 1024³, which getPhoneMemory reports as 3072, i.e. in MiB.
		memory.availMem = 3221225472L;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		launch();
		// The relaunch means the new activity sees the shadowed memory info from the start.
		assertEquals(3072, activity.getPhoneMemory());
		assertEquals(Build.MODEL, activity.getModel());
		assertEquals(35, activity.getAPILevel());
		assertTrue(activity.CheckNetworkAccess());
		// A null active network makes the check report no access.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(activity.CheckNetworkAccess());
	}

	@Test
	public void analyticsEventsAndSessionsReachFlurry() {
		activity.flurryLogEvent("win");
		activity.flurryLogEventMap("level", "number", "3");
		assertTrue(logged("FlurryAgent", "logEvent win"));
		assertTrue(logged("FlurryAgent", "logEvent level {number=3}"));
		// The session was started during launch, with the activity's API key.
		assertTrue(logged("FlurryAgent", "onStartSession YOUR_FLURRY_API_KEY"));
		// Stopping the activity ends the Flurry session.
		controller.pause().stop();
		assertTrue(logged("FlurryAgent", "onEndSession"));
	}

	@Test
	public void lifecycleReachesPlayerAdsAndFacebook() {
		ShadowLog.clear();
		activity.onWindowFocusChanged(false);
		// One pass through the remaining lifecycle steps, whose log lines are then checked in any
		// order.
		controller.pause().resume().pause().stop().destroy();
		assertTrue(logged("UnityPlayer", "windowFocusChanged false"));
		assertTrue(logged("UnityPlayer", "pause"));
		assertTrue(logged("UnityPlayer", "resume"));
		assertTrue(logged("UnityPlayer", "quit"));
		assertTrue(logged("DoodleAds", "onPause"));
		assertTrue(logged("DoodleAds", "onResume"));
		assertTrue(logged("DoodleAds", "onDestroy"));
		assertTrue(ShadowLog.getLogsForTag("com.facebook.appevents.AppEventsLogger").stream()
				.anyMatch(log -> log.msg.startsWith("deactivateApp")));
	}
}
