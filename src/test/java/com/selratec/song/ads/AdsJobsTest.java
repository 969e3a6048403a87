package com.selratec.song.ads;

import static com.selratec.song.app.StartJobsTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bts.song.lyric.free.music.download.R;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.core.gamecore.AdSdk;
import com.gamecore.android.AdConfig;
import com.gamecore.android.AdUnit;
import com.gamecore.android.ConfigEntry;
import com.library.musicplay.BaseApp;
import com.selratec.song.activity.activity.FireBaseSonglistDetailsActivity;
import com.selratec.song.activity.activity.MainActivity;
import com.selratec.song.activity.activity.PlayActivity;
import com.selratec.song.activity.view.PlayerView;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.selratec.song.activity.view.ViewStar;
import com.selratec.song.app.App;
import com.selratec.song.app.AppHost;
import com.selratec.song.firebase.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads3.AdConfigManager;
import app.ads3.AdManager;
import app.ads3.AppLovinAdManager;
import app.ads3.BillingManager;
import app.ads3.CustomAdManager;
import app.ads3.FacebookAdManager;
import app.ads3.InstanceHolder;
import app.ads4.AppConfig;
import app.ads4.FirebaseHelper;
import app.playback.LoginUtils;
import standin.Backend;

/** J19 ads, J20 consent / remote config / events / push, J21 billing, J22 start-up prompts: from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
  private Backend backend;

  @Before
  public void startBackend() throws Exception {
    // A fresh backend per test; its first field is the first-info the app receives when it starts.
    backend = Backend.start();
  }

  @After
  public void stopBackend() throws InterruptedException {
    // Stop the backend, drop the remote-config property that publishUnits may set, then stop the
    // host, so the next test starts clean.
    backend.close();
    System.clearProperty("app.remoteconfig");
    AppHost.stop();
  }

  /** The ad area's process-wide singletons, made afresh by the next test's start. */
  @BeforeClass
  public static void forgetAdSingletonsOfEarlierClasses() {
    forgetAdSingletons();
  }

  @After
  public void forgetAdSingletonsOfThisTest() {
    forgetAdSingletons();
  }

  static void forgetAdSingletons() {
    // Static instances outlive a test in the same JVM; without clearing, the next start would find
    // the previous test's instances instead of making new ones.
    AdSdk.INSTANCE = null;
    AdSdk.lastFullScreenClose = 0;
    AdManager.instance = null;
    FacebookAdManager.instance = null;
    CustomAdManager.instance = null;
    AppLovinAdManager.instance = null;
    AdConfigManager.instance = null;
    InstanceHolder.instance = null;
    FirebaseHelper.instance = null;
    BillingManager.instance = null;
  }


  /** The ad SDKs answer from their own threads and time out on the main looper's clock: both move. */
  static void waitForTheNetworks(BooleanSupplier done) throws InterruptedException {
    // Up to 600 rounds of 500 ms looper time and 100 ms real sleep: 300 s of looper clock and at
    // least 60 s of wall time before failing.
    for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
      Thread.sleep(100);
    }
    assertTrue("the networks did not answer", done.getAsBoolean());
  }

  static App app() {
    return (App) BaseApp.getInstance();
  }

  /** Starts the app and waits for the stand-in's first-info and the account it logs in. */
  static MainActivity startAndWaitForFirstInfo() throws InterruptedException {
    MainActivity main = AppHost.startMain();
    runUntil(() -> app().userEntity != null);
    return main;
  }

  static MainActivity launchAgain() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Idle so the new launch's posted work, such as prompts and ad requests, runs before the
    // caller checks.
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  /** The placements of the published ad configuration: AdMob first, then Meta Audience Network and Unity. */
  static final String ADMOB = "ca-app-pub-0000000000000000/";

  /**
   * The host's part: the remote config server publishes these units as "jsondata", which the
   * app fetches at its start and loads (set before the start's first idle, when the fetch is answered).
   */
  static void publishUnits() throws IOException {
    AdConfig config = new AdConfig();
    // Each placement lists three units, AdMob, Meta Audience Network and Unity, numbered 0 to 2 in
    // that order.
    for (String key : new String[] {"banner", "native", "inter", "reward", "open"}) {
      config.list.add(new ConfigEntry(key, List.of(new AdUnit(ADMOB + key, 0),
          new AdUnit("fan_" + key, 1), new AdUnit("unity_" + key, 2))));
    }
    JsonObject published = new JsonObject();
    // The whole configuration is one JSON string in the "jsondata" field, not a nested object.
    published.addProperty("jsondata", new Gson().toJson(config));
    Path file = Files.createTempFile("remoteconfig", ".json");
    // The file is removed when the JVM exits; the property pointing to it is cleared after each
    // test.
    file.toFile().deleteOnExit();
    Files.write(file, published.toString().getBytes(StandardCharsets.UTF_8));
    System.setProperty("app.remoteconfig", file.toString());
  }

  @Test
  public void j19SwitchesOnAskForTheAdsAndTheWaterfallRunsThroughTheirFailures() throws Exception {
    // Level 1 makes AdMob lead the app-open and interstitial chains; adInterval 30 spaces
    // interstitial loads.
    backend.first.addProperty("level", 1);
    backend.first.addProperty("adSwitch", 1);
    backend.first.addProperty("bannerSwitch", 1);
    backend.first.addProperty("adBanner", 1);
    backend.first.addProperty("nativeSwitch", 1);
    backend.first.addProperty("adInterval", 30);
    // Published before the start; set later, it would miss the fetch at the first idle.
    publishUnits();
    AppHost.startMain();
    runUntil(() -> app().userEntity != null);
    AdSdk sdk = AppConfig.adSdk;
    assertEquals(5, app().adConfig.list.size()); // the application was told of the loaded configuration

    // first-info of level 1: the app-open and interstitial chains start with AdMob
    assertTrue(sdk.adManager.interstitials.containsKey(ADMOB + "inter"));
    assertTrue(sdk.adManager.openAds.containsKey(ADMOB + "open"));
    assertTrue(sdk.interstitialIterators.containsKey("inter"));
    // AdMob loads nothing (its placeholder goes), Meta Audience Network is asked next and fails,
    // then Unity, which has no game id here, ends the chain
    waitForTheNetworks(() -> sdk.interstitialIterators.isEmpty());
    assertFalse(sdk.adManager.interstitials.containsKey(ADMOB + "inter"));
    assertTrue(sdk.facebookManager.interstitials.containsKey("fan_inter"));
    assertEquals("unity_inter", sdk.currentInterstitialUnit.unitId);
    assertFalse(sdk.isInterstitialReady());

    // the end of the chain schedules the next interstitial load after the interval (30 s + 1 s)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
    assertTrue(sdk.interstitialIterators.isEmpty());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertTrue(sdk.interstitialIterators.containsKey("inter"));

    // the next launch shows the top bar's banner (adBanner 1), asked from AdMob first
    MainActivity second = launchAgain();
    // Focus is given by hand, because the banner asks for an ad only once its window has focus.
    second.topBar.mBanner.onWindowFocusChanged(true);
    assertEquals(View.VISIBLE, second.topBar.mBanner.getVisibility());
    assertTrue(sdk.bannerIterators.containsKey("banner"));
    assertEquals(ADMOB + "banner", sdk.currentBannerUnit.unitId);
    // back on the find page from another tab, its native slot asks for a native ad (nativeSwitch 1)
    second.mPager.setCurrentItem(2);
    shadowOf(Looper.getMainLooper()).idle();
    second.mPager.setCurrentItem(0);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(ADMOB + "native", sdk.currentNativeUnit.unitId);
  }

  @Test
  public void j19ARewardAddsToTheDownloadQuota() throws Exception {
    backend.first.addProperty("adSwitch", 1);
    backend.first.addProperty("rewardSwitch", 1);
    backend.first.addProperty("rewardCount", 5);
    // The quota is set to zero before the start, so the download has to ask for a reward.
    LoginUtils.put(RuntimeEnvironment.getApplication(), "DOWNLOAD_COUNT", 0);
    publishUnits();
    MainActivity main = AppHost.startMain();
    runUntil(() -> app().userEntity != null);
    MusicEntity song = new MusicEntity();
    song.setId("s1");
    song.setTitle("Morning Road");
    song.setAuthor("Kai Trio");
    main.playList(List.of(song), 0);
    shadowOf(Looper.getMainLooper()).idle();
    ((PlayerView) main.playerView).playLayout.performClick();
    // The play screen is built from the intent the click recorded, because Robolectric does not
    // launch it.
    PlayActivity play = Robolectric.buildActivity(PlayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    // no quota left: the download asks to watch a rewarded ad, which none of the networks has
    play.mIvDownload.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(0x7f0a04b2).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The stored 0 stays: no network had a rewarded ad to show.
    assertEquals(0, LoginUtils.getInt(play, "DOWNLOAD_COUNT", 20));

    // a network's reward for a watched ad, as its show chain reports it: five more downloads, one spent
    AppConfig.adSdk.appOpenDispatcher.onResult("reward", true);
    // 0 plus the 5 from rewardCount, minus 1 for the download, gives 4.
    assertEquals(4, LoginUtils.getInt(play, "DOWNLOAD_COUNT", 20));
  }

  @Test
  public void j19AppOpenOnlyAfterAdOpenTimeAway() throws Exception {
    // adOpenTime 20 is in seconds: 10 s away shows nothing, 25 s away shows the app-open ad.
    backend.first.addProperty("adOpenTime", 20);
    publishUnits();
    MainActivity main = AppHost.startMain();
    runUntil(() -> app().userEntity != null);
    App app = app();

    // the app went to the background 10 s ago (its screen stopped, then resumed): no ad
    leaveAndComeBack(10_000);
    // Either no root view exists yet or it is detached; both mean nothing covers the screen.
    assertTrue(app.rootView == null || app.rootView.getParent() == null);
    assertTrue(AppConfig.adSdk.adManager.openAds.containsKey(ADMOB + "open")); // preloaded on the way out

    // 25 s away: nothing is ready, so the app-open chain covers the screen while AdMob loads, 2 s
    leaveAndComeBack(25_000);
    assertTrue(app.rootView.getParent() != null);
    assertTrue(main.getWindow().getDecorView() == app.rootView.getParent());
    // 2100 ms passes the 2 s AdMob load, after which the cover is removed.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    assertTrue(app.rootView.getParent() == null);
  }

  /** The main screen stops and, the given time later, resumes; the process lifecycle tells the app. */
  private static void leaveAndComeBack(long awayMillis) {
    AppHost.main.pause().stop();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the process lifecycle's delay
    // Moving startTime back makes the app measure the given absence without waiting for it.
    app().startTime -= awayMillis;
    AppHost.main.start().resume();
  }

  @Test
  public void j19SwitchesOffAskForNoAds() throws Exception {
    // The units are published, but first-info turns on no switch, so nothing is requested.
    publishUnits();
    AppHost.startMain();
    runUntil(() -> app().userEntity != null);
    AdSdk sdk = AppConfig.adSdk;

    MainActivity second = launchAgain();
    // show() is called directly; with the switches off the banner still stays invisible.
    second.topBar.mBanner.show();
    second.topBar.mBanner.onWindowFocusChanged(true);
    assertEquals(View.INVISIBLE, second.topBar.mBanner.getVisibility());
    assertTrue(sdk.bannerIterators.isEmpty());
    assertTrue(sdk.adManager.interstitials.isEmpty());
    assertTrue(sdk.adManager.openAds.isEmpty());
  }

  @Test
  public void j20ConsentEventsAndAPushOpensItsList() throws Exception {
    Application context = RuntimeEnvironment.getApplication();
    // Stored consent is reset so this start makes a fresh consent request.
    UserMessagingPlatform.getConsentInformation(context).reset();
    startAndWaitForFirstInfo();
    assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, AppConfig.adSdk.consentInfo.getConsentStatus());

    // The list is collected before the push arrives, so the screen it opens shows it as collected.
    SongListEntity collected = new SongListEntity(); // the user has collected the list that is pushed
    collected.setId("p2");
    ((App) BaseApp.getInstance()).getRepository().toggleSongListCollect(collected);
    MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
    service.onMessageReceived(new RemoteMessage.Builder("app@fcm.example")
        .addData("id", "p2").addData("name", "Fresh Finds").addData("artist", "Charts").build());
    Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
        .getAllNotifications().get(0);
    // Robolectric does not fire the notification's intent, so the list screen is built from it.
    Intent open = shadowOf(notification.contentIntent).getSavedIntent();
    FireBaseSonglistDetailsActivity list = Robolectric.buildActivity(FireBaseSonglistDetailsActivity.class, open).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Fresh Finds", list.mInterSonglistName.getText().toString());
    assertEquals("Charts", list.mUserName.getText().toString());
    runUntil(() -> shadowOf(list.mIvCollView.getDrawable()).getCreatedFromResId() == 2131230970); // shown collected
    runUntil(() -> list.musicAdapter.getData().size() == 2); // the online list's songs (First Light, Low Tide)
    assertEquals("First Light", list.musicAdapter.getData().get(0).getTitle());
    // the opening is counted as an event, logged through Firebase Analytics without failure
    assertTrue(ShadowLog.getLogsForTag("jsdk").stream().anyMatch(l -> l.msg.equals("=====track===Fresh Finds")));
    assertFalse(ShadowLog.getLogsForTag("jsdk").stream().anyMatch(l -> l.msg.equals("firebase init failed")));
  }

  @Test
  public void j21BillingAnswersUnpaid() throws Exception {
    Application context = RuntimeEnvironment.getApplication();
    startAndWaitForFirstInfo();
    BillingManager billing = BillingManager.instance;
    // the real billing library finds no store's billing service here and reports it unavailable
    assertTrue(ShadowLog.getLogsForTag("jsdk").stream().anyMatch(l -> l.msg.equals("===paystart3")));
    assertFalse(billing.billingClient.isReady());
    assertTrue(billing.purchases.isEmpty());
    // With no purchases, ADB_GB stays 0 and ads stay enabled.
    assertEquals(0, LoginUtils.getInt(context, "ADB_GB", 0));
    assertFalse(AppConfig.adSdk.adsDisabled);
  }

  @Test
  public void j22RatingPopupOnTheSecondLaunchAndFromTheDrawer() throws Exception {
    Application context = RuntimeEnvironment.getApplication();
    MainActivity first = startAndWaitForFirstInfo();
    // The first launch shows no rating popup; the drawer's rating row opens it on demand.
    assertTrue(first.ratingPopup == null);
    first.findViewById(R.id.ll_rating).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(first.ratingPopup.isShowing());
    first.ratingPopup.dismiss();

    MainActivity second = launchAgain();
    assertTrue(second.ratingPopup.isShowing());
    ViewStar stars = second.ratingPopup.mStarView;
    // Touches are ignored while the intro runs, so wait for it to finish before touching.
    runUntil(() -> !stars.getIsAnimator()); // the stars' intro animation runs on its own thread
    long now = SystemClock.uptimeMillis();
    // x of 1e6 lies far past the last star, which selects all five.
    stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1e6f, 5, 0));
    second.ratingPopup.mTvSave.performClick();
    assertTrue(LoginUtils.getBoolean(context, "RATINGGO"));
    assertEquals(5, stars.getRating());
    // Robolectric records the market intent without failing, so the web fallback is not used.
    android.content.Intent store = shadowOf(context).getNextStartedActivity();
    assertEquals(store.toString(), "market://details?id=" + context.getPackageName(), store.getDataString());

    // Once RATINGGO is set, later launches show no rating popup.
    assertTrue(launchAgain().ratingPopup == null);
  }

  @Test
  public void j22NoticeComesBeforeUpdateAndRating() throws Exception {
    // Notice, update and rating all apply here; only the notice's dialog may show.
    backend.first.addProperty("noticeFlag", 1);
    backend.first.addProperty("noticeMessage", "Maintenance tonight");
    backend.first.addProperty("latestVersionCode", 99);
    startAndWaitForFirstInfo();
    // Dialogs are counted before the second launch, since the first launch may have shown its own.
    int before = ShadowDialog.getShownDialogs().size();

    MainActivity second = launchAgain();
    List<Dialog> shown = ShadowDialog.getShownDialogs();
    assertEquals(before + 1, shown.size());
    assertEquals("Maintenance tonight",
        ((TextView) shown.get(shown.size() - 1).findViewById(android.R.id.message)).getText().toString());
    assertTrue(second.ratingPopup == null);
    // UPGRADE_MAIN still reads the default 1 although 99 is offered: the update step did not run.
    assertEquals(1, LoginUtils.getInt(RuntimeEnvironment.getApplication(), "UPGRADE_MAIN", 1));
  }

  @Test
  public void j22InAppUpdateComesBeforeRatingAndNoneIsAvailable() throws Exception {
    backend.first.addProperty("latestVersionCode", 99);
    startAndWaitForFirstInfo();
    int before = ShadowDialog.getShownDialogs().size();

    MainActivity second = launchAgain();
    // The update step stores the offered 99, shows no dialog because no update is available, and
    // the rating popup waits.
    assertEquals(99, LoginUtils.getInt(RuntimeEnvironment.getApplication(), "UPGRADE_MAIN", 1));
    assertEquals(before, ShadowDialog.getShownDialogs().size());
    assertTrue(second.ratingPopup == null);
  }
}
